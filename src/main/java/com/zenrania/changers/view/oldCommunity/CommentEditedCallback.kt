/*
 * Handles the server's reply after a comment taken from the edit box's tag has been changed.
 * Success closes the edit through the fragment. A connection failure or error reply hides the
 * spinner and restores the post button, reversing the state CommentPostClickListener set before
 * the request.
 */
package com.zenrania.changers.view.oldCommunity

import android.view.View
import android.widget.ProgressBar
import com.zenrania.changers.R
import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.view.customviews.StyleableButton

internal class CommentEditedCallback(private val listener: CommentPostClickListener): BaseCallback<ICommunityApi.Comment>() {

    override fun onSuccess(result: ICommunityApi.Comment) {
        listener.fragment.finishEditComment(true)
    }

    override fun onConnectionError(): Boolean {
        // The request may finish after the fragment has left its activity, so both failure paths
        // check isAdded before reading its view.
        if(listener.fragment.isAdded) {
            listener.fragment.view!!.findViewById<ProgressBar>(R.id.fragment_postdetails_newCommentProgressBar).visibility = View.INVISIBLE
            listener.fragment.view!!.findViewById<StyleableButton>(R.id.fragment_postdetails_newCommentPost).visibility = View.VISIBLE
        }

        return false
    }

    override fun onError(error: AppError?, httpStatusCode:Int): Boolean {
        if(listener.fragment.isAdded) {
            listener.fragment.view!!.findViewById<ProgressBar>(R.id.fragment_postdetails_newCommentProgressBar).visibility = View.INVISIBLE
            listener.fragment.view!!.findViewById<StyleableButton>(R.id.fragment_postdetails_newCommentPost).visibility = View.VISIBLE
        }

        return false
    }
}
