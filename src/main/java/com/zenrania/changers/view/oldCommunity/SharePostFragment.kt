/*
 * Lets the user write a community post that shares a badge image, and sends it. When the view is
 * created it reads the user's profile and the current challenge, downloads the badge image from
 * the URL in the arguments and caches it as a JPEG. Team chips built from the challenge
 * leaderboards choose where the post goes, and an "all" chip is kept exclusive of the team chips.
 * Sending first creates the post, then, if a picture was cached, uploads it against the returned
 * post id before dismissing. An AtomicBoolean blocks double sends, and the progress bar is shown
 * while the image load or a send is running.
 */
package com.zenrania.changers.view.oldCommunity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.FragmentSharePostBinding
import com.zenrania.changers.domain.model.community.old.Post
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.TeamStatistics
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.communication.CommunicationApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.removeSelf
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

@AndroidEntryPoint
class SharePostFragment : Hilt_SharePostFragment() {
	companion object {
		/**
		 * Argument key under which the caller passes the badge image URL that onCreate reads.
		 */
		const val BADGE_POST_URL = "BADGE_POST_URL"
		/**
		 * Fixed file name in the cache directory, so each load overwrites the previously cached
		 * image.
		 */
		private const val NEW_POST_IMAGE = "new_post_image.jpg"
	}

	private lateinit var _binding: FragmentSharePostBinding
	val binding: FragmentSharePostBinding get() = _binding

	private var badgeImageUrl: String? = null
	/**
	 * Assigned when the badge bitmap is written to disk; createImageBody uploads it and
	 * attachImage deletes it after success.
	 */
	var picture: File? = null
	/**
	 * Backing value of text, kept in step with the edit field by the TextWatcher registered in
	 * setupViews.
	 */
	private var _text: String? = null
	private val profileRepository: Repository<Profile> by lazy { RepositoryFactory.createProfileRepository() }
	private var currentChallengeStats: Challenge? = null

	private var post: Post? = null
	private lateinit var chips: List<Chip>
	private lateinit var allChip: Chip

	/**
	 * Set by the first send and cleared on a create error, empty text or finish, so taps during a
	 * request are ignored.
	 */
	private val posting = AtomicBoolean(false)
	private val communicationApi = CommunicationApi(AuthStorageService)

	var text: String
		get() = _text ?: ""
		set(value) {
			_text = value
			// The field carries the tag "pasting" only while the text is set programmatically and
			// links are added, then it is cleared.
			binding.sharePostEdit.tag = "pasting"
			binding.sharePostEdit.setText(_text)
			Linkify.addLinks(binding.sharePostEdit, Linkify.ALL)
			binding.sharePostEdit.tag = null
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// If absent, coil gets no data, the SuccessResult cast in loadBadgeImage throws, and only
		// the progress bar is hidden.
		badgeImageUrl = arguments?.getString(BADGE_POST_URL)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentSharePostBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// initViews clears the text and starts async reads first; setupViews then fills in the
		// localized default sharing text.
		initViews()
		setupViews()
	}

	private fun setupViews() {
		with(binding) {
			Applanga.setText(sharePostTitle, translation.tr(R.string.action_new_post))
			Applanga.setText(sharePostSendAction, translation.tr(R.string.action_send_post))
			Applanga.setText(sharePostEdit, translation.tr(R.string.badge_sharing_text))
			// The watcher is added only below, so the default text must be copied into _text here
			// or text would stay empty.
			_text = sharePostEdit.text.toString()
			sharePostSendAction.setOnClickListener {
				postClicked()
			}
			loadBadgeImage()
			sharePostCancelAction.setOnClickListener {
				dismissAllowingStateLoss()
			}
			sharePostEdit.addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(s: Editable?) {
					_text = s.toString()
				}

				override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
				}

				override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
				}
			})
		}
	}

	private fun readCurrentChallenge() {
		ReadChallenges(
			readCurrentChallengeCallback, CoroutineScope(Dispatchers.IO), lifecycleScope,
			RepositoryFactory.createChallengeRepository(),
			LastSynced, LastFailure,
			fromPage = 1, limit = 1
		).perform()
	}

	/**
	 * Takes the first challenge flagged current from a single-entry first page; if none is
	 * current, no chips are built, so createPost sends no team ids.
	 */
	private val readCurrentChallengeCallback = ReadEntityCallback<List<Challenge>> { challenges ->
		val challengeStats = challenges.firstOrNull { challenge -> challenge.current == true }
		if (challengeStats != null) {
			currentChallengeStats = challengeStats
			// With post null the preselection is empty, which keeps the chips clickable.
			bindChallengeData(challengeStats, post?.teamIds?.toList() ?: emptyList())
		}
	}

	fun postClicked() {
		// getAndSet returns the previous value, so only a tap made while it was false goes on.
		if (posting.getAndSet(true)) {
			return
		}
		binding.sharePostProgress.visibility = View.VISIBLE
		createPost()
	}

	private fun attachImage(post: Post, imageBody: MultipartBody.Part) {
		communicationApi.attachImage(post.id, imageBody, object : BaseCallback<Post>() {
			override fun onSuccess(result: Post) {
				try {
					// A failed delete is only logged; the dialog still closes.
					picture?.delete()
					picture = null
				} catch (e: Exception) {
					Logger.logIfDebug(
						this@SharePostFragment::class.simpleName,
						"Cannot delete picture. $imageBody"
					)
				}

				setResultAndFinish()
			}

			override fun onConnectionError(): Boolean {
				// On upload failure the progress bar is hidden while posting stays set and the
				// dialog stays open.
				binding.sharePostProgress.visibility = View.GONE
				return false
			}

			override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
				binding.sharePostProgress.visibility = View.GONE
				return false
			}
		})
	}

	private fun bindChallengeData(challengeStats: Challenge, checkedTeams: List<Long> = listOf()) {
		// Guards against the async callback arriving after the fragment is detached.
		if (!isAdded) return
		val context = context ?: return
		val inflater = LayoutInflater.from(context)

		val chipLayoutParams = ChipGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		).also { layoutParams ->
			layoutParams.marginEnd = ViewUtils.dpToPx(context, 2)
		}
		val chipList = mutableListOf<Chip>()

		// Adds one chip per team; the tag holds the TeamStatistics, or null for the all chip, and
		// createPost reads the ids from it.
		val addChipFun: (String, TeamStatistics?)->Unit = { teamName, teamStats ->
			val chip = inflater.inflate(
				R.layout.view_chip, binding.sharePostTeamsLayout, false
			) as Chip
			Applanga.setText(chip, teamName)
			chip.tag = teamStats
			chip.removeSelf()
			binding.sharePostTeamsLayout.addView(chip, chipLayoutParams)
			chipList.add(chip)
			if (teamStats == null) {
				allChip = chip
				// The all chip starts checked only when no teams are preselected.
				chip.isChecked = checkedTeams.isEmpty()
			} else if (checkedTeams.contains(teamStats.id)) {
				chip.isChecked = true
			}
			// Team selection is only editable for a new post without preselected teams
			if (checkedTeams.isEmpty() && post == null) {
				chip.setOnClickListener {
					onChipClicked(chip)
				}
			} else {
				chip.isEnabled = false
			}
		}

		// Clears earlier chips so a repeated callback does not add them twice.
		binding.sharePostTeamsLayout.removeAllViews()
		challengeStats.leaderboards?.teamTypes?.forEach { teamTypeStats ->
			val myTeam = teamTypeStats.teams?.firstOrNull { team ->
				(team.users?.me) != null
			}
			myTeam?.name?.let { teamName ->
				addChipFun(teamName, myTeam)
			}
		}
		// The all chip is always appended last, after the team chips.
		addChipFun(translation.tr(R.string.all), null)
		// chips is assigned only after every chip is built, which onChipClicked and createPost
		// check for.
		chips = chipList
	}

	private fun bindProfileData(profile: Profile) {
		if (!isAdded) return
		with (binding) {
			sharePostUserpicture.setFallbackText(profile.user.firstname)
			sharePostUserpicture.loadUrl(profile.user.image)
			// Formats first and last name through s_s, with empty strings in place of nulls.
			Applanga.setText(sharePostUsername,
				translation.tr(R.string.s_s,
					profile.user.firstname ?: "",
					profile.user.lastname ?: ""))
			Applanga.setText(sharePostGroupslabel, translation.tr(R.string.choose_where_to_post))
			Applanga.setHint(sharePostEdit, translation.tr(R.string.new_post_edittext_hint))
		}
	}

	private fun createPost() {

		val imageBody = createImageBody()
		// A local copy, so the image-only placeholder never shows up in the edit field.
		var currentText = text
		imageBody?.let {
			if (TextUtils.isEmpty(currentText)) {
				// Blank braille character so an image-only post is not rejected as empty
				currentText = "\u2800"
			}
		}

		if (!TextUtils.isEmpty(currentText)) {
			// The all chip's null tag is dropped by mapNotNull. Checking only team 7 gives [7];
			// checking only all gives [], as does an unbound challenge.
			val teamIds = (if (this::chips.isInitialized) chips else emptyList())
				.filter { chip -> chip.isChecked }
				.mapNotNull { chip ->
					(chip.tag as? TeamStatistics)?.id
				}
			communicationApi.createPost(
				ICommunityApi.NewPostData(currentText, teamIds),
				object : BaseCallback<Post>() {
					override fun onSuccess(result: Post) {
						// Clears the edit field through the setter.
						text = ""
						imageBody?.let {
							Logger.logIfDebug(this@SharePostFragment::class.simpleName, "GOT IMAGE. $imageBody")
							attachImage(result, it)
						} ?: setResultAndFinish()
					}

					override fun onConnectionError(): Boolean {
						binding.sharePostProgress.visibility = View.GONE
						posting.set(false)
						return false
					}

					override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
						binding.sharePostProgress.visibility = View.GONE
						posting.set(false)
						return false
					}
				}
			)
			return
		}
		// Reached only when both the text and the picture are missing; a localized empty-post
		// error is reported.
		binding.sharePostProgress.visibility = View.GONE
		posting.set(false)
		ErrorReportService.report(
			AppError(translation.tr(R.string.emptypost_error_title),
				translation.tr(R.string.emptypost_error_details))
		)
	}

	private fun createImageBody(): MultipartBody.Part? {
		picture?.let {
			val requestBody = RequestBody.create("image/*".toMediaTypeOrNull(), it)
			return MultipartBody.Part.createFormData("image", it.name, requestBody)
		}
		Logger.logIfDebug(this::class.simpleName, "IMAGE BODY: null")
		return null
	}

	private fun initViews() {
		// Uses the setter, so the edit field is also cleared and the tag handling applies.
		text = ""

		readProfile()
		readCurrentChallenge()
	}

	internal fun onChipClicked(chip: Chip) {
		Logger.logIfDebug(SharePostFragment::class.simpleName, "Clicked: $chip, tag: ${chip.tag}")
		// Chips exist only after a current challenge was bound.
		if (!this::allChip.isInitialized || !this::chips.isInitialized) return
		// Choosing all unchecks every team chip and forces all on, even if the click toggled it
		// off.
		if (chip == allChip) {
			chips.filter { c -> c != allChip }
				.forEach { c -> c.isChecked = false }
			allChip.isChecked = true
		} else {
			// Checking a team unchecks all; unchecking a team leaves all alone unless no chip is
			// left checked.
			if (chip.isChecked) {
				allChip.isChecked = false
			}
		}
		// Keeps at least one chip checked: unchecking the last team turns all back on.
		if (chips.all { c -> !c.isChecked }) {
			allChip.isChecked = true
		}
	}

	private fun loadBadgeImage() {
		binding.sharePostProgress.visibility = View.VISIBLE
		// Runs on a scope not tied to the lifecycle; requireContext throws once detached, which
		// the outer catch handles.
		CoroutineScope(Dispatchers.IO).launch {
			try {
				val loader = ImageLoader(requireContext())
				val request = ImageRequest.Builder(requireContext())
					.data(badgeImageUrl)
					.allowHardware(false)
					.build()
				// Any non-success result fails this cast and goes to the catch below.
				val result = loader.execute(request) as SuccessResult
				val bitmap = (result.drawable as BitmapDrawable).bitmap
				ViewUtils.presentSafelyWithContext(this@SharePostFragment) { context ->
					try {
						val file = File(context.cacheDir, NEW_POST_IMAGE)
						this@SharePostFragment.picture = file
						// Written at JPEG quality 85; an IOException is only logged and the
						// progress bar stays visible.
						FileOutputStream(file).use { fos ->
							bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos)
						}
						binding.sharePostProgress.visibility = View.GONE
						binding.sharePostPicture.setImageBitmap(bitmap)
					} catch (ex: IOException) {
						Logger.e(SharePostFragment::class.simpleName, ex)
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
				ViewUtils.presentSafelyWithContext(this@SharePostFragment) { _ ->
					binding.sharePostProgress.visibility = View.GONE
				}
			}
		}
	}

	private fun setResultAndFinish() {
		// Releases the send guard before dismissing, after either a text-only post or a successful
		// image upload.
		posting.set(false)
		binding.sharePostProgress.visibility = View.GONE
		dismissAllowingStateLoss()
	}

	private fun readProfile() {
		ReadProfile(
			ReadEntityCallback<Profile> {
				bindProfileData(it)
			},
			CoroutineScope(Dispatchers.IO), lifecycleScope, profileRepository,
			LastSynced, LastFailure
		).perform()
	}

}
