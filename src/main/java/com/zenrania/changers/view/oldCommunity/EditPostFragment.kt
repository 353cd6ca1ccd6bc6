/*
 * Lets the user write a new community post or edit an existing one, with text, one picture or GIF,
 * and chips that choose which of the user's teams see it. onCreate reads the host activity's
 * intent and the fragment arguments to decide whether this is a share, a new post or an edit, and
 * onViewCreated fills the screen from the shared data, the saved draft or the post. Pictures from
 * the camera, the gallery, a share or the draft are scaled down to a JPEG in the cache and kept in
 * `picture`, while a chosen GIF is rendered to a bitmap and kept in `gif`. postClicked blocks
 * repeated taps with the `posting` flag and then calls createPost or editPost. When the text
 * request succeeds, attachImage or removeImage may follow before setResultAndFinish sends a
 * broadcast and closes the activity, and each error callback hides the progress view and clears
 * `posting` so the user can try again.
 */
package com.zenrania.changers.view.oldCommunity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope

import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.util.CoilUtils

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.community.old.Post
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.TeamStatistics
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.communication.CommunicationApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.CameraOrGalleryDialogFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ViewUtils.dpToPx
import com.zenrania.changers.view.shared.ViewUtils.presentSafelyWithContext
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.shared.AfterTextChangedListener
import com.giphy.sdk.core.models.Media
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.android.synthetic.main.fragment_editpost.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Implements the callbacks of the camera-or-gallery dialog and the GIF search dialog. Both dialogs
 * are linked to this fragment through setTargetFragment before they can report back.
 */
@AndroidEntryPoint
class EditPostFragment : Hilt_EditPostFragment(), CameraOrGalleryDialogFragment.Callback,
                         SearchGifFragment.Callback {

    /**
     * True from the first accepted tap in postClicked until the request chain ends, either in
     * setResultAndFinish or in one of the error branches.
     */
    private val posting = AtomicBoolean(false)

    /**
     * A separate API client is built for each fragment instance, using AuthStorageService for
     * authentication.
     */
    private val communicationApi: CommunicationApi =
            CommunicationApi(AuthStorageService)

    /**
     * Backing value for `text`. The text watcher added in setupListeners also writes it on every
     * edit, so it follows what the user types and not only what is assigned through `text`.
     */
    private var _text: String? = null
    /**
     * The setter always stores the value but fills the edit field only if the view exists. Values
     * set before onViewCreated therefore reach the field only through a later assignment. The
     * field carries the "pasting" tag only while the programmatic setText runs and is back to null
     * afterwards.
     */
    var text: String
        get() = _text ?: ""
        set(value) {
            _text = value
            fragment_newpost_edit?.tag = "pasting"
            fragment_newpost_edit?.setText(_text)
            fragment_newpost_edit?.tag = null
        }

    /**
     * The picture and gif fields are kept mutually exclusive by their writers:
     * resizeFileAndLoadPreview clears gif and onChooseGif clears picture. imageBody uses picture
     * first and falls back to gif.
     */
    var picture: File? = null
    var gif: File? = null
    /**
     * A non-null value switches the screen to edit mode (see isEditing). It is only read from the
     * arguments when the activity was not started by a share intent.
     */
    internal var post: Post? = null

    /**
     * Cached so that loadDataFromPost can build the chips right away if the challenge arrived
     * before the post was prefilled.
     */
    private var currentChallengeStats: Challenge? = null
    /**
     * Set by the remove button. editPost deletes the server image only when this flag is set and
     * no new image was picked.
     */
    private var shouldRemoveImage: Boolean = false
    private var isShareIntent: Boolean = false
    private var shareText: String? = null
    private var sharePic: Any? = null

    /**
     * Both allChip and chips are assigned only by bindChallengeData, so createPost and
     * onChipClicked check isInitialized first, because the challenge may not have loaded yet.
     */
    internal lateinit var allChip: Chip
    private lateinit var chips: List<Chip>

    /**
     * Built in setupImageLoader with a decoder that can animate GIFs. It is used for every preview
     * on this screen, not only for GIFs.
     */
    internal lateinit var gifLoader: ImageLoader
    /**
     * Picks the first challenge marked current. When editing, the chips are pre-checked from the
     * post's team ids, and otherwise the list is empty, which checks the "all" chip.
     */
    private val readCurrentChallengeCallback = ReadEntityCallback<List<Challenge>> { challenges ->
        val challenge = challenges.firstOrNull { it.current == true }
        if (challenge != null) {
            currentChallengeStats = challenge
            bindChallengeData(challenge, post?.teamIds?.toList() ?: emptyList())
        }
    }

    /**
     * Edit mode depends only on whether a post was loaded from the arguments.
     */
    fun isEditing(): Boolean = post != null

    @SuppressLint("LogNotTimber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the view exists so that isShareIntent and post are already known when
        // onViewCreated chooses how to prefill.
        loadArgs()
    }

    private fun loadArgs() {
        activity?.intent?.apply {
            // Share mode is read from the host activity's intent, not from the fragment arguments.
            // A share always creates a new post, even if a COMPLETE_POST argument is present.
            isShareIntent = (action == Intent.ACTION_SEND)
            if (!isShareIntent) {
                // The safe cast gives null when the argument is missing or is not a Post, and null
                // means create mode.
                post = this@EditPostFragment.arguments?.getSerializable(COMPLETE_POST) as? Post
            }
        }
    }

    @SuppressLint("LogNotTimber")
    private fun loadDataFromShareIntent(intent: Intent) {
        // Chooses the handler by MIME type prefix: "image/png" goes to the image branch and
        // "text/plain" to the text branch. Other types are ignored without any message.
        val type = intent.type
        Logger.logIfDebug(EditPostFragment::class.java.simpleName, "received type: $type")
        when {
            type?.startsWith("image/") == true -> {
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (uri != null) {
                    Logger.logIfDebug(EditPostFragment::class.java.simpleName, "Got file from external app: $uri")
                    resizeFileAndLoadPreview(uri)
                } else {
                    ErrorReportService.report(AppError(getTranslation().tr(R.string.cannot_load_picture)))
                }
            }
            type?.startsWith("text/") == true -> {
                val text = intent.getStringExtra(Intent.EXTRA_TEXT)
                if (text != null) {
                    // Goes through the `text` setter, so the shared text appears in the edit
                    // field, which exists at this point because this is called from onViewCreated.
                    this.text = text
                } else {
                    ErrorReportService.report(AppError(getTranslation().tr(R.string.cannot_load_text)))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_editpost, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The profile and challenge reads only start work that completes later. setupListeners and
        // setupImageLoader must run before the prefill below, because loadDataFromPost calls
        // gifLoader at once and the text watcher has to be in place.
        readProfile()
        readCurrentChallenge()
        setupListeners()
        setupImageLoader()

        // The local copy lets the null check below smart-cast the mutable property.
        val postToEdit = post
        // prefill in case of editing
        // prefill if should share post
        if (isShareIntent) {
            activity?.intent?.apply {
                loadDataFromShareIntent(this)
            }
        } else if (postToEdit == null) {
            loadDraft()
        } else {
            loadDataFromPost(postToEdit)
        }
    }

    /**
     * Uses ImageDecoderDecoder on API 28 and above and GifDecoder below that. gifLoader is only
     * assigned when a context is present.
     */
    private fun setupImageLoader() {
        context?.let {
            val builder = ImageLoader.Builder(it)
            val components = ComponentRegistry.Builder()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                components.add(ImageDecoderDecoder.Factory())
            } else {
                components.add(GifDecoder.Factory())
            }
            gifLoader = builder.components(components.build()).build()
        }
    }

    /**
     * Requests the first page with a limit of one. The callback then keeps a challenge only if it
     * is marked current.
     */
    private fun readCurrentChallenge() = ReadChallenges(
        readCurrentChallengeCallback,
        CoroutineScope(Dispatchers.IO), lifecycleScope,
        RepositoryFactory.createChallengeRepository(),
        LastSynced, LastFailure,
        fromPage = 1, limit = 1
    ).perform()

    /**
     * The dialog callback can arrive after this fragment is detached, so it does nothing unless
     * the fragment is added. Clearing picture makes imageBody send the GIF file.
     */
    override fun onChooseGif(media: Media) {
        if (!isAdded) {
            return
        }
        presentSafelyWithContext { context ->
            picture = null
            // show the chosen gif and keep a copy of it for the upload
            gifLoader.enqueue(ImageRequest.Builder(context)
                                      .data(media.images.original?.gifUrl)
                                      .target { drawable ->
                                          fragment_newpost_picture.setImageDrawable(drawable)
                                          // gif is only set once the drawable has loaded, so a
                                          // post sent before that carries no image.
                                          saveGif(drawable.toBitmap())
                                          fragment_newpost_removePicture.visibility = View.VISIBLE
                                      }
                                      .build())
        }
    }

    /**
     * Puts the given text back into the field and moves focus to the root layout, away from the
     * edit field.
     */
    fun onCancel(text: String) {
        this.text = text
        fragment_newpost_layout.requestFocus()
        fragment_newpost_layout.requestFocusFromTouch()
    }

    /**
     * The dialog is shown first and then linked with REQUEST_CODE_SEARCH_GIF, which is how
     * onChooseGif and onCancel get called here.
     */
    private fun onSearchGif() {
        fragment_newpost_layout.requestFocus()
        fragment_newpost_layout.requestFocusFromTouch()
        // open search
        val searchGifFragment = SearchGifFragment()
        fragmentManager?.let {
            searchGifFragment.show(it, SearchGifFragment::class.java.simpleName)
        }
        searchGifFragment.setTargetFragment(this@EditPostFragment, REQUEST_CODE_SEARCH_GIF)
    }

    /**
     * Stores the given text before postClicked, so that createPost and editPost read the latest
     * value.
     */
    fun onPost(text: String) {
        this.text = text
        fragment_newpost_layout.requestFocus()
        fragment_newpost_layout.requestFocusFromTouch()

        postClicked()
    }

    private fun onTakePicture() {
        fragment_newpost_layout.requestFocus()
        fragment_newpost_layout.requestFocusFromTouch()
        // open chooser
        val pictureSourceFragment = CameraOrGalleryDialogFragment()
        fragmentManager?.let {
            pictureSourceFragment.show(it, CameraOrGalleryDialogFragment::class.java.simpleName)
        }
        // Links the chooser so that it can call openCamera or openGallery on this fragment.
        pictureSourceFragment.setTargetFragment(this@EditPostFragment, REQUEST_CODE_PICTURE_SOURCE)
    }

    @SuppressLint("LogNotTimber")
    override fun openCamera() {
        context?.let {
            if (ActivityCompat.checkSelfPermission(it,
                                                   Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA), 0)
            } else {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // If no app can handle image capture, nothing happens and no error is shown.
                if (takePictureIntent.resolveActivity(it.packageManager) != null) {
                    val photoFile: File
                    try {
                        // A fixed file name in the cache is reused for each capture, so every new
                        // photo overwrites the last one.
                        photoFile = File(it.cacheDir, FILE_FROM_CAMERA)
                        photoFile.createNewFile()
                        photoFile.deleteOnExit()
                    } catch (e: Exception) {
                        ErrorReportService.report(
                            AppError(getTranslation().tr(R.string.cannot_open_camera), Log.getStackTraceString(e)))
                        return
                    }
                    // The camera app is given a FileProvider URI rather than a file path, and the
                    // authority from provider() must match the one used in onActivityResult.
                    val photoUri = FileProvider.getUriForFile(it, provider(), photoFile)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    // The photo is read back in onActivityResult under REQUEST_CODE_TAKE_PICTURE,
                    // which rebuilds the URI from the same fixed file name.
                    startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE)
                }
            }
        }

    }

    override fun openGallery() {
        // GET_CONTENT with the openable category returns a content URI in data.data, and
        // onActivityResult reads it from there.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_CODE_PICK_FROM_GALLERY)
    }

    @SuppressLint("LogNotTimber")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        context?.let {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    REQUEST_CODE_TAKE_PICTURE -> {
                        // The camera result carries no data here, so the photo's location is
                        // rebuilt from the file passed as EXTRA_OUTPUT.
                        val photoFile = File(it.cacheDir, FILE_FROM_CAMERA)
                        val picturePath = FileProvider.getUriForFile(it, provider(), photoFile)
                        Logger.logIfDebug(EditPostFragment::class.java.simpleName, "Got file from camera: $picturePath")
                        resizeFileAndLoadPreview(picturePath)

                    }
                    REQUEST_CODE_PICK_FROM_GALLERY -> if (resultCode == Activity.RESULT_OK) {
                        val picturePath = data?.data
                        if (picturePath != null) {
                            Logger.logIfDebug(EditPostFragment::class.java.simpleName, "Got file from gallery: $picturePath")
                            resizeFileAndLoadPreview(picturePath)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("LogNotTimber")
    fun postClicked() {
        // getAndSet returns the previous value, so only the first tap gets through while a request
        // is in flight. The flag is cleared again when the post is sent or fails.
        if (posting.getAndSet(true)) {
            return
        }
        // From here on, each end of the request chain hides the progress view again.
        fragment_newpost_progress.visibility = FrameLayout.VISIBLE
        if (isEditing()) {
            editPost()
        } else {
            createPost()
        }
    }

    /**
     * Second request, sent after the post text is saved: it uploads the image to the post with the
     * given id.
     */
    private fun attachImage(post: Post, imagePart: MultipartBody.Part) {
        communicationApi.attachImage(
            post.id,
            imagePart, object : BaseCallback<Post>() {
                override fun onSuccess(result: Post) {
                    // remove from drafts
                    try {
                        // Clears the saved draft image and the local copy only after the upload
                        // succeeded. An exception here is only logged, and the screen still
                        // closes.
                        prefs.postDraftImage = ""
                        picture?.delete()
                        picture = null
                        gif = null
                    } catch (e: Exception) {
                        Logger.logIfDebug(this@EditPostFragment.javaClass.simpleName, "Cannot delete picture. $imagePart")
                    }
                    setResultAndFinish()
                }

                override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                    fragment_newpost_progress.visibility = FrameLayout.GONE
                    posting.set(false)
                    return false
                }

                override fun onConnectionError(): Boolean {
                    fragment_newpost_progress.visibility = FrameLayout.GONE
                    posting.set(false)
                    return false
                }
            })
    }

    /**
     * Rebuilds the chip group from scratch, so calling it twice (from the challenge callback and
     * from loadDataFromPost) leaves no duplicate chips. Each team type adds one chip, for the
     * first of its teams that has the current user in it, and the "all" chip always comes last.
     * Example: with checkedTeams [7] and the user's team with id 7, that team chip is checked and
     * "all" is not; with an empty list only "all" is checked.
     */
    private fun bindChallengeData(challengeStats: Challenge, checkedTeams: List<Long> = emptyList()) {
        if (!isAdded) return
        context?.let {
            val inflater = LayoutInflater.from(context)
            val params = ChipGroup.LayoutParams(ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT)
            params.marginEnd = it.dpToPx(2)

            // Built locally and assigned to the field only at the end, so onChipClicked never sees
            // a half-built list.
            val chips = mutableListOf<Chip>()
            val addChip = { title: String, team: TeamStatistics? ->
                val chip = inflater.inflate(R.layout.view_team_chip, fragment_newpost_teamsLayout, false) as Chip
                chip.apply {
                    text = title
                    tag = team
                    chips += chip

                    if (team == null && checkedTeams.isEmpty()) {
                        isChecked = true
                    }
                    // For the "all" chip this compares null with a list of Longs, which is never
                    // true.
                    if (team?.id in checkedTeams) {
                        isChecked = true
                    }
                    layoutParams = params
                    setOnClickListener { onChipClicked(chip) }
                }
                // the chip without a team is the "all" chip
                if (team == null) {
                    allChip = chip
                }
                fragment_newpost_teamsLayout.addView(chip)

                Unit
            }

            fragment_newpost_teamsLayout.removeAllViews()
            // Team types with no team that contains the current user add no chip.
            challengeStats.leaderboards?.teamTypes.orEmpty()
                    .forEach { teamType ->
                        teamType.teams
                                ?.firstOrNull {
                                    it.users?.me != null
                                }
                                ?.let { myTeam ->
                                    myTeam.name?.let {
                                        addChip.invoke(it, myTeam)
                                    }
                                }
                    }

            addChip.invoke(getTranslation().tr(R.string.all), null)
            this.chips = chips
        }
    }

    private fun bindProfileData(profile: Profile) {
        // The profile arrives asynchronously, so binding is skipped once the fragment is no longer
        // added.
        if (!isAdded) return

        fragment_newpost_userpicture.setFallbackText(profile.user.firstname)
        fragment_newpost_userpicture.loadUrl(profile.user.image)
        // Builds the display name with the s_s format from first and last name, using an empty
        // string for any missing part.
        Applanga.setText(fragment_newpost_username, getTranslation().tr(R.string.s_s, profile.user.firstname.orEmpty(), profile.user.lastname.orEmpty()))
        Applanga.setText(fragment_newpost_groupslabel, getTranslation().tr(R.string.choose_where_to_post))
        Applanga.setHint(fragment_newpost_edit, getTranslation().tr(R.string.new_post_edittext_hint))
    }

    @SuppressLint("LogNotTimber")
    private fun createPost() {
        if (!this::allChip.isInitialized || !this::chips.isInitialized) {
            fragment_newpost_progress.visibility = FrameLayout.GONE
            posting.set(false)
            return
        }

        val imagePart = imageBody()
        // Example: with an image and empty text the placeholder character is sent, so the check
        // below passes. With no image and empty text the empty-post error is reported.
        val realText = if (imagePart != null && text.isEmpty()) {
            "\u2800" // "braille blank"
        } else {
            text
        }
        if (!TextUtils.isEmpty(realText)) {

            // Team ids come from the checked chips that carry a TeamStatistics tag with a non-null
            // id. The "all" chip has a null tag, so choosing "all" sends an empty list.
            communicationApi.createPost(
                ICommunityApi.NewPostData(realText, chips.filter { it.isChecked }.mapNotNull { it.tag as? TeamStatistics }
                        .mapNotNull { it.id }), object : BaseCallback<Post>() {

                override fun onSuccess(result: Post) {
                    // Text and draft text are cleared as soon as the post exists, before any image
                    // upload.
                    text = ""
                    prefs.postDraftText = ""
                    if (imagePart != null) {
                        Logger.logIfDebug(this@EditPostFragment.javaClass.simpleName, "GOT IMAGE. $imagePart")
                        attachImage(result, imagePart)
                    } else { // got response
                        setResultAndFinish()
                    }
                }

                override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                    fragment_newpost_progress.visibility = FrameLayout.GONE
                    posting.set(false)
                    return false
                }

                override fun onConnectionError(): Boolean {
                    fragment_newpost_progress.visibility = FrameLayout.GONE
                    posting.set(false)
                    return false
                }
            })
        } else { // usually it's empty text error
            fragment_newpost_progress.visibility = FrameLayout.GONE
            posting.set(false)
            ErrorReportService.report(
                AppError(getTranslation().tr(R.string.emptypost_error_title), getTranslation().tr(R.string.emptypost_error_details)))
        }
    }

    /**
     * Unlike createPost, this sends only the text. It does not check for empty text or read the
     * chips, and it does nothing if post is null.
     */
    private fun editPost() {
        val imagePart = imageBody()
        val realText = if (imagePart != null && text.isEmpty()) {
            "\u2800" // "braille blank"
        } else {
            text
        }

        post?.let { _post ->
            communicationApi.editPost(ICommunityApi.EditPostData(realText),
                                      _post.id,
                                      object : BaseCallback<Post>() {

                                          // A newly picked image takes priority. Removing the old
                                          // image is only considered when no new one was chosen.
                                          override fun onSuccess(result: Post) {
                                              if (imagePart != null) {
                                                  attachImage(result, imagePart)
                                              } else if (shouldRemoveImage) {
                                                  removeImage()
                                              } else { // got response
                                                  setResultAndFinish()
                                              }
                                              fragment_newpost_progress.visibility = FrameLayout.GONE
                                          }

                                          override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                                              fragment_newpost_progress.visibility = FrameLayout.GONE
                                              posting.set(false)
                                              return false
                                          }

                                          override fun onConnectionError(): Boolean {
                                              fragment_newpost_progress.visibility = FrameLayout.GONE
                                              posting.set(false)
                                              return false
                                          }
                                      })
        }
    }

    private fun imageBody(): MultipartBody.Part? {
        val imageFile = picture ?: gif
        return if (imageFile != null) {
            val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), imageFile)
            MultipartBody.Part.createFormData("image", imageFile.name, requestFile)
        } else {
            Logger.logIfDebug(javaClass.simpleName, "IMAGE BODY: null")
            null
        }
    }

    /**
     * The image is loaded from the post's own URL. The local picture and gif stay null, so
     * re-saving without changes uploads no image.
     */
    private fun loadDataFromPost(postToEdit: Post) {
        // text
        text = postToEdit.post

        // image
        val imageUrl = postToEdit.image
        gifLoader.enqueue(ImageRequest.Builder(fragment_newpost_picture.context)
                                  .data(imageUrl)
                                  .target(fragment_newpost_picture)
                                  .build())

        fragment_newpost_removePicture.visibility = View.VISIBLE

        // If the challenge has not arrived yet, the challenge callback binds the chips later with
        // the same team ids from post.
        currentChallengeStats?.let {
            bindChallengeData(it, postToEdit.teamIds.toList())
        }
    }

    /**
     * The draft image path points to the cache JPEG written by resizeFileAndLoadPreview. When that
     * file is read and written again, the input stream is fully decoded and closed before the
     * output stream opens.
     */
    @SuppressLint("LogNotTimber")
    private fun loadDraft() {
        // text
        text = prefs.postDraftText ?: ""

        // image
        val postDraftImage = prefs.postDraftImage
        if (!TextUtils.isEmpty(postDraftImage)) {
            try {
                val picturePath = Uri.fromFile(File(postDraftImage ?: ""))
                resizeFileAndLoadPreview(picturePath)
            } catch (e: Exception) {
                // Only errors raised before the coroutine starts are caught here. Decode errors
                // are logged inside resizeFileAndLoadPreview.
                picture = null
            }

        }
    }

    @SuppressLint("LogNotTimber")
    internal fun onChipClicked(chip: Chip) {
        Logger.logIfDebug(EditPostFragment::class.java.simpleName, "Clicked: $chip, tag: ${chip.tag}")

        if (!this::allChip.isInitialized || !this::chips.isInitialized) {
            return
        }

        // uncheck all when all clicked
        if (chip == allChip) {
            chips.filter { it != allChip }
                    .forEach { chip ->
                        chip.isChecked = false
                    }
            allChip.isChecked = true
        } else {
            if (chip.isChecked) {
                allChip.isChecked = false
            }
        }
        // when none selected, then show All.
        if (chips.none(Chip::isChecked)) {
            allChip.isChecked = true
        }
    }


    /**
     * Only reached from editPost's success branch, inside post?.let, so post is non-null here. It
     * deletes the server image and then closes the screen.
     */
    private fun removeImage() {
        communicationApi.deleteImage(
            post!!.id,
            object : BaseCallback<Post>() {
                override fun onSuccess(result: Post) {
                    setResultAndFinish()
                }

                override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                    fragment_newpost_progress.visibility = FrameLayout.GONE
                    posting.set(false)
                    return false
                }

                override fun onConnectionError(): Boolean {
                    fragment_newpost_progress.visibility = FrameLayout.GONE
                    posting.set(false)
                    return false
                }
            })
    }

    @SuppressLint("LogNotTimber")
    private fun saveGif(bitmap: Bitmap) {
        presentSafelyWithContext {
            try {
                val file = File(it.cacheDir, NEW_POST_GIF)
                gif = file
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
                }
            } catch (e: IOException) {
                Logger.e(EditPostFragment::class.java.simpleName, e)
            }
        }
    }

    @SuppressLint("LogNotTimber")
    private fun resizeFileAndLoadPreview(picturePath: Uri) {
        context?.let { ctx ->
            Logger.logIfDebug(javaClass.simpleName, "Got image: $picturePath")
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val source = ctx.contentResolver.openInputStream(picturePath)?.use {
                        BitmapFactory.decodeStream(it)
                    } ?: return@launch
                    // scale down to MAX_WIDTH and store as JPEG in the cache
                    val resized = if (source.width > MAX_WIDTH) {
                        // Long arithmetic keeps height times width from overflowing. Example:
                        // 4000x3000 becomes 1000x750, and an 800-pixel-wide image is kept as it
                        // is.
                        val height = (source.height.toLong() * MAX_WIDTH / source.width).toInt()
                        Bitmap.createScaledBitmap(source, MAX_WIDTH, height, true)
                    } else {
                        source
                    }
                    val file = File(ctx.cacheDir, NEW_POST_IMAGE)
                    FileOutputStream(file).use { out ->
                        resized.compress(Bitmap.CompressFormat.JPEG, 85, out)
                    }
                    picture = file
                    gif = null
                    // Saving the absolute path lets loadDraft restore this picture the next time
                    // the screen opens.
                    prefs.postDraftImage = file.absolutePath
                    withContext(Dispatchers.Main) {
                        gifLoader.enqueue(ImageRequest.Builder(ctx)
                                                  .data(file)
                                                  .target(fragment_newpost_picture)
                                                  .build())
                        fragment_newpost_removePicture.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    Logger.e(EditPostFragment::class.java.simpleName, e)
                }
            }
        }
    }

    /**
     * Rotates about the origin through a matrix, with filtering. A 90-degree turn swaps the width
     * and height of the result.
     */
    internal fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    private fun setResultAndFinish() {
        // requireActivity throws if the fragment is detached. If the activity is already
        // finishing, nothing else happens here.
        if (requireActivity().isFinishing) {
            return
        }
        // An implicit broadcast with the action "POST_EDITED_EVENT", which receivers registered
        // for that action can use to refresh.
        requireActivity().sendBroadcast(Intent("POST_EDITED_EVENT"))
        fragment_newpost_progress.visibility = FrameLayout.GONE
        posting.set(false)
        activity?.run {
            setResult(Activity.RESULT_OK)
        }
        activity?.finish()
    }

    private fun setupListeners() {
        fragment_newpost_removePicture.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                picture = null
                // Marks the image for deletion on the server in editPost and clears the draft
                // path, so the removed picture does not come back from the draft.
                shouldRemoveImage = true
                gif = null
                prefs.postDraftImage = ""
                clearPreview()
            }
        })
        fragment_newpost_cameraButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onTakePicture()
            }
        })
        fragment_newpost_gifButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onSearchGif()
            }
        })
        fragment_newpost_edit.addTextChangedListener(object : AfterTextChangedListener() {
            override fun afterTextChanged(s: Editable?) {
                // Keeps _text in step with the field without going through the setter, which would
                // call setText again.
                _text = s.toString()
            }
        })
    }

    internal fun clearPreview() {
        // Cancels any pending load, so a request that finishes late cannot put the image back
        // after removal.
        CoilUtils.dispose(fragment_newpost_picture)
        fragment_newpost_picture.setImageDrawable(null)

        fragment_newpost_removePicture.visibility = View.INVISIBLE
    }

    private fun readProfile() = ReadProfile(
        ReadEntityCallback<Profile> { profile ->
            bindProfileData(profile)
        },
        CoroutineScope(Dispatchers.IO), lifecycleScope,
        profileRepository, LastSynced, LastFailure
    ).perform()

    /**
     * FileProvider authority shared by openCamera and onActivityResult, so both build the URI for
     * the capture file the same way.
     */
    private fun provider(): String {
        return "com.zenrania.changers.psd.provider"
    }

    companion object {

        /**
         * Both cache file names are fixed, so each new picture or GIF overwrites the one before
         * it.
         */
        private const val NEW_POST_IMAGE = "new_post_image.jpg"
        private const val NEW_POST_GIF = "new_post_image.gif"
        private const val COMPLETE_POST = "COMPLETE_POST"
        private const val MIN_WIDTH = 100

        /**
         * Without a post, the bundle stays empty and the fragment opens in create mode.
         */
        fun newInstance(post: Post? = null): EditPostFragment {
            val fragment = EditPostFragment()
            val args = Bundle()
            if (post != null) {
                args.putSerializable(COMPLETE_POST, post)
            }
            fragment.arguments = args
            return fragment
        }

        private const val REQUEST_CODE_EDIT_POST = 1212

        /**
         * Only the take-picture and gallery codes are checked in onActivityResult. The
         * picture-source and GIF-search codes are only passed to setTargetFragment.
         */
        private const val REQUEST_CODE_PICTURE_SOURCE = 1213
        private const val REQUEST_CODE_TAKE_PICTURE = 1214
        private const val REQUEST_CODE_PICK_FROM_GALLERY = 1215
        private const val REQUEST_CODE_SEARCH_GIF = 1216

        private const val FILE_FROM_CAMERA = "capture.jpg"
        /**
         * Width limit used by resizeFileAndLoadPreview when it scales pictures down.
         */
        private const val MAX_WIDTH = 1000

    }
}
