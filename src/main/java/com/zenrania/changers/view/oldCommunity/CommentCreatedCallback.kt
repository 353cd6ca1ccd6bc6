/*
 * Handles the server's reply to a new comment sent from the post details screen. On success, the
 * fragment finishes the edit. On an error reply or a connection failure, it hides the progress
 * spinner and shows the post button again, undoing what CommentPostClickListener set before
 * sending.
 */
package com.zenrania.changers.view.oldCommunity

import android.view.View
import android.widget.ProgressBar
import com.zenrania.changers.R
import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.view.customviews.StyleableButton

internal class CommentCreatedCallback(private val listener: CommentPostClickListener): BaseCallback<ICommunityApi.Comment>() {

    override fun onSuccess(result: ICommunityApi.Comment) {
        listener.fragment.finishEditComment(true)
    }

    override fun onError(error: AppError?, httpStatusCode:Int): Boolean {
        // The reply can arrive after the fragment has left its activity, so the views are touched
        // only while it is still added.
        if(listener.fragment.isAdded) {
            listener.fragment.view!!.findViewById<ProgressBar>(R.id.fragment_postdetails_newCommentProgressBar).visibility = View.INVISIBLE
            listener.fragment.view!!.findViewById<StyleableButton>(R.id.fragment_postdetails_newCommentPost).visibility = View.VISIBLE
        }

        return false
    }

    override fun onConnectionError(): Boolean {
        if(listener.fragment.isAdded) {
            listener.fragment.view!!.findViewById<ProgressBar>(R.id.fragment_postdetails_newCommentProgressBar).visibility = View.INVISIBLE
            listener.fragment.view!!.findViewById<StyleableButton>(R.id.fragment_postdetails_newCommentPost).visibility = View.VISIBLE
        }

        return false
    }
}
