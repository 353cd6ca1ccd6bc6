/*
 * Asks the fragment's communication API to delete one comment when the dialog button is clicked,
 * and reloads the fragment's comments once the delete succeeds.
 */
package com.zenrania.changers.view.oldCommunity

import android.content.DialogInterface
import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback

internal class DeleteCommentClickListener(private val fragment : PostDetailsFragment,
                                         private val comment  : ICommunityApi.Comment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.communicationApi.deleteComment(comment.id, object : BaseCallback<Unit>() {
            override fun onSuccess(result: Unit) {
                fragment.loadAllComments()
            }
        })

        // Dismissed straight after the request is made, without waiting for the callback.
        dialog?.dismiss()
    }
}
