/*
 * Passes actions on the post in the details screen to its fragment. Options open the options sheet
 * with no comment, and a comment tap focuses the comment box. A like starts a request whose
 * callback reloads the post with the stored profile, and a user picture or name opens an about
 * dialog. Long presses and post taps do nothing.
 */
package com.zenrania.changers.view.oldCommunity

import com.zenrania.changers.domain.model.community.old.CommunityUser
import com.zenrania.changers.domain.model.community.old.Post
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.commonclient.view.shared.launchChromeTab

internal class PostInteractionListener(val fragment: PostDetailsFragment, val profile: Profile): PostAdapter.Listener {

    override fun onMoreOptionsClicked(post: Post, userId: Long, userIsAdmin: Boolean) {
        fragment.showPostOptionsFragment(post, null, userId, userIsAdmin)
    }

    override fun onCommentClicked(post: Post) {
        fragment.sendFocusToCommentBox()
    }

    override fun onLike(post: Post) {
        // The like uses fragment.postId rather than the passed post, so postId must be set.
        fragment.communicationApi.likePost(fragment.postId!!, PostLikeCallback(this))
    }

    override fun onLinkLongPress(url: String) {
    }

    override fun onPictureLongPress(url: String) {
    }

    override fun onLinkPreviewClicked(url: String) {
        launchChromeTab(fragment.activity ?: return, url)
    }

    override fun onUserPictureClicked(user: CommunityUser) {
        showAbout(user)
    }

    override fun onUserNameClicked(user: CommunityUser) {
        showAbout(user)
    }

    private fun showAbout(user: CommunityUser) {
        // Builds a Competitor with visible forced to true and shows it in the fragment's child
        // fragment manager, tagged by class name.
        AboutUserFragment.newInstance(
            Competitor(
                id = user.id,
                firstname = user.firstname,
                image = user.image,
                visible = true
            )
        ).show(fragment.childFragmentManager, AboutUserFragment::class.simpleName)
    }

    override fun onPostClicked(post: Post) {
    }
}
