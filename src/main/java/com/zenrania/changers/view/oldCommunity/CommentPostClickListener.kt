/*
 * Sends the comment box text to the server when the post button is clicked. The box's tag picks
 * the request: with no Comment tag, it creates a comment on the fragment's post; with a Comment
 * tag, it edits that comment. Before sending, it hides the button and shows a spinner, and the
 * matching callback swaps them back on failure.
 */
package com.zenrania.changers.view.oldCommunity

import android.view.View
import android.widget.ProgressBar
import com.zenrania.changers.R
import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableEditText

internal class CommentPostClickListener(val fragment: PostDetailsFragment): View.OnClickListener {

    override fun onClick(view: View) {
        // Text that is empty after trimming sends nothing and leaves the button visible.
        val commentText = fragment.view!!.findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText).text.toString().trim()

        if(commentText.isNotBlank()) {
            fragment.view!!.findViewById<ProgressBar>(R.id.fragment_postdetails_newCommentProgressBar).visibility = View.VISIBLE
            fragment.view!!.findViewById<StyleableButton>(R.id.fragment_postdetails_newCommentPost).visibility = View.INVISIBLE
            val comment = fragment.view!!.findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText).tag as? ICommunityApi.Comment
            if(comment == null) {
                // Creating needs the fragment's postId set; the !! throws when it is null.
                fragment.communicationApi.createComment(fragment.postId!!, ICommunityApi.EditCommentData(commentText), CommentCreatedCallback(this))
            } else {
                fragment.communicationApi.editComment(comment.id, ICommunityApi.EditCommentData(fragment.view!!.findViewById<StyleableEditText>(R.id.fragment_postdetails_newCommentEditText).text.toString()), CommentEditedCallback(this))
            }
        }
    }
}
