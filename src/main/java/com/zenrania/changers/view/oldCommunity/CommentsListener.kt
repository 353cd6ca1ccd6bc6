/*
 * Passes taps on comment rows to the post details fragment. Link previews go to launchChromeTab,
 * options open the options sheet with no post, and likes start a request whose callback updates
 * the row.
 */
package com.zenrania.changers.view.oldCommunity

import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.commonclient.view.shared.launchChromeTab

internal class CommentsListener(val fragment: PostDetailsFragment): CommentsAdapter.Listener {

    override fun onLinkLongPress(url: String) {
    }

    override fun onLinkPreviewClicked(url: String) {
        // If the fragment no longer has an activity, the tap is dropped.
        launchChromeTab(fragment.activity ?: return, url)
    }

    override fun onMoreOptionsClicked(comment: ICommunityApi.Comment, currentUserId: Long, currentUserIsAdmin: Boolean) {
        fragment.showPostOptionsFragment(null, comment, currentUserId, currentUserIsAdmin)
    }

    override fun onLikeClicked(comment: ICommunityApi.Comment, adapterPosition: Int) {
        fragment.communicationApi.likeComment(comment.id, CommentLikeCallback(this, adapterPosition, comment))
    }
}
