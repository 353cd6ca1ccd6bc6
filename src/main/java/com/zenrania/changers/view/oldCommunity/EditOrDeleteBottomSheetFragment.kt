/*
 * Bottom sheet offering edit, delete and report actions for one post or comment. newInstance packs
 * the target, the current user id and the admin flag into the arguments. onCreate unpacks them
 * through loadArgs. onViewCreated then sets the labels and visibility and wires each tap to
 * dismiss the sheet and notify the target fragment's Callback. If both a post and a comment are
 * passed, the post wins; if neither is, onViewCreated throws.
 */
package com.zenrania.changers.view.oldCommunity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.domain.model.community.old.Post
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment

class EditOrDeleteBottomSheetFragment() : BaseBottomSheetDialogFragment() {

	/**
	 * Implemented by the target fragment. The comment actions have empty defaults, so hosts that
	 * only show posts can leave them out.
	 */
	interface Callback {

		fun onEditPostClicked(post: Post)
		fun onDeletePostClicked(post: Post)
		fun onEditCommentClicked(comment: ICommunityApi.Comment) {}
		fun onDeleteCommentClicked(comment: ICommunityApi.Comment) {}
		fun onUserReport(userId: Long)
		fun onPostReport(postId: Long)
		fun onCommentReport(commentId: Long) {}
	}

	private var post: Post? = null
	private var comment: ICommunityApi.Comment? = null
	private var isAdmin: Boolean = false
	private var isMyCmtOrPost: Boolean = false
	/**
	 * Stays Long.MIN_VALUE until loadArgs reads USER_ID, which newInstance always stores.
	 */
	private var userId  = Long.MIN_VALUE

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		loadArgs()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.dialog_editordelete, container, false)
	}

	/**
	 * Thrown when the arguments held neither a post nor a comment.
	 */
	@Throws(IllegalStateException::class)
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val editActionView = requireView().findViewById<StyleableTextView>(R.id.dialog_editOrDelete_edit)
		Applanga.setText(editActionView, translation.tr(R.string.action_edit))
		val deleteActionView = requireView().findViewById<StyleableTextView>(R.id.dialog_editOrDelete_delete)
		Applanga.setText(deleteActionView, translation.tr(R.string.action_delete))
		val reportUserActionTextView = requireView().findViewById<StyleableTextView>(R.id.dialog_editOrDelete_report_user)
		Applanga.setText(reportUserActionTextView, translation.tr(R.string.dialog_editOrDelete_report_user_action))
		val reportPostActionTextView = requireView().findViewById<StyleableTextView>(R.id.dialog_editOrDelete_report_post)
		val reportLayout = requireView().findViewById<LinearLayoutCompat>(R.id.dialog_editOrDelete_report_layout)

		// Uses the post wording only when a post is given without a comment; every other case gets
		// the comment wording.
		Applanga.setText(reportPostActionTextView, when (post != null && comment == null) {
			true -> translation.tr(R.string.dialog_editOrDelete_report_post_action)
			else -> translation.tr(R.string.dialog_editOrDelete_report_comment_action)
		})
		// Owner: edit and delete shown, report hidden. Admin who is not the owner: delete only.
		// Anyone else: only the report layout.
		reportLayout.visibility = when (isMyCmtOrPost || isAdmin) {
			true -> View.GONE
			else -> View.VISIBLE
		}
		deleteActionView.visibility = when (isMyCmtOrPost || isAdmin) {
			true -> View.VISIBLE
			else -> View.GONE
		}
		editActionView.visibility = when (isMyCmtOrPost) {
			true -> View.VISIBLE
			else -> View.GONE
		}
		//We will handle only options from above based on post is there or not
		post?.let { p ->
			// User can edit comment/post if is owner of it
			editActionView.setOnClickListener {
				// Each handler dismisses first, then notifies. If the target fragment is missing
				// or is not a Callback, the tap only closes the sheet.
				dismiss()
				(targetFragment as? Callback)?.onEditPostClicked(p)
			}
			deleteActionView.setOnClickListener {
				dismiss()
				(targetFragment as? Callback)?.onDeletePostClicked(p)
			}
			reportPostActionTextView.setOnClickListener {
				dismiss()
				(targetFragment as? Callback)?.onPostReport(p.id)
			}
			// Expects the post to carry a user; p.user!! throws otherwise.
			reportUserActionTextView.setOnClickListener {
				dismiss()
				(targetFragment as? Callback)?.onUserReport(p.user!!.id)
			}
		} ?: comment?.let { c ->
			editActionView.setOnClickListener {
				// This branch runs only when no post was passed, so ids and the author come from
				// the comment.
				dismiss()
				(targetFragment as? Callback)?.onEditCommentClicked(c)
			}
			deleteActionView.setOnClickListener {
				dismiss()
				(targetFragment as? Callback)?.onDeleteCommentClicked(c)
			}
			reportPostActionTextView.setOnClickListener {
				dismiss()
				(targetFragment as? Callback)?.onCommentReport(c.id)
			}
			reportUserActionTextView.setOnClickListener {
				dismiss()
				(targetFragment as? Callback)?.onUserReport(c.user!!.id)
			}
		} ?: throw IllegalStateException("You have to define either POST or COMMENT")
	}

	/**
	 * Must run before onViewCreated reads these fields. requireArguments throws if the fragment
	 * was built without arguments, as happens when newInstance is not used.
	 */
	private fun loadArgs() {
		val args = requireArguments()
		// A post or comment that newInstance skipped because it was null is missing from the
		// bundle and reads back as null.
		post = args.getSerializable(POST) as Post?
		comment = args.getSerializable(COMMENT) as ICommunityApi.Comment?
		isAdmin = args.getBoolean(IS_ADMIN)
		userId = args.getLong(USER_ID)

		// Compares the user id with the post author first, then the comment author. A missing post
		// or author gives null, which never equals a Long. Example: userId 7 and post author 7
		// gives true; with no post and a comment author of 9, it gives false.
		isMyCmtOrPost = when {
			userId == post?.user?.id -> true
			userId == comment?.user?.id -> true
			else -> false
		}
	}

	companion object {

		private const val POST = "POST"
		private const val COMMENT = "COMMENT"
		private const val USER_ID = "USER_ID"
		private const val IS_ADMIN = "IS_ADMIN"

		/**
		 * Callers should pass a post or a comment; null ones are left out of the bundle.
		 */
		fun newInstance(post: Post?, comment: ICommunityApi.Comment?, currentUserId: Long, currentUserIsAdmin: Boolean): EditOrDeleteBottomSheetFragment {
			val fragment = EditOrDeleteBottomSheetFragment()
			val args = Bundle()
			post?.let { args.putSerializable(POST, it) }
			comment?.let { args.putSerializable(COMMENT, it) }
			args.putBoolean(IS_ADMIN, currentUserIsAdmin)
			args.putLong(USER_ID, currentUserId)
			fragment.arguments = args
			return fragment
		}
	}
}
