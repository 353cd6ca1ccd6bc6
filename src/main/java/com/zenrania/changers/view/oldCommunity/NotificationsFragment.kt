/*
 * Shows the user's notifications newest first in a swipe-to-refresh list and sends a tapped
 * notification to the screen for its kind of data. Loading starts in onViewCreated and again in
 * onStart through loadContents. ReadCharity and ReadNotifications run side by side: the first
 * fills charity for later donation and tree-planting taps, and the second delivers to
 * readNotificationsCallback. That callback sorts the list, stores it in notifications, marks
 * everything seen, marks notifications without an action as read and redraws once the fragment is
 * resumed; notifications with an action are marked read only when tapped.
 */
package com.zenrania.changers.view.oldCommunity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.notification.NotificationWebApi
import com.zenrania.changers.domain.model.badges.Badge
import com.zenrania.changers.domain.model.notification.Notification
import com.zenrania.changers.domain.model.notification.NotificationData
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.notification.MarkAllNotificationsAsSeen
import com.zenrania.changers.domain.usecase.notification.MarkNotificationsAsRead
import com.zenrania.changers.domain.usecase.notification.ReadNotifications
import com.zenrania.changers.domain.usecase.statistics.ReadCharity
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.badges.badgeDetails.BadgeDetailsBottomSheet
import com.zenrania.changers.view.challenge.ChallengeResultsActivity
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.kudos.KudosActivity
import com.zenrania.changers.view.main.TopLevelActivity
import com.zenrania.changers.view.qrcode.QrCodeFragment
import com.zenrania.changers.view.rewards.lotteryDetails.LotteryDetailsActivity
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.TitleAndWebActivity
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.view.messaging.SnackBarData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NotificationsFragment : BaseCommunityFragment() {

    companion object {
        const val BAR_DEFAULT = 0
        const val APP_BAR_VISIBLE = 1
        const val CLOSE_BAR_VISIBLE = 2
        /**
         * Bundle key under which newInstance stores the barVisibility value.
         */
        private const val IS_DETACHED = "is_detached"

        /**
         * barVisibility is one of the BAR_ constants and is stored under IS_DETACHED. BAR_DEFAULT is
         * used when none is given.
         */
        fun newInstance(barVisibility: Int = BAR_DEFAULT): NotificationsFragment {
            val fragment = NotificationsFragment()

            val args = Bundle()
            args.putInt(IS_DETACHED, barVisibility)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first use, in loadData, and then reused for every reload.
     */
    private val notificationsRepository: Repository<List<Notification>> by lazy {
        RepositoryFactory.createNotificationsRepository()
    }

    /**
     * Assigned in onCreateView; calling adapter() before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _adapter: NotificationsAdapter

    /**
     * Filled in by the ReadCharity callback. Until that returns it stays null, so a donation or
     * tree-planting tap made earlier ends in showInfoNotAvailable.
     */
    private var charity: Charity? = null

    private val readNotificationsCallback = object : ReadEntity.Callback<List<Notification>> {
        override fun onCachedResultReady(cachedVersion: List<Notification>) {
            super.onCachedResultReady(cachedVersion)
        }

        override fun onSuccess(entity: List<Notification>) {
            bindData(entity)
        }

        // Turns off the refresh spinner that loadData turned on; the adapter list is left
        // unchanged here.
        override fun onError(throwable: Throwable) {
            setErrorView()
            requireView().findViewById<SwipeRefreshLayout?>(R.id.community_fragment_swipeRerefreshLayout)
                ?.isRefreshing = false
        }

        // The refresh failed but a cached list exists, so the cache goes through the same binding
        // path as fresh data.
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<Notification>) {
            bindData(cachedVersion)
        }

        private fun bindData(entity: List<Notification>) {
            val self = this@NotificationsFragment
            // Sorting and the mark calls run off the main thread; the fragment state and views are
            // written only inside lifecycleScope coroutines, which run on the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                // Newest first: dates 3, 1 and 2 come out as 3, 2, 1.
                val sorted = entity.sortedByDescending { it.date }
                // Assigned on the main thread, where loadData reads notifications.size for its
                // guard.
                lifecycleScope.launch { self.notifications = sorted }
                // Notifications without an action have no tap step that would mark them, so they
                // are marked read here; those with an action are marked in setupAdapterListener
                // when tapped.
                val unreadNotifications = sorted.filterNot { it.hasAction }
                markAllSeen()
                markAsRead(unreadNotifications)
                // Suspends until the fragment is RESUMED, so a list that arrives while the
                // fragment is paused is drawn only when it comes back to the front.
                lifecycleScope.launchWhenResumed {
                    self.adapter().apply {
                        list = sorted
                        notifyDataSetChanged()
                    }
                    self.requireView().findViewById<SwipeRefreshLayout?>(R.id.community_fragment_swipeRerefreshLayout)
                        ?.isRefreshing = false
                    self.requireView().findViewById<StyleableTextView?>(R.id.community_fragment_emptyView)
                        ?.visibility = if (sorted.isNotEmpty()) View.GONE else View.VISIBLE
                    self.requireView().findViewById<StyleableTextView?>(R.id.community_fragment_errorView)
                        ?.visibility = View.GONE
                    self.requireView().findViewById<RecyclerView?>(R.id.community_fragment_recyclerView)
                        ?.visibility = View.VISIBLE
                }
            }
        }
    }

    private var notifications: List<Notification> = listOf()

    /**
     * When the server call succeeds, a broadcast with this action string is sent so receivers
     * learn the seen state changed; a failure is only reported.
     */
    private fun markAllSeen() {
        MarkAllNotificationsAsSeen(
            object : MarkAllNotificationsAsSeen.Callback {
                override fun onSuccess() {
                    val intent = Intent("NEW_NOTIFICATION_EVENT_ACTION")
                    this@NotificationsFragment.requireContext().sendBroadcast(intent)
                }

                override fun onError(t: Throwable) {
                    ErrorReportService.report(t)
                }
            },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            NotificationWebApi(WebClient.forSst, AuthStorageService)
        ).perform()
    }

    /**
     * -1 stands for an unknown total, which keeps loadData's guard from returning early.
     */
    private var total = -1

    private fun markAsRead(notifications: List<Notification>) {
        // An empty list creates no use case and sends no request.
        if (notifications.isEmpty()) return
        MarkNotificationsAsRead(
            object : MarkNotificationsAsRead.Callback {
                override fun onSuccess(notifications: List<Notification>) {
                }

                override fun onError(notifications: List<Notification>, t: Throwable) {
                    ErrorReportService.report(t)
                }
            },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            notifications,
            NotificationWebApi(WebClient.forSst, AuthStorageService)
        ).perform()
    }

    override fun reloadData(forceRefresh: Boolean) {
        // Clears the held list so loadData's size guard cannot stop the reload.
        notifications = listOf()
        loadData()
    }

    private fun loadData() {

        // Returns early only once a non-negative total is known and the held list already has at
        // least that many items.
        if (total >= 0 && notifications.size >= total) {
            return
        }

        // Turned off again by bindData or by the error callback.
        requireView().findViewById<SwipeRefreshLayout?>(R.id.community_fragment_swipeRerefreshLayout)
            ?.isRefreshing = true

        // Charity is always reloaded with forceRefresh so that the donation and tree-planting
        // pages read current project descriptions.
        ReadCharity(
            ReadEntityCallback { this.charity = it },
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            RepositoryFactory.createCharityRepository(),
            LastSynced,
            LastFailure,
            forceRefresh = true
        ).perform()

        // The main-thread side is tied to the view lifecycle scope, so results are delivered only
        // while the fragment's view exists.
        ReadNotifications(
            readNotificationsCallback,
            CoroutineScope(Dispatchers.IO),
            viewLifecycleOwner.lifecycleScope,
            notificationsRepository,
            LastSynced,
            LastFailure
        ).perform()
    }

    override fun adapter(): NotificationsAdapter {
        return _adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates the layout; the adapter is built afterwards, before
        // onViewCreated attaches its listener.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        _adapter = NotificationsAdapter(translation)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAdapterListener()

        loadData()
    }

    /**
     * onStart runs after onViewCreated on first display and again each time the fragment is
     * started, so loadData runs from both on first display.
     */
    override fun onStart() {
        super.onStart()
        loadContents()
    }

    override fun loadContents() {
        loadData()
    }

    private fun setupAdapterListener() {
        adapter().setListener(object : NotificationsAdapter.Listener {
            override fun onItemClicked(notification: Notification) {
                // Taps that arrive after the fragment has left its activity are ignored, since
                // every route below needs the activity or context.
                if (!isAdded) return
                // Only notifications with an action are marked read on tap; the rest were already
                // marked in bindData.
                if (notification.hasAction) MarkNotificationsAsRead(
                    object : MarkNotificationsAsRead.Callback {
                        override fun onSuccess(notifications: List<Notification>) {
                        }

                        override fun onError(notifications: List<Notification>, t: Throwable) {
                            ErrorReportService.report(t)
                        }
                    },
                    CoroutineScope(Dispatchers.IO),
                    lifecycleScope,
                    listOf(notification),
                    NotificationWebApi(WebClient.forSst, AuthStorageService)
                ).perform()
                when (val data = notification.data) {
                    is NotificationData.Referral -> {
                        goToQrCodeScanner()
                    }
                    is NotificationData.Community -> {
                        val postId = data.postId
                        // A post is opened only when the notification carries a comment, whose id
                        // goes along as commentId; without one the tap opens nothing.
                        data.comment?.let {
                            openPost(postId, it.id)
                        }
                    }
                    is NotificationData.Donation -> {
                        openDonationInfo(data.id)
                    }
                    is NotificationData.Lottery -> {
                        openLotteryInfo(data.id)
                    }
                    is Badge -> {
                        showBadgeDetails(data)
                    }
                    is NotificationData.Challenge -> {
                        openChallengeInfo(data.id)
                    }
                    is NotificationData.TreePlanting -> {
                        openTreePlantingInfo(data.id)
                    }
                    is NotificationData.Message -> {

                    }
                    is NotificationData.Invitee -> {
                        openKudos()
                    }
                }
            }
        })
    }

    /**
     * A null postId opens nothing; an AppError with the translated not-found title and details is
     * reported.
     */
    private fun openPost(postId: Long?, commentId: Long?) = ViewUtils.presentSafelyWithContext(this) {
        if (postId != null) {
            startActivity(PostDetailsActivity.newIntent(it, postId, false, commentId))
        } else {
            val title = translation.tr(R.string.error_post_not_found_title)
            val details = translation.tr(R.string.error_post_not_found_details)
            ErrorReportService.report(AppError(title, details))
        }
    }

    private fun showBadgeDetails(badge: Badge) {
        val bottomSheet = BadgeDetailsBottomSheet()
        // The bottom sheet gets only the badge type, under the key BADGE_TYPE.
        bottomSheet.arguments = bundleOf("BADGE_TYPE" to badge.type)
        bottomSheet.show(this.parentFragmentManager, null)
    }

    private fun openChallengeInfo(id: Long) = ViewUtils.presentSafelyWithContext(this) {
        this.startActivity(ChallengeResultsActivity.newIntent(it))
    }

    private fun openKudos() = ViewUtils.presentSafelyWithContext(this) {
        // The Kudos screen is started and the host activity finished, so back does not return
        // here; a host that is not an AppCompatActivity does nothing.
        val activity = activity as? AppCompatActivity
        if (activity != null) {
            activity.startActivity(KudosActivity.newIntent(activity))
            activity.finish()
        }
    }

    private fun openLotteryInfo(id: Long) = ViewUtils.presentSafelyWithContext(this) {
        val intent = Intent(requireContext(), LotteryDetailsActivity::class.java)
        // The lottery id travels as the lottery_id extra.
        intent.putExtra("lottery_id", id)
        this.startActivity(intent)
    }

    private fun openDonationInfo(id: Long) = ViewUtils.presentSafelyWithContext(this) {
        openCharityInfo()
    }

    /**
     * Both donation and tree-planting taps land here, and the page is chosen by charity.isCash,
     * not by the tapped kind. When isCash is false or charity is null, the donation project's
     * description is used; when it is true, the tree-planting project's description is used. The
     * text is wrapped by completeHtmlFrom and shown with an empty title. If any link in the chain
     * is null, the not-available message is shown instead.
     */
    private fun openCharityInfo() = ViewUtils.presentSafelyWithContext(this) {
        val activity = this.activity ?: return@presentSafelyWithContext
        if (charity?.isCash != true) {
            charity?.donation?.project?.description?.let {
                ViewUtils.completeHtmlFrom(it)
            }?.let {
                val intent = TitleAndWebActivity.forRawContent(activity, "", it)
                startActivity(intent)
                // Leaving here skips the not-available message at the end.
                return@presentSafelyWithContext
            }
        } else {
            charity?.treePlanting?.project?.description?.let {
                ViewUtils.completeHtmlFrom(it)
            }?.let {
                val intent = TitleAndWebActivity.forRawContent(activity, "", it)
                startActivity(intent)
                return@presentSafelyWithContext
            }
        }
        showInfoNotAvailable()
    }

    /**
     * The message appears only when the host is a TopLevelActivity; any other host shows nothing.
     */
    private fun showInfoNotAvailable() = ViewUtils.presentSafelyWithContext(this) {
        (activity as? TopLevelActivity)?.showMessage(
            SnackBarData(
                translation.tr(R.string.info_no_longer_available_message),
                translation.tr(R.string.info_no_longer_available_details)
            )
        )
    }

    private fun openTreePlantingInfo(id: Long) = ViewUtils.presentSafelyWithContext(this) {
        openCharityInfo()
    }

    /**
     * The scanner is added over homeContainerView and put on the back stack so back removes it.
     * commitAllowingStateLoss lets the commit go through even after the activity state was saved,
     * and the bottom nav is hidden while the scanner is shown.
     */
    private fun goToQrCodeScanner() = ViewUtils.presentSafelyWithContext(this) {
        val qrCodeFragment = QrCodeFragment.newInstance(QrCodeFragment.INVITE)
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(
                R.id.homeContainerView,
                qrCodeFragment,
                QrCodeFragment::class.simpleName
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
        (activity as? TopLevelActivity)?.hideBottomNav()
    }

    /**
     * Position 0 holds the newest notification because bindData sorts by descending date.
     */
    override fun jumpToTop() {
        requireView().findViewById<RecyclerView>(R.id.community_fragment_recyclerView)
            .scrollToPosition(0)
    }

    /**
     * Supplies the string resource for the message shown when there are no notifications.
     */
    override fun emptyMessageRes(): Int {
        return R.string.community_activities_empty_message
    }
}
