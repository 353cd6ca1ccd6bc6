/*
 * Hosts the more tab as one FragmentContainerView whose child fragment manager holds
 * MoreScreenFragment. Overlays are stacked on top of it: a QR invite screen and a chain of
 * organisation and company-email screens. Each overlay is added to R.id.container and gets a
 * listener built here; that listener removes it and shows or hides the activity's bottom
 * navigation. Launch options travel in the activity intent: newIntent writes them, onCreate reads
 * the organisation flag and the lazy contents reads the scroll flag. On start, and whenever the
 * tab is shown again, a delayed check of that intent sends OAuth callback paths to
 * MoreScreenFragment.
 */
package com.zenrania.changers.view.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.kudos.CompanyEmailFragment
import com.zenrania.changers.view.kudos.CompanyEmailPendingFragment
import com.zenrania.changers.view.kudos.EditCompanyEmail
import com.zenrania.changers.view.kudos.OrganisationDetailsFragment
import com.zenrania.changers.view.kudos.OrganisationSetupFragment
import com.zenrania.changers.view.main.TopLevelActivity
import com.zenrania.changers.view.qrcode.QrCodeFragment
import com.zenrania.changers.view.shared.TopLevelFragment
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.messaging.SnackBarData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MoreScreenParentFragment : TopLevelFragment(),
        MoreScreenFragment.Listener,
        QrCodeFragment.Listener {

    companion object {

        /**
         * Extra keys shared by newIntent and the readers of the activity intent (readArguments and
         * contents), so both sides must use these constants.
         */
        private const val SCROLL_TO_TRACKING = "scroll_to_tracking"
        private const val LAUNCH_ORGANISATION_SETTINGS = "launch_organisation_settings"

        /**
         * Tag for the EditCompanyEmail overlay added by navigateToChangeCompanyEmail.
         */
        private const val EDIT_COMPANY_EMAIL = "ChangeCompanyEmail"

        /**
         * Builds an intent for HomeActivity that selects this tab through TAB_TO_SHOW_ID. The
         * clear-task flags discard any existing task, so a fresh activity and fragment read the
         * new extras in onCreate.
         */
        fun newIntent(
            context: Context,
            scrollToTracking: Boolean = false,
            launchOrganisationSettings: Boolean = false
        ) = Intent(context, HomeActivity::class.java).apply {
            putExtra("TAB_TO_SHOW_ID", R.id.bottomnav_more)
            putExtra(SCROLL_TO_TRACKING, scrollToTracking)
            putExtra(LAUNCH_ORGANISATION_SETTINGS, launchOrganisationSettings)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

    }

    // Data
    private var launchOrganisationSettings = false

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs here because requireActivity() is usable once the fragment is attached, and the
        // flag must be set before onStart checks it.
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is built in code rather than inflated; giving it the id R.id.container lets
        // every transaction in this class target it.
        return FragmentContainerView(requireContext())
            .apply { id = R.id.container }
            .also {
                // MoreScreenFragment is added only on first creation. After recreation the child
                // manager restores it, and contents then finds that restored instance instead of
                // creating a second one.
                if (savedInstanceState == null) {
                    childFragmentManager
                        .beginTransaction()
                        .add(R.id.container, contents)
                        .commit()
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().invalidateOptionsMenu()
    }

    private fun readArguments() {
        launchOrganisationSettings = requireActivity().intent.getBooleanExtra(LAUNCH_ORGANISATION_SETTINGS, false)
    }

    /**
     * Picks the first organisation screen from the profile: a verified email opens the all-set-up
     * screen, an unverified email opens the pending screen, and no email with an organisation id
     * opens company email entry. Anything else opens organisation details. A null
     * companyEmailVerified counts as unverified, so a blank email with a null organisationEntity
     * falls to details.
     */
    override fun openOrganisationDetails(profile: Profile) {
        if (profile.user.companyEmailVerified == true)
            navigatetoOrganisationAllSetup()
        else if (!profile.user.companyEmail.isNullOrBlank() && profile.user.companyEmailVerified != true)
            navigateToConfirmationEmailPending()
        else if (profile.user.companyEmail.isNullOrBlank() && profile.user.organisationEntity?.id != null)
            navigateToCompanyEmailSettings()
        else navigateToOrganisationDetails()
    }

    /**
     * The overlay is tagged with the class simple name so removeQrCodeFragment can find it. It
     * also goes on the back stack; commitAllowingStateLoss lets the change go through even after
     * state has been saved.
     */
    override fun openInviteFriends() {
        childFragmentManager
            .beginTransaction()
            .add(R.id.container, QrCodeFragment.newInstance(QrCodeFragment.INVITE), QrCodeFragment::class.simpleName)
            .addToBackStack(null)
            .commitAllowingStateLoss()
        (requireActivity() as HomeActivity).hideBottomNav()
    }

    override fun onScanCancelled() {
        removeQrCodeFragment()
    }

    override fun onDoneScanning() {
        removeQrCodeFragment()
    }

    /**
     * Does nothing when no fragment carries the QR tag. Otherwise the bottom nav is shown only
     * once the removal has committed.
     */
    private fun removeQrCodeFragment() {
        childFragmentManager.findFragmentByTag(QrCodeFragment::class.simpleName)?.also {
            childFragmentManager
                .beginTransaction()
                .remove(it)
                .runOnCommit { (requireActivity() as TopLevelActivity).showBottomNav() }
                .commitAllowingStateLoss()
            // Also pops the back stack entry pushed by openInviteFriends, so that entry does not
            // linger after the overlay is gone.
            childFragmentManager.popBackStack()
        }
    }

    /**
     * Each listenerFor overload captures one fragment instance, so its callbacks remove exactly
     * the fragment they were attached to.
     */
    private fun listenerFor(companyEmailFragment: CompanyEmailFragment) = object : CompanyEmailFragment.Listener {
        override fun onBackToOrgDetails() {
            navigateToOrganisationDetails(companyEmailFragment)
        }

        override fun onSkipCompanyEmail() {
            removeCompanyEmailFragment()
        }

        private fun removeCompanyEmailFragment() {
            childFragmentManager
                .beginTransaction()
                .remove(companyEmailFragment)
                .commitAllowingStateLoss()
            (requireActivity() as HomeActivity).showBottomNav()
        }

        // Removes the email entry screen first, then stacks the pending screen, which hides the
        // bottom nav again.
        override fun onCompanyEmailSet() {
            removeCompanyEmailFragment()
            navigateToConfirmationEmailPending()
        }

    }

    /**
     * Callbacks of the pending screen; each removes this instance before or instead of opening the
     * next screen.
     */
    private fun listenerFor(companyEmailPendingFragment: CompanyEmailPendingFragment) = object : CompanyEmailPendingFragment.Listener {
        override fun dismissConfirmationPendingFragment() {
            childFragmentManager
                .beginTransaction()
                .remove(companyEmailPendingFragment)
                .commitAllowingStateLoss()
            (requireActivity() as HomeActivity).showBottomNav()
        }

        override fun navigateToOrganisationDetailsAllSetup() {
            navigatetoOrganisationAllSetup(companyEmailPendingFragment)
            (requireActivity() as HomeActivity).hideBottomNav()
        }

        // Swaps the pending screen for a new email entry screen in one transaction. The listener
        // is attached in runOnCommit, so it is set only after the swap has committed.
        override fun navigateToEditCompanyEmail() {
            val fragment = CompanyEmailFragment.newInstance()
            childFragmentManager
                .beginTransaction()
                .remove(companyEmailPendingFragment)
                .add(R.id.container, fragment, "OrganisationDetailsFragment")
                .runOnCommit {
                    fragment.setListener(listenerFor(fragment))

                }
                .commitAllowingStateLoss()
            (requireActivity() as HomeActivity).hideBottomNav()
        }

        override fun showMessage(title: String, message: String) {
            (requireActivity() as TopLevelActivity).showMessage(SnackBarData(title,message))
        }

    }

    private fun listenerFor(allSetupFragment: OrganisationSetupFragment) = object : OrganisationSetupFragment.Listener {

        override fun onCloseOrganisationAllSetup() {
            childFragmentManager
                .beginTransaction()
                .remove(allSetupFragment)
                .commitAllowingStateLoss()
            (requireActivity() as HomeActivity).showBottomNav()
        }

        // The removal and the new details screen go in two separate transactions.
        override fun onGoBackToOrganisationDetails() {
            childFragmentManager
                .beginTransaction()
                .remove(allSetupFragment)
                .commitAllowingStateLoss()
           navigateToOrganisationDetails()
        }

        // Replaces the all-set-up screen with the change email screen, which hides the bottom nav.
        override fun openChangeCompanyEmail() {
            childFragmentManager
                    .beginTransaction()
                    .remove(allSetupFragment)
                    .commitAllowingStateLoss()
            navigateToChangeCompanyEmail()
        }

    }
    private fun navigateToChangeCompanyEmail() {
        val changeCompanyEmail = EditCompanyEmail()
        childFragmentManager
                .beginTransaction()
                .add(R.id.container, changeCompanyEmail, EDIT_COMPANY_EMAIL)
                .runOnCommit { changeCompanyEmail.setListener(changeCompanyEmail.listenerFor()) }
                .commitAllowingStateLoss()
        (requireActivity() as HomeActivity).hideBottomNav()
    }

    /**
     * Extension on EditCompanyEmail, so this@listenerFor is the edit screen itself. Cancelling
     * replaces it with the all-set-up screen.
     */
    private fun EditCompanyEmail.listenerFor() = object : EditCompanyEmail.Listener {
        override fun onCancel() {
            navigatetoOrganisationAllSetup(this@listenerFor)
        }

        override fun onChangeEmailSuccessful() {
            // Qualified on purpose: inside this extension an unqualified childFragmentManager
            // would resolve to the EditCompanyEmail receiver's own manager, not this fragment's.
            this@MoreScreenParentFragment.childFragmentManager
                    .beginTransaction()
                    .remove(this@listenerFor)
                    .commitAllowingStateLoss()
            navigateToConfirmationEmailPending()
        }

    }


    /**
     * Adds the pending screen over whatever is in the container; callers remove their own screen
     * first when needed.
     */
    private fun navigateToConfirmationEmailPending() {
        val companyEmailPendingFragment = CompanyEmailPendingFragment.newInstance()
        childFragmentManager
            .beginTransaction()
            .add(R.id.container, companyEmailPendingFragment, "OrganisationDetailsFragment")
            .runOnCommit { companyEmailPendingFragment.setListener(listenerFor(companyEmailPendingFragment)) }
            .commitAllowingStateLoss()
        (requireActivity() as HomeActivity).hideBottomNav()
    }

    /**
     * When fragmentToReplace is given, its removal and the add happen in one transaction. Unlike
     * the runOnCommit paths, the listener here is set right after the commit is scheduled.
     */
    private fun navigateToCompanyEmailSettings(fragmentToReplace: Fragment? = null) {
        val fragment = CompanyEmailFragment.newInstance()
        childFragmentManager
            .beginTransaction()
            .apply {
                if(fragmentToReplace != null) {
                    remove(fragmentToReplace)
                }
            }
            .add(R.id.container, fragment, "OrganisationDetailsFragment")
            .commitAllowingStateLoss()
        (requireActivity() as HomeActivity).hideBottomNav()
        fragment.setListener(listenerFor(fragment))
    }

    /**
     * Details screen whose listener decides the next step. With kudosEnabled and
     * isCompanyEmailVerified both true, it is replaced by company email entry; if either is false,
     * it is simply removed and the bottom nav returns.
     */
    private fun navigateToOrganisationDetails(fragmentToReplace: Fragment? = null) {
        val organisationDetailsFragment = OrganisationDetailsFragment()
        childFragmentManager
            .beginTransaction()
            .apply {
                if(fragmentToReplace != null) {
                    remove(fragmentToReplace)
                }
            }
            .add(R.id.container, organisationDetailsFragment, "OrganisationDetailsFragment")
            .commitAllowingStateLoss()
        (requireActivity() as HomeActivity).hideBottomNav()
        organisationDetailsFragment.setListener(object : OrganisationDetailsFragment.Listener {
            override fun onOrganisationDetailsSet(kudosEnabled: Boolean, isCompanyEmailVerified: Boolean) {
                if(kudosEnabled && isCompanyEmailVerified) navigateToCompanyEmailSettings(organisationDetailsFragment)
                else removeOrganisationDetailsFragment()
            }

            override fun onSkipOrganisationDetails() {
                removeOrganisationDetailsFragment()
            }

            private fun removeOrganisationDetailsFragment() {
                childFragmentManager
                    .beginTransaction()
                    .remove(organisationDetailsFragment)
                    .commitAllowingStateLoss()
                (requireActivity() as HomeActivity).showBottomNav()
            }

        })
    }


    /**
     * Shows the all-set-up screen, optionally replacing fragmentToReplace in the same transaction.
     * The listener is attached on commit.
     */
    private fun navigatetoOrganisationAllSetup(fragmentToReplace: Fragment? = null) {
        val allSetupFragment = OrganisationSetupFragment.newInstance()
        childFragmentManager
            .beginTransaction()
            .apply {
                if(fragmentToReplace != null) {
                    remove(fragmentToReplace)
                }
            }
            .add(R.id.container, allSetupFragment, "OrganisationDetailsFragment")
            .runOnCommit {
                allSetupFragment.setListener(listenerFor(allSetupFragment))
            }
            .commitAllowingStateLoss()
        (requireActivity() as HomeActivity).hideBottomNav()
    }

    /**
     * Called when the host shows or hides this tab. On showing, it repeats the delayed deep-link
     * check from onStart and rebuilds the options menu.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            lifecycleScope.launch {
                // The coroutine runs in lifecycleScope, so the one-second wait and the deep-link
                // check are cancelled if the fragment is destroyed first.
                delay(1000)
                openDeepLink()
            }
            requireActivity().invalidateOptionsMenu()
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            delay(1000)
            openDeepLink()
        }
        // On builds where BuildUtils.isVienna3() is true, the activity's Google Fit fetch is
        // triggered on every start.
        if(BuildUtils.isVienna3()) (requireActivity() as HomeActivity).fetchGoogleFitData()

        if (launchOrganisationSettings) {
            // launchOrganisationSettings is read once in onCreate and is cleared here, so this
            // runs on the first start only. launchWhenResumed delays navigation until the
            // fragment is resumed.
            launchOrganisationSettings = false
            // ReadProfile gets an IO scope, the lifecycle scope, the profile repository and the
            // sync tables. When it delivers a profile, navigation waits for RESUMED before
            // choosing a screen.
            ReadProfile(
                    callback = ReadEntityCallback { profile ->
                        lifecycleScope.launchWhenResumed { openOrganisationDetails(profile) }
                    },
                    CoroutineScope(Dispatchers.IO),
                    lifecycleScope,
                    repository = profileRepository,
                    lastUpdateTable = LastSynced,
                    lastFailureTable = LastFailure
            ).perform()
        }
    }

    /**
     * Evaluated on first use: in onCreateView on a fresh start, or in jumpToTop. It reuses a
     * MoreScreenFragment already in the child manager, for instance a restored one, and only
     * otherwise builds one with the scroll flag, which defaults to false when the intent or extras
     * are missing.
     */
    private val contents by lazy {
        val scrollToTracking = requireActivity().intent?.run { extras?.getBoolean(SCROLL_TO_TRACKING, false) } ?: false
        (childFragmentManager.fragments.firstOrNull { it is MoreScreenFragment } as? MoreScreenFragment)
            ?: MoreScreenFragment.newInstance(scrollToTracking)
    }

    override fun jumpToTop() {
        // Reaches into the contents' view binding, so it relies on MoreScreenFragment's view
        // already existing.
        contents.binding.fragmentMoreScroll.fullScroll(View.FOCUS_UP)
    }

    override fun reloadData(forceRefresh: Boolean) {
        // nop
    }

    // OAuth

    private fun openDeepLink() {
        val intent = requireActivity().intent
        // A launch that is not ACTION_VIEW has no callback to handle; the tab's data is just
        // reloaded.
        if (Intent.ACTION_VIEW != intent.action) {
            // fragment() yields null when the fragment found for the container is not a
            // MoreScreenFragment, and then nothing is called.
            fragment()?.also {
                it.reloadData(false)
            }
            return
        }

        // A VIEW intent with no URI, or with no path, is ignored.
        val data = intent.data ?: return
        // Error reporting is set up with the activity's error view before any token request is
        // dispatched.
        ErrorReportService.setupFor(requireContext(), (requireActivity() as HomeActivity).errorView())

        Logger.logIfDebug(Logger.tag(this), "SCHEME: ${data.scheme}")
        Logger.logIfDebug(Logger.tag(this), "PATH: ${data.path}")
        Logger.logIfDebug(Logger.tag(this), "AUTHORITY: ${data.authority}")
        Logger.logIfDebug(Logger.tag(this), "DATA: ${intent.dataString}")
        Logger.logIfDebug(Logger.tag(this), "${data.path}: [ ${intent.dataString} ]")

        // Paths other than the four listed fall through silently. For example, /fitbit?code=abc
        // reaches requestFitbitToken("abc"), while Garmin reads oauth_token and oauth_verifier
        // instead of code.
        when(data.path ?: return) {
            "/runtastic" -> requestRuntasticToken(codeFrom(data))
            "/fitbit" -> requestFitbitToken(codeFrom(data))
            "/garmin" -> requestGarminToken(oauthTokenFrom(data), oauthVerifierFrom(data))
            "/misfit" -> requestMisfitToken(codeFrom(data))
        }
    }

    private fun requestRuntasticToken(code: String) {
        // The same activity intent is checked again on every start and every time the tab is
        // shown. Storing the last code keeps one callback from being delivered to
        // MoreScreenFragment repeatedly.
        if (code == prefs.lastRuntasticCode) {  // No duplicate requests
            return
        }

        prefs.lastRuntasticCode = code

        fragment()?.also {
            it.onRuntasticCodeReceived(code)
        }
    }

    private fun codeFrom(data: Uri): String {
        // A missing parameter becomes an empty string, so the token handlers never receive null.
        return data.getQueryParameter("code") ?: ""
    }

    private fun oauthTokenFrom(data: Uri): String {
        return data.getQueryParameter("oauth_token") ?: ""
    }

    private fun oauthVerifierFrom(data: Uri): String {
        return data.getQueryParameter("oauth_verifier") ?: ""
    }

    private fun requestMisfitToken(code: String) {
        if (code == prefs.lastMisfitCode) {  // No duplicate requests
            return
        }

        prefs.lastMisfitCode = code

        fragment()?.also {
            it.onMisfitCodeReceived(code)
        }
    }

    private fun requestGarminToken(oauthToken: String, oauthVerifier: String) {
        // Only the token is compared and stored; a repeat with the same token but a different
        // verifier is still skipped.
        if (prefs.lastGarminCode == oauthToken) {   // No duplicate requests
            return
        }

        prefs.lastGarminCode = oauthToken

        fragment()?.also {
            it.onGarminCodeReceived(oauthToken, oauthVerifier)
        }
    }

    private fun requestFitbitToken(code: String) {
        // Same repeat guard as Runtastic, using the stored Fitbit code.
        if (prefs.lastFitbitCode == code) {   // No duplicate requests
            return
        }

        prefs.lastFitbitCode = code

        fragment()?.also {
            it.onFitbitCodeReceived(code)
        }
    }

    /**
     * Looks up the fragment occupying R.id.container and casts it safely, giving null rather than
     * throwing when it is some other screen.
     */
    private fun fragment(): MoreScreenFragment? {
        return childFragmentManager.findFragmentById(R.id.container) as? MoreScreenFragment
    }

}
