/*
 * Shows one community post with its like avatars and full comment list, and lets the user comment,
 * edit, delete and report. onCreate reads the post id, keyboard flag and optional highlighted
 * comment id from the arguments, and registers a broadcast receiver that reloads the post.
 * onViewCreated wires the comments list and the compose box. onActivityCreated then loads the
 * profile, whose callback starts loadPost and loadAllComments. The post view is rebuilt from
 * scratch on every bind. Comments are fetched page by page on an IO coroutine, then applied on
 * Main, which swaps the adapter data and toggles the loading, empty and list views. While a
 * comment is being edited it sits in the edit text's tag, and finishEditComment resets that edit
 * state.
 */
package com.zenrania.changers.view.oldCommunity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewStub
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.viewmodel.report.ContentReportViewModel
import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.domain.model.community.old.Post
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.communication.CommunicationApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.challenge.BaseFragment
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableEditText
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.AvatarView
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.shared.showReportDialog
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.shared.AfterTextChangedListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the bottom sheet's callback so that the sheet opened by showPostOptionsFragment,
 * which targets this fragment, can route edit, delete and report choices back here.
 */
@AndroidEntryPoint
class PostDetailsFragment : BaseFragment(), EditOrDeleteBottomSheetFragment.Callback {

    /**
     * Scoped to this fragment; report feedback from it is collected in observeContentReports.
     */
    internal val contentReportViewModel: ContentReportViewModel by viewModels()

    /**
     * Set only inside loadProfile's callback, and only when the post-id check there passes. The
     * broadcast receiver reads it, so it relies on that assignment having happened first.
     */
    private lateinit var profile: Profile
    /**
     * Created in initializeViews, which runs before onActivityCreated, so the profile callback and
     * comment loading can use it.
     */
    internal lateinit var commentsAdapter: CommentsAdapter
    /**
     * Assigned by loadPost on success. loadProfile checks isInitialized so it can rebind an
     * already fetched post with the newly loaded profile.
     */
    internal lateinit var post: Post
    /**
     * Replaced by createViewHolderFor on every bind, because the post layout is re-inflated each
     * time.
     */
    private lateinit var viewHolder: PostAdapter.PostViewHolder
    /**
     * Null only when there are no arguments. loadPost and loadComments dereference it with !!.
     */
    internal var postId: Long? = null
    /**
     * When true, every bindPostData call moves focus to the compose box, including rebinds
     * triggered by the edit broadcast.
     */
    private var openKeyboard: Boolean = false
    private var commentId: Long? = null
    /**
     * Each fragment instance builds its own API client at construction.
     */
    internal val communicationApi = CommunicationApi(AuthStorageService)
    private val postEditedEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadPost(profile)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postId = arguments?.getLong(POST_ID)
        openKeyboard = arguments?.getBoolean(OPEN_KEYBOARD) ?: false
        // containsKey is checked because getLong returns 0 for a missing key, which could pass for
        // a real comment id.
        commentId = if(arguments?.containsKey(COMMENT_ID) == true) arguments?.getLong(COMMENT_ID) else null
        // Registered on the activity for the fragment's whole lifetime, not just the view's. It is
        // paired with the unregister in onDestroy.
        requireActivity().registerReceiver(postEditedEventReceiver, IntentFilter("POST_EDITED_EVENT"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_post_details, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the adapter that loadProfile's callback later writes the user id and admin flag
        // into.
        initializeViews(view)
        bindListeners()
        setupSoftKeyboard()
        observeContentReports()
    }

    override fun onDestroy() {
        // Unregistered before super, mirroring the registration in onCreate.
        requireActivity().unregisterReceiver(postEditedEventReceiver)
        super.onDestroy()
    }
    private fun observeContentReports(){
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed, even
        // if the fragment lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            contentReportViewModel.showReportFeedbackIn(this@PostDetailsFragment)
        }
    }

    override fun onDeletePostClicked(post: Post) {
        showDeleteConfirmationDialog(post)
    }

    /**
     * Shows nothing when the fragment is detached from its activity.
     */
    private fun showDeleteConfirmationDialog(post: Post) {
        (activity ?: return)
            .let {
                AlertDialog.Builder(ContextThemeWrapper(it, R.style.AppTheme_AlertDialogStyle))
                    .setTitle(translation.tr(R.string.dialog_delete_post_title))
                    .setMessage(translation.tr(R.string.dialog_cannot_undo))
                    .setPositiveButton(
                        translation.tr(R.string.action_delete),
                        DeletePostClickListener(this, post)
                    )
                    .setNegativeButton(translation.tr(R.string.dialog_cancel), DismissDialogClickListener)
            }
            .show()
    }

    /**
     * Same dialog pattern as the post delete, but it checks context rather than activity.
     */
    override fun onDeleteCommentClicked(comment: ICommunityApi.Comment) {
        (context ?: return)
            .let {
                AlertDialog.Builder(ContextThemeWrapper(it, R.style.AppTheme_AlertDialogStyle))
                    .setTitle(translation.tr(R.string.dialog_delete_comment_title))
                    .setMessage(translation.tr(R.string.dialog_cannot_undo))
                    .setPositiveButton(
                        translation.tr(R.string.action_delete),
                        DeleteCommentClickListener(this, comment)
                    )
                    .setNegativeButton(translation.tr(R.string.dialog_cancel), DismissDialogClickListener)
            }
            .show()
    }

    override fun onEditCommentClicked(comment: ICommunityApi.Comment) {
        // Relabels the send button Save to show that the compose box is now editing an existing
        // comment.
        requireView().findViewById<StyleableButton>(R.id.fragment_postdetails_newCommentPost).text =
            translation.tr(R.string.action_save)
        requireView().findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText)
            .setText(comment.text)
        // The cursor move is posted so it runs after setText is processed. It places the cursor at
        // the end of the new text, with 0 used when the text is null.
        requireView().findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText)
            .post {
                requireView()
                    .findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText)
                    .setSelection(
                        requireView()
                            .findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText)
                            .text?.length ?: 0
                    )
            }
        // The comment being edited travels as the edit text's tag until finishEditComment sets it
        // back to null.
        requireView().findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText)
            .tag = comment
        sendFocusToCommentBox()
    }

    /**
     * The three report handlers differ only in the dialog copy and the view-model method invoked
     * for the given id.
     */
    override fun onUserReport(userId: Long) {
        showReportDialog(R.string.community_alert_report_user_copy) {
            contentReportViewModel.reportUser(userId)
        }
    }

    override fun onPostReport(postId: Long) {
        showReportDialog(R.string.community_alert_report_post_copy) {
            contentReportViewModel.reportPost(postId)
        }
    }

    override fun onCommentReport(commentId: Long) {
        showReportDialog(R.string.community_alert_report_comment_copy) {
            contentReportViewModel.reportComment(commentId)
        }
    }

    override fun onEditPostClicked(post: Post) {
        (activity ?: return)
            .let {
                startActivity(EditPostActivity.newIntent(it, post))
            }
    }

    /**
     * onActivityCreated follows onViewCreated, so the views and adapter exist when the profile
     * callback touches them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadProfile()
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the fragment stops being visible.
        closeSoftKeyboard()
    }

    private fun loadProfile() {
        ReadProfile(
            ReadEntityCallback { loadedProfile ->
                requireView().findViewById<AvatarView>(R.id.fragment_postdetails_newCommentUserPicture)
                    .setFallbackText(loadedProfile.user.firstname)
                requireView().findViewById<AvatarView>(R.id.fragment_postdetails_newCommentUserPicture)
                    .loadUrl(loadedProfile.user.image)

                if ((::post.isInitialized)) {
                    bindPostData(post, loadedProfile)
                }

                commentsAdapter.userId = loadedProfile.user.id
                // isAdmin is nullable, so it is compared with true, which makes null count as not
                // admin.
                commentsAdapter.userIsAdmin = loadedProfile.user.isAdmin == true

                // This condition only fails when postId is -1. For example, an id of 42 stores the
                // profile and loads the post and comments. An id of -1 sets only the avatar and
                // adapter fields, which leaves profile uninitialized.
                if ((postId == null || postId != -1L)) {
                    profile = loadedProfile
                    loadPost(loadedProfile)
                    loadAllComments()
                }
            },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            profileRepository,
            LastSynced,
            LastFailure
        ).perform()
    }

    internal fun bindComments(comments: List<ICommunityApi.Comment>) {
        commentsAdapter.commentList = comments.toMutableList()
        // Clears the list's current child views after the adapter gets a fresh mutable copy of the
        // comments.
        requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView)?.removeAllViews()
    }

    private fun bindPostData(post: Post, profile: Profile) {

        // Stops without binding when the fragment has no context to inflate the post layout with.
        if (!createViewHolderFor(post)) {
            return
        }

        if (isAdded && activity != null && !requireActivity().isDestroyed) {

            // The post text view lives inside the freshly inflated post layout. Unlimited lines
            // and no ellipsis make it show the whole text.
            if ((requireView().findViewById<StyleableTextView>(R.id.item_postlist_postText) != null)) {
                requireView().findViewById<StyleableTextView>(R.id.item_postlist_postText).text =
                    post.post
                requireView().findViewById<StyleableTextView>(R.id.item_postlist_postText).maxLines =
                    Integer.MAX_VALUE
                requireView().findViewById<StyleableTextView>(R.id.item_postlist_postText)
                    .ellipsize = null
            }

            viewHolder.bindTo(
                translation,
                post,
                profile.user.id,
                profile.user.isAdmin ?: false,
                PostInteractionListener(this, profile)
            )


            // Opens the keyboard on every bind while the flag is set.
            if (openKeyboard)
                sendFocusToCommentBox()

            // Shown when there is at least one like or comment. For example, 0 likes and 2
            // comments makes it visible even though no avatars get added.
            requireView().findViewById<LinearLayoutCompat>(R.id.fragment_postdetails_interactions).visibility =
                if (post.likeCount > 0 || post.commentCount > 0) View.VISIBLE else View.GONE

            // One set of params is shared by every like avatar. It gives a square sized from the
            // likes-avatar dimension and a 10dp end margin, which falls back to 0 without a
            // context.
            val imageLayoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                height =
                    requireView().findViewById<LinearLayoutCompat>(R.id.fragment_postdetails_interactions).resources.getDimension(
                        R.dimen.community_likes_avatar_size
                    )
                        .toInt()
                width =
                    requireView().findViewById<LinearLayoutCompat>(R.id.fragment_postdetails_interactions).resources.getDimension(
                        R.dimen.community_likes_avatar_size
                    )
                        .toInt()
                setMargins(0, 0, context?.let { ViewUtils.dpToPx(it, 10) } ?: 0, 0)
                gravity = Gravity.CENTER_VERTICAL
            }
            // Cleared first so that rebinding after an edit does not duplicate the avatars.
            requireView().findViewById<LinearLayoutCompat>(R.id.fragment_postdetails_interactions).removeAllViews()
            // Likes whose user has an empty image are skipped, and a null likes list adds nothing.
            post.likes?.filter { !TextUtils.isEmpty(it.user.image) }?.forEach { like ->
                requireView().findViewById<LinearLayoutCompat>(R.id.fragment_postdetails_interactions)
                    .also {
                        val likeAvatarView = AvatarView(it.context).apply {
                            layoutParams = imageLayoutParams
                        }

                        // Detaches the new view from any parent so that addView below cannot fail
                        // on an existing parent.
                        likeAvatarView.removeSelf()
                        requireView().findViewById<LinearLayoutCompat>(R.id.fragment_postdetails_interactions)
                            .addView(likeAvatarView, imageLayoutParams)
                        // This visibility update sits inside the loop, so it only runs when at
                        // least one like with an image exists.
                        requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView)
                            .visibility = if (post.commentCount > 0) View.VISIBLE else View.GONE

                        likeAvatarView.setFallbackText(like.user.firstname)
                        likeAvatarView.loadUrl(like.user.image)

                    }
            }

        }
    }

    private fun createViewHolderFor(post: Post): Boolean {

        // Removes the previously bound post view before inflating a new one.
        requireView().findViewById<FrameLayout>(R.id.fragment_postdetails_postLayout)
            .removeAllViews()

        val context: Context = context ?: return false

        val inflater = LayoutInflater.from(context)

        // An image takes precedence over a link. A post with both an image and a web address in
        // its text gets the full-image layout. A post with only a matching address gets the
        // web-preview layout.
        val contentsLayoutId = when {
            post.image != null -> R.layout.item_postlistcontents_fullimage
            Patterns.WEB_URL.matcher(post.post).find() -> R.layout.item_postlistcontents_webpreview
            else -> null
        }


        // With attachToRoot true, inflate returns the FrameLayout container rather than the item
        // root. The stub lookup and view holders still work because they search descendants.
        val postView = inflater.inflate(
            R.layout.item_postlist,
            requireView().findViewById<FrameLayout>(R.id.fragment_postdetails_postLayout),
            true
        )
        val postContentsViewStub =
            postView.findViewById<ViewStub>(R.id.item_postlist_contents)
        // Plain posts leave the stub uninflated.
        if (contentsLayoutId != null) {
            postContentsViewStub.layoutResource = contentsLayoutId
            postContentsViewStub.inflate()
        }

        // These branches must match the layout choice above, so that each holder finds the content
        // views it expects.
        viewHolder = when {
            post.image != null -> PostAdapter.FullImagePostViewHolder(postView)
            Patterns.WEB_URL.matcher(post.post).find() -> PostAdapter.WebPreviewPostViewHolder(
                postView
            )
            else -> PostAdapter.PostViewHolder(postView)
        }
        return true
    }

    private fun bindListeners() {
        // The send button is enabled only for non-blank text. For example, "   " keeps it
        // disabled.
        requireView().findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText)
            .addTextChangedListener(object : AfterTextChangedListener() {
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<StyleableButton>(R.id.fragment_postdetails_newCommentPost)
                        .isEnabled =
                        s?.isNotBlank() ?: false
                }
            })

        requireView().findViewById<StyleableButton>(R.id.fragment_postdetails_newCommentPost)
            .setOnClickListener(CommentPostClickListener(this))
    }

    /**
     * Guarded by isAdded because it can be called after the fragment has been detached. Passing
     * false only resets the compose box and leaves the keyboard and comments untouched.
     */
    fun finishEditComment(closeKeyboardAndReload: Boolean) {
        if (!isAdded)
            return

        requireView().findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText)
            ?.also {
                it.text?.clear()
            }

        // Brings the send button back and hides the progress spinner, returning the compose box to
        // send mode.
        requireView().findViewById<ProgressBar>(R.id.fragment_postdetails_newCommentProgressBar).visibility =
            View.INVISIBLE
        requireView().findViewById<StyleableButton>(R.id.fragment_postdetails_newCommentPost).visibility =
            View.VISIBLE
        requireView().findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText).tag =
            null
        requireView().findViewById<StyleableButton>(R.id.fragment_postdetails_newCommentPost).text =
            translation.tr(R.string.action_send)

        // Moves focus away from the edit text and reloads the comments so the new or edited
        // comment appears.
        if (closeKeyboardAndReload) {

            closeSoftKeyboard()
            requireView().findViewById<ConstraintLayout>(R.id.fragment_postdetails_newCommentLayout)
                .requestFocus()
            requireView().findViewById<ConstraintLayout>(R.id.fragment_postdetails_newCommentLayout)
                .requestFocusFromTouch()

            loadAllComments()
        }
    }

    private fun closeSoftKeyboard() {
        // Focus goes to the surrounding layout first, so the edit text loses focus before the
        // keyboard is hidden using its window token.
        requireView().findViewById<ConstraintLayout>(R.id.fragment_postdetails_newCommentLayout)
            .requestFocus()
        requireView().findViewById<ConstraintLayout>(R.id.fragment_postdetails_newCommentLayout)
            .requestFocusFromTouch()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(
                requireView().findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText).windowToken,
                0
            )
    }

    /**
     * Focuses the edit text and asks for the keyboard with SHOW_IMPLICIT, a request the system may
     * decline.
     */
    internal fun sendFocusToCommentBox() {
        requireView().findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText)
            .requestFocus()
        requireView().findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText)
            .requestFocusFromTouch()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.showSoftInput(
                requireView().findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText),
                InputMethodManager.SHOW_IMPLICIT
            )
    }

    private fun initializeViews(view: View) {
        requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView).layoutManager =
            LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        commentsAdapter = CommentsAdapter(translation)
        // Set before the adapter is attached, so the first data bind already knows which comment
        // to highlight.
        commentsAdapter.highlightedComment = commentId
        commentsAdapter.setListener(CommentsListener(this))
        requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView).adapter =
            commentsAdapter
        requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView)
            .isNestedScrollingEnabled = false
        requireView().findViewById<StyleableTextView>(R.id.fragment_postdetails_commentsLabel).text =
            translation.tr(R.string.comments_section_label)
        requireView().findViewById<StyleableButton>(R.id.fragment_postdetails_newCommentPost).text =
            translation.tr(R.string.action_send)
        requireView().findViewById<StyleableTextView>(R.id.fragment_postdetails_commentsEmptyView).text =
            translation.tr(R.string.comments_empty_text)
        requireView().findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText).hint =
            translation.tr(R.string.leave_your_comment_here)
    }

    private fun loadAllComments() {
        // Shows only the spinner while the load is in flight, hiding both the empty text and the
        // list.
        requireView().findViewById<ProgressBar>(R.id.fragment_postdetails_commentsLoading).visibility =
            View.VISIBLE
        requireView().findViewById<StyleableTextView>(R.id.fragment_postdetails_commentsEmptyView).visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView).visibility =
            View.GONE
        // GlobalScope is not tied to the fragment, so the Main block checks isAdded before
        // touching views.
        GlobalScope.launch(Dispatchers.IO) {
            val comments: MutableList<ICommunityApi.Comment> = arrayListOf()
            // Status 0 means every page loaded. -1 means some page failed after its retries, in
            // which case comments may still hold earlier pages.
            val status = loadComments(0, comments)

            withContext(Dispatchers.Main) {
                if (!isAdded) {
                    return@withContext
                }

                // The scroll state is saved before the data swap and restored after
                // notifyDataSetChanged, so reloading keeps the user's position.
                val navigationState: Parcelable? =
                    requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView).layoutManager?.onSaveInstanceState();

                commentsAdapter.commentList = comments
                requireView().findViewById<ProgressBar>(R.id.fragment_postdetails_commentsLoading).visibility =
                    View.GONE

                commentsAdapter.notifyDataSetChanged()

                requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView).layoutManager?.onRestoreInstanceState(
                    navigationState
                )

                scrollToHighligtedComment(comments)

                // On failure (status -1) both the empty text and the list stay hidden. Otherwise
                // exactly one of them shows, for example the empty text when zero comments come
                // back.
                view?.post {
                    requireView().findViewById<ProgressBar>(R.id.fragment_postdetails_commentsLoading).visibility =
                        View.GONE

                    if (status == -1) {
                        requireView().findViewById<StyleableTextView>(R.id.fragment_postdetails_commentsEmptyView).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView).visibility =
                            View.GONE
                        return@post
                    }

                    requireView().findViewById<StyleableTextView>(R.id.fragment_postdetails_commentsEmptyView).visibility =
                        if (comments.isEmpty()) View.VISIBLE else View.GONE
                    requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView).visibility =
                        if (comments.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Returns without scrolling when no comment is highlighted or its id is not in the list.
     * Otherwise it scrolls to the highlighted comment after a 1000 ms delay.
     */
    internal fun scrollToHighligtedComment(comments: MutableList<ICommunityApi.Comment>) {
        if (commentId == null) return
        val highlightedCommentIndex =
            comments.indexOfFirst { it.id == commentId }
        if (highlightedCommentIndex < 0) return

        try {
            // The delayed action looks the view up again through view?. so it does nothing if the
            // fragment's view is gone by then. The try catches requireView throwing when there is
            // no view right now.
            requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView)
                .postDelayed({
                    view?.findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView)
                        ?.smoothScrollToPosition(highlightedCommentIndex)
                }, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Loads comments page by page into the given list; returns -1 after four failed attempts.
    internal fun loadComments(
        offset: Int,
        comments: MutableList<ICommunityApi.Comment>
    ): Int {
        // Each page gets up to four tries, and any exception is swallowed so the next try runs.
        for (attempt in (0..3)) {
            try {
                val response =
                    communicationApi.listComments(postId!!, offset = offset)
                        .execute();
                val body = response.body();
                // Three conditions must hold: the HTTP call succeeded, a body was parsed, and the
                // API's own success flag is set.
                if (response.isSuccessful && body != null && body.isSuccessful) {
                    comments.addAll(body.data.comments)
                    // The next offset is the number of comments collected so far. For example,
                    // with a total of 45 and pages of 20, the offsets are 0, 20 and 40, then 45 is
                    // not below 45, so it returns 0. A -1 from any deeper page is passed straight
                    // back up.
                    return if (body.data.total > comments.size) {
                        loadComments(comments.size, comments)
                    } else {
                        0
                    }
                }
            } catch (ignore: Exception) {
            }
        }
        return -1
    }

    internal fun loadPost(profile: Profile) {
        // Runs asynchronously, and only onSuccess is overridden here.
        communicationApi.getPost(postId!!, object : BaseCallback<Post>() {
            override fun onSuccess(result: Post) {
                // The post is stored even when the fragment is detached, so a later loadProfile
                // can bind it.
                post = result
                if (isAdded && activity != null && !requireActivity().isDestroyed)
                    bindPostData(post, profile)
            }
        })
    }

    private fun setupSoftKeyboard() {
        // Sets the soft input mode on the hosting activity's window, so the setting outlives this
        // fragment.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    internal fun showPostOptionsFragment(
        post: Post?,
        comment: ICommunityApi.Comment?,
        currentUserId: Long,
        currentUserIsAdmin: Boolean
    ) {
        val postEditOrDeleteBottomSheetFragment =
            EditOrDeleteBottomSheetFragment.newInstance(
                post,
                comment,
                currentUserId,
                currentUserIsAdmin
            )
        // The sheet is not shown when there is no fragment manager. The target fragment is set
        // afterwards with request code 1300, so the sheet can reach this fragment as its callback.
        fragmentManager?.let {
            postEditOrDeleteBottomSheetFragment.show(
                it,
                EditOrDeleteBottomSheetFragment::class.simpleName
            )
        }
        postEditOrDeleteBottomSheetFragment.setTargetFragment(this, REQUEST_EDIT_OR_DELETE_MENU)
    }

    companion object {
        private const val POST_ID = "post_id"
        private const val OPEN_KEYBOARD = "open_keyboard"
        private const val COMMENT_ID = "comment_id"
        private const val REQUEST_EDIT_OR_DELETE_MENU = 1300

        /**
         * The post id is stored as a serializable boxed Long, which getLong reads back. The
         * comment id key is written only when it is non-null, which is what the containsKey check
         * in onCreate relies on.
         */
        fun newInstance(postId: Long, openKeyboard: Boolean, commentId: Long?) =
            PostDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(POST_ID, postId)
                    putBoolean(OPEN_KEYBOARD, openKeyboard)
                    if (commentId != null) {
                        putLong(COMMENT_ID, commentId)
                    }
                }
            }
    }
}
