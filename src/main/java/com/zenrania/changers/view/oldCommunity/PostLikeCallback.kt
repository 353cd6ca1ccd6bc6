/*
 * Applies the server's like state to the fragment's post and redraws it.
 */
package com.zenrania.changers.view.oldCommunity

import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback

internal class PostLikeCallback(private val listener: PostInteractionListener): BaseCallback<ICommunityApi.LikeData>() {

    override fun onSuccess(result: ICommunityApi.LikeData) {
        // likeCount 10 with like true becomes 11; with like false it becomes 9. The copy must
        // replace fragment.post before loadPost runs.
        listener.fragment.post = listener.fragment.post.copy(
            like = result.like,
            likeCount = if(result.like) (listener.fragment.post.likeCount + 1) else (listener.fragment.post.likeCount - 1)
        )
        listener.fragment.loadPost(listener.profile)
    }
}
