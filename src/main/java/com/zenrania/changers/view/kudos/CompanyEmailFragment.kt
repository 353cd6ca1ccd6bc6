/*
 * Collects the user's company e-mail address, either during onboarding or later, and saves it to
 * the profile. On start it loads the stored profile into the input and hides a loading overlay. As
 * the user types, a pattern check decides whether the confirm button is visible. Confirming passes
 * the typed text to EditProfile, whose callback either notifies the Listener or reports a
 * translated error. The Listener comes only from setListener, so without that call every
 * navigation click does nothing.
 */
package com.zenrania.changers.view.kudos

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.EditProfile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableEditText
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.AfterTextChangedListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.regex.Pattern

/**
 * Requests the corporate e-mail.
 */
@AndroidEntryPoint
class CompanyEmailFragment : Hilt_CompanyEmailFragment() {
    private var listener: Listener? = null
    fun setListener(listener: Listener?) { this.listener = listener }

    companion object {
        /**
         * Argument key for the onboarding flag that onViewCreated reads.
         */
        const val ONBOARDING = "onboarding"

        /**
         * Factory.
         */
        @JvmStatic
        fun newInstance(onboarding: Boolean = false): CompanyEmailFragment {
            // The flag goes into the arguments bundle rather than a field, so it is still readable
            // after the system recreates the fragment; calling newInstance() with no value stores
            // false.
            return CompanyEmailFragment().also {
                val bundle = Bundle()
                bundle.putBoolean(ONBOARDING, onboarding)
                it.arguments = bundle
            }
        }
    }

    /**
     * Callbacks expected by activity using this fragment.
     */
    interface Listener {
        /**
         * Go back to organisation details.
         */
        fun onBackToOrgDetails()

        /**
         * User wishes not to set a company e-mail.
         */
        fun onSkipCompanyEmail()

        /**
         * User has provided a company email.
         */
        fun onCompanyEmailSet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.company_email_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key counts as not onboarding. During onboarding the close button is
        // removed with GONE, leaving only the skip and back actions.
        if (arguments?.getBoolean(ONBOARDING, false) == true) {
            requireView().findViewById<StyleableImageButton>(R.id.kudos_email_close).visibility = View.GONE
        }
        loadTranslations()
        setupListeners()
    }

    /**
     * Setup click listeners.
     */
    private fun setupListeners() {
        requireView().findViewById<StyleableEditText>(R.id.kudos_email_input).addTextChangedListener(object : AfterTextChangedListener() {
            override fun afterTextChanged(s: Editable?) {
                refreshConfirmButton(s)
            }
        })
        requireView().findViewById<StyleableTextView>(R.id.kudos_email_skipButton).setOnClickListener {
            listener?.onSkipCompanyEmail()
        }
        // Close and skip fire the same callback, so closing counts as skipping.
        requireView().findViewById<StyleableImageButton>(R.id.kudos_email_close).setOnClickListener {
            listener?.onSkipCompanyEmail()
        }
        requireView().findViewById<StyleableTextView>(R.id.kudos_email_backToOrganisationDetailsButton).setOnClickListener {
            listener?.onBackToOrgDetails()
        }
        requireView().findViewById<StyleableButton>(R.id.kudos_email_confirmButton).setOnClickListener {
            submit()
        }
    }

    val pattern: Pattern = Pattern.compile(".+@.+\\..+")

    /**
     * Attempt to submit the data.
     */
    private fun submit() {
        // The address is read from the input when submit runs. The update receives a fresh IO
        // scope together with the fragment's lifecycleScope, not the view lifecycle scope used in
        // onStart.
        EditProfile(object : EditProfile.Callback {
            override fun onSuccess(result: Profile) {
                // Both outcomes hide the progress bar before doing anything else.
                requireView().findViewById<View>(R.id.kudos_email_progressBar).visibility = View.GONE
                listener?.onCompanyEmailSet()
                Logger.logIfDebug(CompanyEmailFragment::class.simpleName, "SUCCESS: $result")
            }

            override fun onError(throwable: Throwable) {
                requireView().findViewById<View>(R.id.kudos_email_progressBar).visibility = View.GONE
                // On failure the user sees a fixed, translated invalid-address message; the
                // throwable itself is not passed on.
                ErrorReportService.report(
                    error = AppError(
                        message = translation.tr(R.string.companyemail_invalid_title),
                        details = translation.tr(R.string.companyemail_invalid_message)
                    )
                )
            }
        }, CoroutineScope(Dispatchers.IO), lifecycleScope, RepositoryFactory.createProfileRepository(), RepositoryFactory.createUserStatisticsRepository(), companyEmail = requireView().findViewById<StyleableEditText>(R.id.kudos_email_input).text.toString()).perform()
    }

    /**
     * Shows the confirm button only when the input looks like an e-mail address.
     */
    private fun refreshConfirmButton(s: Editable?) {
        // Calling toString() on a null Editable gives "null", which contains no @, so the button
        // is hidden.
        pattern.matcher(s.toString()).apply {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
            // the input becomes valid.
            requireView().findViewById<StyleableButton>(R.id.kudos_email_confirmButton).run { visibility = if (matches()) View.VISIBLE else View.INVISIBLE }
        }
    }

    /**
     * Translate in the correct language.
     */
    private fun loadTranslations() {
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.kudos_email_title),
            translation.tr(R.string.kudos_email_title)
        )
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.kudos_email_organisationEntityHint),
            translation.tr(R.string.kudos_email_input_label)
        )
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.kudos_email_message),
            translation.tr(R.string.kudos_email_message)
        )
        Applanga.setText(
            requireView().findViewById<StyleableButton>(R.id.kudos_email_confirmButton),
            translation.tr(R.string.challenge_settings_continue_btn)
        )
        // The back and skip labels go through Utils.fromHtml, so their translations may carry HTML
        // markup; the other labels are set as plain text.
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.kudos_email_backToOrganisationDetailsButton),
            Utils.fromHtml(translation.tr(R.string.kudos_email_back))
        )
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.kudos_email_skipButton),
            Utils.fromHtml(translation.tr(R.string.thanks_not_now))
        )
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so returning to the screen reloads the stored address into the
        // input and replaces any unsaved typing once the profile arrives. A missing company e-mail
        // becomes an empty field.
        ReadProfile(
            ReadEntityCallback { p: Profile ->
                Applanga.setText(requireView().findViewById<StyleableEditText>(R.id.kudos_email_input), p.user.companyEmail ?: "")
                // The loading overlay stays up until a profile has been read.
                requireView().findViewById<FrameLayout>(R.id.kudos_email_loading).visibility = View.GONE
            },
            CoroutineScope(Dispatchers.IO),
            viewLifecycleOwner.lifecycleScope,
            RepositoryFactory.createProfileRepository(),
            LastSynced,
            LastFailure,
            false
        ).perform()
    }
}
