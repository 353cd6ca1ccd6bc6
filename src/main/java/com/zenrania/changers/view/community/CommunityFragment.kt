/*
 * Shows the community tab. A nested navigation host switches between the timeline, notifications
 * and my-posts screens, while this fragment owns the shared header (title, tab icons, avatar,
 * unseen badge) and the new-post button. Button clicks navigate the child controller with shared
 * options, and each destination change restyles the header through handleCurrentDestination. Two
 * collectors scoped to the view lifecycle push the profile and the unseen count from
 * CommunityViewModel into the header. A broadcast receiver, live for the fragment's whole life,
 * asks the view model to re-read notification stats.
 */
package com.zenrania.changers.view.community

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import androidx.navigation.fragment.NavHostFragment
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentCommunityBinding
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.kudos.KudosActivity
import com.zenrania.changers.view.main.TopLevelActivity
import com.zenrania.changers.view.oldCommunity.EditPostActivity
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.theming.Stylesheets
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class CommunityFragment : Hilt_CommunityFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: FragmentCommunityBinding? = null
    val binding get() = _binding!!

    @Inject
    lateinit var translation: ITranslationService

    /**
     * Resolved lazily because the child NavHostFragment exists only after the layout is inflated;
     * the first access happens in onViewCreated.
     */
    private val navController by lazy {
        val navFragment = childFragmentManager.findFragmentById(R.id.community_fragmentContainerView)

        return@lazy (navFragment as NavHostFragment).navController
    }

    /**
     * Rebuilt on each read. Popping to the start destination with saveState, then restoring state,
     * lets each tab keep its own back stack; launchSingleTop stops a tap on the current tab from
     * stacking a duplicate.
     */
    private val navOptions: NavOptions get() = navOptions {
        launchSingleTop = true
        restoreState = true
        popUpTo(navController.graph.findStartDestination().id) {
            saveState = true
        }
    }

    /**
     * Set only by the profile collector, so the kudos click checks isInitialized before using it.
     */
    private lateinit var profile: Profile
    private val viewModel: CommunityViewModel by viewModels()
    /**
     * Any NEW_NOTIFICATION_EVENT_ACTION broadcast makes the view model re-read stats, which then
     * reach the badge through unseenNotificationsCountFlow.
     */
    private val newNotificationEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.readNotificationStats()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate and unregistered in onDestroy, so it follows the fragment's
        // lifetime, not the view's.
        requireActivity().registerReceiver(
            newNotificationEventReceiver, IntentFilter("NEW_NOTIFICATION_EVENT_ACTION"))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCommunityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.communityNotificationsImageButton.setOnClickListener {
            navController.navigate(R.id.notificationsFragment, null, navOptions)
        }

        binding.communityPostsImageButton.setOnClickListener {
            navController.navigate(R.id.postsFragment, null, navOptions)
        }

        binding.communityKudosImageButton.setOnClickListener {
            // A tap before the first profile arrives does nothing.
            if (::profile.isInitialized) {
                val kudosAllSetup = with(BuildUtils) { profile.kudosAllSetup() }
                if (kudosAllSetup) {
                    startActivity(KudosActivity.newIntent(requireContext()))
                    return@setOnClickListener
                }

                // Copied into a local so the type check can smart-cast it; hosts other than
                // TopLevelActivity show no message.
                val activity = activity
                if (activity is TopLevelActivity) {
                    activity.showKudosNotReadyMessage()
                }
            }
        }

        binding.communityAvatarAvatarView.setOnClickListener {
            // The my-posts screen receives the is_my_posts flag set to true.
            navController.navigate(
                R.id.myPostsFragment, bundleOf("is_my_posts" to true), navOptions)
        }

        binding.communityNewPostFab.setOnClickListener {
            startActivity(EditPostActivity.newIntent(requireContext()))
        }

        // Without a tint-color entry for .community-icon, the button keeps the tint from its
        // layout.
        val tintColorHex = Stylesheets.get(".community-icon")["tint-color"]
        if (tintColorHex != null) {
            val tintColor = Colour.fromHex(tintColorHex)
            binding.communityNewPostFab.backgroundTintList =
                ViewUtils.toColorStateList(tintColor)
        }

        // The Navigation library also calls this listener at once when a destination is already
        // showing, so the header is styled on first display too.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            handleCurrentDestination(destination.id)
        }

        // flowWithLifecycle pauses collection below STARTED and restarts it after, and
        // collectLatest drops an unfinished update when a newer profile arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.userProfileFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { currentProfile ->
                    profile = currentProfile

                    with(binding) {
                        communityAvatarAvatarView.loadUrl(currentProfile.user.image)
                        communityAvatarAvatarView.setFallbackText(currentProfile.user.firstname)

                        // Shown only when both the build check and the organisation setting agree;
                        // a null organisation or null settings hides the button.
                        communityKudosImageButton.visibility =
                            if (BuildUtils.kudosEnabled(currentProfile) &&
                                currentProfile.user.organisationEntity?.settings?.kudosEnabled == true) View.VISIBLE
                            else View.GONE
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.unseenNotificationsCountFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { unseenNotificationsCount ->
                    Applanga.setText(
                        binding.communityUnseenNotificationsTextView,
                        Formatter.getFormattedNoDecimal(unseenNotificationsCount)
                    )
                    // A count of 0 or less hides the badge. For example, 3 shows the badge with
                    // its formatted number.
                    binding.communityUnseenNotificationsTextView.visibility =
                        if (unseenNotificationsCount > 0) View.VISIBLE else View.GONE
                }
        }
    }

    override fun onDestroy() {
        requireActivity().unregisterReceiver(newNotificationEventReceiver)

        super.onDestroy()
    }

    /**
     * The new-post button is hidden only on the notifications screen.
     */
    private fun handleCurrentDestination(destinationId: Int) {
        handleScreenTitle(destinationId)
        handleImageButtonsIcons(destinationId)

        binding.communityNewPostFab.visibility =
            if (destinationId != R.id.notificationsFragment) View.VISIBLE else View.GONE
    }

    /**
     * Any destination other than these three throws, so a new destination in the nested graph
     * needs a case here.
     */
    private fun handleScreenTitle(destinationId: Int) {
        val titleId = when (destinationId) {
            R.id.myPostsFragment -> R.string.my_posts
            R.id.notificationsFragment -> R.string.notifications
            R.id.postsFragment -> R.string.timeline
            else -> throw IllegalArgumentException("Destination id is not valid.")
        }

        Applanga.setText(binding.communityTitleTextView, translation.tr(titleId))
    }

    private fun handleImageButtonsIcons(destinationId: Int) {
        // Only notifications and posts have active icons; on my-posts both buttons show their
        // inactive icons.
        val notificationsIconId =
            if (destinationId == R.id.notificationsFragment) R.drawable.ic_notification_active else R.drawable.ic_notification_inactive
        val postsIconId =
            if (destinationId == R.id.postsFragment) R.drawable.ic_timeline_active else R.drawable.ic_timeline_inactive

        binding.communityNotificationsImageButton.setImageResource(notificationsIconId)
        binding.communityPostsImageButton.setImageResource(postsIconId)
    }

    override fun onDestroyView() {
        // Cleared because the fragment can outlive its view; keeping the binding would hold on to
        // destroyed views.
        _binding = null

        super.onDestroyView()
    }

    companion object {
        /**
         * Opens HomeActivity on the community tab in a fresh task, with no transition animation.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, HomeActivity::class.java).apply {
                putExtra("TAB_TO_SHOW_ID", R.id.bottomnav_community)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
    }
}
