/*
 * Shows the waiting screen while a user's organisation email is not yet confirmed. The company
 * email and image come from the fragment arguments in onCreate, and the view is inflated before
 * translated texts and click handlers are bound. The confirm button clears the local challenge and
 * profile data and LastSynced, then reads the home office settings and continues onboarding
 * whatever the result. The cancel button either leaves the challenge after a confirmation dialog,
 * or tells the host it was cancelled, depending on whether onboarding has finished. The host
 * context must implement Listener, or onAttach throws.
 */
package com.zenrania.changers.view.challenge

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.FragmentPendingConfirmationBinding
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettings
import com.zenrania.changers.domain.usecase.homeOffice.settings.ReadHomeOfficeSettings
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.shared.stockcallbacks.UpToDateProfileCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class PendingConfirmation : BaseFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    internal lateinit var bindings: FragmentPendingConfirmationBinding
    /**
     * Set from the host in onAttach and cleared in onDetach. Every call uses ?., so callbacks that
     * arrive after detach are dropped.
     */
    internal var listener: PendingConfirmation.Listener? = null
    /**
     * Null when there are no arguments or the key is missing. The message then shows an empty
     * string in its place.
     */
    private var companyEmail: String? = null
    /**
     * When null, no image is loaded and the illustration keeps its layout visibility.
     */
    private var orgaImage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both fields stay null; newInstance always sets the email key.
        arguments?.let {
            companyEmail = it.getString(COMPANY_EMAIL)
            orgaImage = it.getString(ORGA_IMAGE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindings = FragmentPendingConfirmationBinding.inflate(inflater)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTranslations()
        setListeners()
    }

    private fun loadTranslations() {
        with(getTranslation()) {
            Applanga.setText(bindings.fragmentJoinChallengeMessage,
                tr(R.string.org_confirmation_dialog_text, companyEmail ?: ""))
            Applanga.setText(bindings.fragmentJoinChallengeTitle,
                tr(R.string.pending_confirmation_title))
            // The label reads the same onboarding flag as the cancel click handler, so the text
            // matches what the button will do.
            Applanga.setText(bindings.fragmentPendingConfirmationCancelButton,
                Utils.fromHtml(
                    if (!App.prefs().isOnboardingFinished) {
                        tr(R.string.pending_confirmation_cancel)
                    } else {
                        tr(R.string.register_detected_leave_challenge_btn)
                    }
                )
            )
            Applanga.setText(bindings.fragmentPendingConfirmationConfirmed,
                tr(R.string.pending_confirmation_confirmed))
            Applanga.setText(bindings.fragmentPendingConfirmationOpenEmail,
                tr(R.string.pending_confirmation_open_email_app))
            Applanga.setText(bindings.fragmentPendingConfirmationResendEmail,
                tr(R.string.pending_confirmation_resend_email))
        }
    }

    private fun setListeners() {
        // The illustration is made visible right after the request is queued, before Coil has
        // finished loading the image.
        orgaImage?.let { img ->
            bindings.fragmentJoinChallengeIllustration.apply {
                Coil.imageLoader(context)
                    .enqueue(
                        ImageRequest.Builder(context)
                            .data(img)
                            .target(this)
                            .build()
                    )
            }
            bindings.fragmentJoinChallengeIllustration.visibility = View.VISIBLE
        }
        bindings.fragmentPendingConfirmationOpenEmail.setOnClickListener { openEmailApp() }
        bindings.fragmentPendingConfirmationResendEmail.setOnClickListener { resendEmail() }
        bindings.fragmentPendingConfirmationConfirmed.setOnClickListener{
            // The spinner is not hidden on this path here, because continueOnboarding passes
            // control to the listener.
            bindings.fragmentJoinChallengeProgressBar.root.visibility = View.VISIBLE
            // runBlocking waits until both tables are cleared before the settings read is built,
            // so the read never overlaps the clearing.
            runBlocking(Dispatchers.IO) {
                App.room.challengeDao().clear()
                App.room.profileDao().clear()
            }
            // Skipped when LastSynced.database is null.
            LastSynced.database?.clear()

            // All three outcomes (success, error, or stale cached data) call continueOnboarding,
            // so a failed settings read does not stop onboarding.
            val readHomeOfficeSettingsUseCase =
                ReadHomeOfficeSettings(object : ReadHomeOfficeSettings.Callback {
                    override fun onSuccess(entity: HomeOfficeSettings) {
                        continueOnboarding()
                    }

                    override fun onError(throwable: Throwable) {
                        continueOnboarding()
                    }

                    override fun onCannotRefresh(
                        throwable: Throwable,
                        cachedVersion: HomeOfficeSettings
                    ) {
                        continueOnboarding()
                    }
                }, CoroutineScope(Dispatchers.IO),
                    CoroutineScope(Dispatchers.Main),
                    RepositoryFactory.homeOfficeSettingsRepository,
                    LastSynced, LastFailure, false, false)
            
            readHomeOfficeSettingsUseCase.perform()
        }
        bindings.fragmentPendingConfirmationCancelButton.setOnClickListener {
            // Finished onboarding means the user already belongs to a challenge, so the user is
            // asked before leaving. Otherwise the host is simply told the screen was cancelled.
            if (App.prefs().isOnboardingFinished) {
                with(AlertDialog.Builder(
                    ContextThemeWrapper(
                        requireContext(),
                        R.style.AppTheme_AlertDialogStyle
                    )
                )) {
                    Applanga.setTitle(this, getTranslation().tr(R.string.leave_challenge_alert_title))
                    Applanga.setMessage(this, getTranslation().tr(R.string.leave_challenge_alert_copy))
                    // Yes shows the spinner and calls leaveChallenge. The lambda wrapped in
                    // UpToDateProfileCallback hides the spinner and sends the host to the join
                    // challenge screen.
                    Applanga.setPositiveButton(this, getTranslation().tr(R.string.action_yes)) { _, _ ->
                        bindings.fragmentJoinChallengeProgressBar.root.visibility = View.VISIBLE
                        OrganisationApi(AuthStorageService)
                            .leaveChallenge(LeaveChallengeCallback(UpToDateProfileCallback {
                                bindings.fragmentJoinChallengeProgressBar.root.visibility =
                                    View.GONE
                                listener?.showJoinChallenge()
                            }))
                    }
                    Applanga.setNegativeButton(this, getTranslation().tr(R.string.action_no)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    show()
                }
            } else {
                listener?.onCanceled()
            }
        }

    }

    /**
     * Called from each ReadHomeOfficeSettings callback.
     */
    internal fun continueOnboarding() {
        // call listerner after refreshing the OnboardingController
        OnboardingController.refreshOnboarding()
        listener?.onEmailConfirmed()
    }

    private fun openEmailApp() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {ViewUtils.launchEmailApp(it)}
    }

    /**
     * The spinner is shown until the request returns. Success hides it and shows a translated
     * toast.
     */
    private fun resendEmail() {
        val api = OrganisationApi(AuthStorageService)
        bindings.fragmentJoinChallengeProgressBar.root.visibility = View.VISIBLE
        api.resendEmail(object : BaseCallback<Any>() {
            override fun onSuccess(result: Any) {
                bindings.fragmentJoinChallengeProgressBar.root.visibility = View.GONE
                showToast(
                    getTranslation().tr(R.string.pending_confirmation_email_resent)
                )
            }

            // A non-null error is reported, the spinner is hidden, and true is returned. A null
            // error returns false and leaves the spinner visible.
            override fun onError(error: AppError?, httpStatusCode: Int) = if (null != error) {
                ErrorReportService.report(error)
                bindings.fragmentJoinChallengeProgressBar.root.visibility = View.GONE
                true
            } else false
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Host activities must implement Listener. Any other context fails fast here with a
        // RuntimeException, so listener is never a wrong type.
        if (context is PendingConfirmation.Listener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement PendingConfirmationFragment.Listener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface Listener {
        fun onCanceled()
        fun onEmailConfirmed()
        fun showJoinChallenge()
    }

    companion object {
        const val COMPANY_EMAIL = "company_email"
        const val ORGA_IMAGE = "orga_image"

        @JvmStatic
        fun newInstance(companyEmail: String, img: String?) =
            PendingConfirmation().apply {
                arguments = Bundle().apply {
                    putString(COMPANY_EMAIL, companyEmail)
                    putString(ORGA_IMAGE, img)
                }
            }
    }
}
