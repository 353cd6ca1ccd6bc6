/*
 * Shows the screen for a company email that is waiting for confirmation. It displays the address
 * and offers buttons to open a mail app, resend the confirmation, go back or dismiss. The host
 * handles navigation and messages through a Listener it sets. onViewCreated sets the texts and
 * click handlers. onStart reads the profile, stores it, shows the address and, once it is
 * verified, asks the listener to move on. The resend button uses that stored profile, so it does
 * nothing until a profile read has delivered.
 */
package com.zenrania.changers.view.kudos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.kudos.ConfirmEmailWebApi
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.kudos.ResendCompanyEmailVerify
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class CompanyEmailPendingFragment : Hilt_CompanyEmailPendingFragment() {

    companion object {

        /**
         * Argument key for the boolean read in onViewCreated. Only newInstance writes it.
         */
        const val ONBOARDING = "onboarding"

        @JvmStatic
        fun newInstance(onboarding: Boolean = false): CompanyEmailPendingFragment {
            // The onboarding flag goes into the fragment arguments, so it is restored when Android
            // recreates the fragment. A plain field would not be restored.
            return CompanyEmailPendingFragment().also {
                it.arguments = Bundle().also { args ->
                    args.putBoolean(ONBOARDING, onboarding)
                }
            }
        }
    }

    /**
     * Implement this interface in host class to navigate.
     */
    public interface Listener {
        fun dismissConfirmationPendingFragment()
        fun navigateToEditCompanyEmail()
        fun navigateToOrganisationDetailsAllSetup()
        fun showMessage(title: String, message: String)
    }

    /**
     * Nullable, and every call uses a safe call. With no listener set, taps and callbacks that
     * navigate or show messages do nothing.
     */
    private var listener: Listener? = null
    fun setListener(listener: Listener?) { this.listener = listener }

    /**
     * Set only by the profile read started in onStart. It stays null until that read delivers.
     */
    private var profile: Profile? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.companyemailpending_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key count as false. In onboarding the close button is
        // made INVISIBLE, so it keeps its layout space, but its click handler is still attached
        // below.
        if (arguments?.getBoolean(ONBOARDING, false) == true) {
            view.findViewById<StyleableImageButton>(R.id.companyemailpending_close).visibility = View.INVISIBLE
        }

        // Both steps look views up through requireView, so they must run after the view exists.
        loadTranslations()
        setupListeners()
    }

    private fun setupListeners() {
        requireView().findViewById<StyleableButton>(R.id.companyemailpending_openappButton).setOnClickListener {
            activity?.let { ViewUtils.launchEmailApp(it) }
        }
        requireView().findViewById<StyleableButton>(R.id.companyemailpending_resendButton).setOnClickListener {
            sendConfirmationAgain()
        }
        requireView().findViewById<StyleableButton>(R.id.companyemailpending_backButton).setOnClickListener {
            listener?.navigateToEditCompanyEmail()
        }
        requireView().findViewById<StyleableImageButton>(R.id.companyemailpending_close).setOnClickListener {
            listener?.dismissConfirmationPendingFragment()
        }
        // Done and close do the same thing: each asks the host to dismiss this screen.
        requireView().findViewById<StyleableButton>(R.id.companyemailpending_doneButton).setOnClickListener {
            listener?.dismissConfirmationPendingFragment()
        }
    }

    /**
     * Sends nothing, and gives no feedback, if the profile, its user or the company email is null.
     * This is the case before the first read in onStart completes.
     */
    private fun sendConfirmationAgain() {
        profile?.user?.companyEmail?.let { email ->

            ResendCompanyEmailVerify(
                callback = object : ReadEntity.Callback<Any?> {
                    // On success the confirmation is shown by reusing this screen's own title and
                    // message strings, through the host's showMessage.
                    override fun onSuccess(entity: Any?) {
                        ViewUtils.presentSafelyWithContext(this@CompanyEmailPendingFragment) {
                            listener?.showMessage(
                                title = translation.tr(R.string.companyemailpending_title),
                                message = translation.tr(R.string.companyemailpending_message)
                            )
                        }
                    }

                    // Both failure paths are only reported. The user gets no message that the
                    // resend failed.
                    override fun onCannotRefresh(throwable: Throwable, cachedVersion: Any?) {
                        ErrorReportService.report(throwable)
                    }

                    override fun onError(throwable: Throwable) {
                        ErrorReportService.report(throwable)
                    }
                },
                backgroundContext = CoroutineScope(Dispatchers.IO),
                mainContext = lifecycleScope,
                webApi = ConfirmEmailWebApi(
                    sstClient = WebClient.forSst,
                    authRepo = AuthStorageService
                ),
                companyEmail = email
            ).let {
                it.perform()
            }
        }
    }

    /**
     * The message, resend and back texts go through Utils.fromHtml, so markup in those
     * translations is rendered. The title, open-mail and done texts are set as plain strings.
     */
    private fun loadTranslations() {
        requireView().findViewById<StyleableTextView>(R.id.companyemailpending_title).apply {
            Applanga.setText(this, translation.tr(R.string.companyemailpending_title))
        }
        requireView().findViewById<StyleableTextView>(R.id.companyemailpending_message).apply {
            Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.companyemailpending_message)))
        }
        requireView().findViewById<StyleableButton>(R.id.companyemailpending_openappButton).apply {
            Applanga.setText(this, translation.tr(R.string.login_reset_password_open_mail))
        }
        requireView().findViewById<StyleableButton>(R.id.companyemailpending_resendButton).apply {
            Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.companyemailpending_sendagain)))
        }
        requireView().findViewById<StyleableButton>(R.id.companyemailpending_backButton).apply {
            Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.companyemailpending_back)))
        }
        requireView().findViewById<StyleableButton>(R.id.companyemailpending_doneButton).apply {
            Applanga.setText(this, translation.tr(R.string.done))
        }
    }

    /**
     * onStart runs again each time the fragment becomes visible, for example after returning from
     * the mail app. The profile is read again then, so a confirmation made in between is picked
     * up.
     */
    override fun onStart() {
        super.onStart()
        val readLocalSetupCallback = ReadEntityCallback<Profile> { p ->
            ViewUtils.presentSafelyWithContext(this@CompanyEmailPendingFragment) {
                profile = p
                requireView().findViewById<StyleableTextView>(R.id.companyemailpending_email).apply {
                    Applanga.setText(this, p.user.companyEmail)
                }
                // Only an explicit true moves on; false or null leaves the user on this screen.
                // The stored profile and shown email are updated first.
                if (p.user.companyEmailVerified == true) {
                    listener?.navigateToOrganisationDetailsAllSetup()
                }
            }
        }
        // As with the resend, each start builds a new IO scope for the background work and
        // delivers the callback on lifecycleScope.
        ReadProfile(
            callback = readLocalSetupCallback,
            backgroundScope = CoroutineScope(Dispatchers.IO),
            mainScope = lifecycleScope,
            repository = RepositoryFactory.createProfileRepository(),
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            forceRefresh = true,
            preLoad = true
        ).perform()
    }
}
