/*
 * Hosts a multi-step organisation and company-email flow, showing one fragment at a time in the
 * R.id.content container and moving between steps when each fragment's listener calls back.
 * onCreate picks the first step, either straight from the onboarding flag or from the loaded
 * profile's company email state. Each navigate method commits a transaction that adds the new
 * fragment, usually removing the current one, and then attaches a listener built by the matching
 * listenerFor overload. Listeners are not restored with fragments, so after recreation they are
 * reattached by type. nextScreen ends the flow, either continuing onboarding or just finishing.
 */
package com.zenrania.changers.view.kudos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.view.messaging.SnackBarData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class OrganisationDetailsActivity : Hilt_OrganisationDetailsActivity() {

    /**
     * Tag used only for the EditCompanyEmail fragment; every other step is added under the
     * OrganisationDetailsFragment class name.
     */
    private val EDIT_COMPANY_EMAIL: String = "ChangeCompanyEmail"
    /**
     * Stays true unless the launching intent carries IS_FROM_ONBOARDING as false; intents from
     * newIntent set no extra, so they count as onboarding.
     */
    private var isFromOnboarding: Boolean = true
    override fun getStatusBarClass(): String = ".prompt"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.organisationdetails_activity)
        // The onboarding flag must be read before the restore branch, because restored listeners
        // call nextScreen, which branches on this flag.
        isFromOnboarding = intent.getBooleanExtra(IS_FROM_ONBOARDING, true)
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.content)
        // A fragment recreated after a configuration change or process death comes back without
        // its listener, so the listener is reattached and no new step is added on top of it.
        if (savedInstanceState != null && restoredFragment != null) {
            restoreListener(restoredFragment)
            return
        }
        when (isFromOnboarding) {
            true -> {
                navigateToOrganisationDetails()
            }
            false -> {
                loadProfile()
            }
        }
    }

    private fun restoreListener(fragment: Fragment) {
        // Matching is on the fragment's runtime type in the container, not its tag. An
        // OrganisationDetailsFragment is replaced with a fresh instance rather than given a
        // listener. A fragment of any other type is left without one.
        when (fragment) {
            is OrganisationDetailsFragment -> navigateToOrganisationDetails(fragment)
            is CompanyEmailFragment -> fragment.setListener(listenerFor(fragment))
            is CompanyEmailPendingFragment -> fragment.setListener(listenerFor(fragment))
            is OrganisationSetupFragment -> fragment.setListener(listenerFor(fragment))
            is EditCompanyEmail -> fragment.setListener(listenerFor(fragment))
        }
    }

    /**
     * Passes Dispatchers.IO and lifecycleScope scopes to the read, and the callbacks then navigate
     * on the result.
     */
    private fun loadProfile() {
        ReadProfile(object : ReadEntity.Callback<Profile> {
            // A cached profile alone triggers no navigation; the step is chosen only on success or
            // on a failed refresh.
            override fun onCachedResultReady(cachedVersion: Profile) {
                super.onCachedResultReady(cachedVersion)
            }

            // If the refresh fails, the cached profile still decides the step, so the screen is
            // not left empty.
            override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
                navigateToRightFragment(cachedVersion)
            }

            override fun onSuccess(entity: Profile) {
                navigateToRightFragment(entity)
            }

            // With no profile at all, only a connection error is reported, and the container stays
            // empty.
            override fun onError(throwable: Throwable) {
                ErrorReportService.report(ErrorFactory.connectionError())
            }
        }, CoroutineScope(Dispatchers.IO), lifecycleScope, profileRepository, LastSynced, LastFailure).perform()
    }

    // Picks the step of the organisation flow that matches the profile's company email state
    private fun navigateToRightFragment(profile: Profile) {
        when {
            profile.user.companyEmailVerified == true -> {
                navigatetoOrganisationAllSetup()
            }
            !profile.user.companyEmail.isNullOrBlank() && profile.user.companyEmailVerified != true -> {
                navigateToConfirmationEmailPending()
            }
            (profile.user.companyEmail.isNullOrBlank() && profile.user.organisationEntity?.id != null) -> {
                navigateToCompanyEmailSettings()
            }
            else -> {
                navigateToOrganisationDetails()
            }
        }
    }

    private fun navigateToOrganisationDetails(fragmentToReplace: Fragment? = null) {
        // Removing the old fragment and adding the new one happen in one transaction, so the
        // container never shows both or neither.
        val organisationDetailsFragment = OrganisationDetailsFragment.newInstance(true)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragmentToReplace != null) {
            fragmentTransaction.remove(fragmentToReplace)
        }
        // commitAllowingStateLoss lets the step change even after state is saved; such a change
        // can be lost if the activity is then recreated.
        fragmentTransaction.add(
            R.id.content,
            organisationDetailsFragment,
            OrganisationDetailsFragment::class.simpleName
        ).commitAllowingStateLoss()
        // The listener is set right after the commit is scheduled. Because the commit runs
        // asynchronously, this happens before the fragment is attached.
        organisationDetailsFragment.setListener(object : OrganisationDetailsFragment.Listener {
            override fun onSkipOrganisationDetails() {
                nextScreen()
            }

            override fun onOrganisationDetailsSet(
                kudosEnabled: Boolean,
                isCompanyEmailVerified: Boolean
            ) {
                when {
                    // Company email setup is needed only when kudos is enabled and the email is
                    // not yet verified; any other combination ends the flow.
                    kudosEnabled && !isCompanyEmailVerified -> {
                        removeOrganisationDetailsFragment()
                        navigateToCompanyEmailSettings(organisationDetailsFragment)
                    }
                    else -> nextScreen()
                }
            }

            private fun removeOrganisationDetailsFragment() {
                supportFragmentManager.beginTransaction()
                    .remove(organisationDetailsFragment).commitAllowingStateLoss()
            }
        })
    }

    private fun navigateToCompanyEmailSettings(fragmentToReplace: Fragment? = null) {
        val companyEmailFragment = CompanyEmailFragment.newInstance(true)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragmentToReplace != null) {
            fragmentTransaction.remove(fragmentToReplace)
        }
        // Shares the OrganisationDetailsFragment tag, so lookups by this tag cannot tell the steps
        // apart. Restoration therefore goes by container id instead.
        val tag = OrganisationDetailsFragment::class.simpleName
        fragmentTransaction.add(R.id.content, companyEmailFragment, tag)
            .commitAllowingStateLoss()
        companyEmailFragment.setListener(listenerFor(companyEmailFragment))
    }

    private fun listenerFor(companyEmailFragment: CompanyEmailFragment) =
        object : CompanyEmailFragment.Listener {
            override fun onBackToOrgDetails() {
                navigateToOrganisationDetails(companyEmailFragment)
            }

            override fun onSkipCompanyEmail() {
                nextScreen()
            }

            // The email fragment is removed in its own transaction, because the pending step is
            // added without removing anything.
            override fun onCompanyEmailSet() {
                removeCompanyEmailFragment()
                navigateToConfirmationEmailPending()
            }

            private fun removeCompanyEmailFragment() {
                supportFragmentManager.beginTransaction().remove(companyEmailFragment)
                    .commitAllowingStateLoss()
            }
        }

    private fun navigateToConfirmationEmailPending() {
        val companyEmailPendingFragment = CompanyEmailPendingFragment.newInstance(true)

        val tag = OrganisationDetailsFragment::class.simpleName

        // Nothing is removed here; callers must clear the container first or the pending fragment
        // stacks on the current one.
        supportFragmentManager.beginTransaction()
            .add(R.id.content, companyEmailPendingFragment, tag)
            .runOnCommit {
                // runOnCommit defers setting the listener until the transaction has actually run.
                companyEmailPendingFragment.setListener(listenerFor(companyEmailPendingFragment))
            }
            .commitAllowingStateLoss()
    }

    private fun navigateToChangeCompanyEmail() {
        val fragment = EditCompanyEmail()

        supportFragmentManager.beginTransaction()
            .add(R.id.content, fragment, EDIT_COMPANY_EMAIL)
            .runOnCommit {
                fragment.setListener(listenerFor(fragment))
            }
            .commitAllowingStateLoss()
    }

    private fun listenerFor(changeCompanyEmail: EditCompanyEmail) =
        object : EditCompanyEmail.Listener {
            // Cancelling an email change returns to the all-set-up step rather than to email
            // entry.
            override fun onCancel() {
                navigatetoOrganisationAllSetup(changeCompanyEmail)
            }

            // After a successful change, the new address is unverified again, so the flow goes
            // back to the pending step.
            override fun onChangeEmailSuccessful() {
                supportFragmentManager.beginTransaction().remove(changeCompanyEmail)
                    .commitAllowingStateLoss()
                navigateToConfirmationEmailPending()
            }
        }

    private fun listenerFor(companyEmailPendingFragment: CompanyEmailPendingFragment) =
        object : CompanyEmailPendingFragment.Listener {
            override fun dismissConfirmationPendingFragment() {
                nextScreen()
            }

            override fun navigateToOrganisationDetailsAllSetup() {
                navigatetoOrganisationAllSetup(companyEmailPendingFragment)
            }

            override fun navigateToEditCompanyEmail() {
                // Replaces the pending step with the email-entry fragment in a single transaction,
                // and wires its listener once the transaction has run.
                val fragment = CompanyEmailFragment.newInstance(true)

                val tag = OrganisationDetailsFragment::class.simpleName
                supportFragmentManager.beginTransaction()
                    .remove(companyEmailPendingFragment)
                    .add(R.id.content, fragment, tag)
                    .runOnCommit {
                        fragment.setListener(listenerFor(fragment))
                    }
                    .commitAllowingStateLoss()
            }

            // Forwards the fragment's message to the activity as a snackbar.
            override fun showMessage(title: String, message: String) {
                this@OrganisationDetailsActivity.showMessage(
                    SnackBarData(
                        title,
                        message
                    )
                )
            }
        }

    private fun listenerFor(allSetupFragment: OrganisationSetupFragment) =
        object : OrganisationSetupFragment.Listener {
            override fun onCloseOrganisationAllSetup() {
                nextScreen()
            }

            // Both exits remove this step before adding the next one, since the target navigate
            // methods here are called without a fragment to replace.
            override fun onGoBackToOrganisationDetails() {
                supportFragmentManager.beginTransaction().remove(allSetupFragment)
                    .commitAllowingStateLoss()
                navigateToOrganisationDetails()
            }

            override fun openChangeCompanyEmail() {
                supportFragmentManager.beginTransaction().remove(allSetupFragment)
                    .commitAllowingStateLoss()
                navigateToChangeCompanyEmail()
            }
        }

    /**
     * During onboarding, the activity finishes and the next onboarding screen starts, with the
     * companion passed as the current screen. Otherwise, finishing simply returns to whatever
     * launched this activity.
     */
    fun nextScreen() {
        when (isFromOnboarding) {
            true -> {
                finish()
                startActivity(OnboardingController.nextFrom(this, Companion))
                overridePendingTransition(R.anim.slide_in_right, 0)
            }
            false -> {
                this@OrganisationDetailsActivity.finish()
            }
        }
    }

    /**
     * Public, so it can also be called from outside the listeners; pass the current fragment to
     * swap it out in the same transaction.
     */
    fun navigatetoOrganisationAllSetup(fragmentToReplace: Fragment? = null) {
        val allSetupFragment = OrganisationSetupFragment.newInstance(true)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragmentToReplace != null) {
            fragmentTransaction.remove(fragmentToReplace)
        }
        fragmentTransaction.add(
            R.id.content,
            allSetupFragment,
            OrganisationDetailsFragment::class.simpleName
        ).runOnCommit {
            allSetupFragment.setListener(listenerFor(allSetupFragment))
        }
            .commitAllowingStateLoss()
    }

    override fun attachBaseContext(context: Context?) {
        // The base context is wrapped by Applanga.wrap before anything else uses it, so resources
        // resolve through the wrapper.
        super.attachBaseContext(Applanga.wrap(context))
    }

    /**
     * Doubles as this screen's IOnboardingScreen identity, whose tag nextScreen hands to
     * OnboardingController.
     */
    companion object : IOnboardingScreen {
        const val ORGANISATION_DETAILS = "ORGANISATION_DETAILS"
        private const val TAG = ORGANISATION_DETAILS
        private const val VERIFY_COMPANY_ADDRESS = "verify_company_email"

        /**
         * Extra key read in onCreate; when the extra is missing, onCreate treats the launch as
         * onboarding.
         */
        val IS_FROM_ONBOARDING = "is_onboarding"

        override val tag: String
            get() = TAG

        /**
         * Builds a bare intent; callers outside onboarding must add IS_FROM_ONBOARDING as false
         * themselves.
         */
        fun newIntent(context: Context) =
            Intent(context, OrganisationDetailsActivity::class.java)
    }
}
