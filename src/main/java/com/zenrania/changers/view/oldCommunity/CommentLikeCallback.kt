/*
 * Applies the like state returned by the server to one comment in the list and refreshes only that
 * row.
 */
package com.zenrania.changers.view.oldCommunity

import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback

internal class CommentLikeCallback(private val listener: CommentsListener, private val adapterPosition: Int, private val comment: ICommunityApi.Comment):
    BaseCallback<ICommunityApi.LikeData>() {

    override fun onSuccess(result: ICommunityApi.LikeData) {
        // The row is found again by indexOf rather than through adapterPosition, since the list
        // can change while the request runs. If the comment is no longer found, nothing is
        // updated.
        val position = listener.fragment.commentsAdapter.commentList.indexOf(comment)
        if (position < 0) return
        // likeCount 4 with like true becomes 5; with like false it becomes 3.
        listener.fragment.commentsAdapter.commentList[position] = comment.copy(
            like = result.like,
            likeCount = if(result.like) (comment.likeCount + 1) else (comment.likeCount - 1)
        )

        listener.fragment.commentsAdapter.notifyItemChanged(position)
    }
}
