package com.zenrania.changers.view.oldCommunity

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout

import com.zenrania.changers.R
import com.zenrania.changers.domain.model.community.old.Post

class DeletePostClickListener(
    private val fragment: PostDetailsFragment,
    private val post: Post
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.requireView().findViewById<FrameLayout>(R.id.fragment_postdetails_progressBar).visibility = View.VISIBLE
        // The progress overlay appears before the request starts, and the dialog closes at once
        // without waiting for DeleteConfirmationCallback.
        fragment.communicationApi.deletePost(post.id, DeleteConfirmationCallback(fragment))
        dialog.dismiss()
    }
}
