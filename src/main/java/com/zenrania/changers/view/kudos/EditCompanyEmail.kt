/*
 * Shows a form for entering a new company email, checks the text against a simple address pattern
 * and submits it as a profile edit. After the view is created, localized texts are set through
 * Applanga and the click handlers are bound. The send button either reports a validation error or
 * starts the EditProfile use case while a progress bar is shown. Results reach the host only
 * through the optional Listener, so cancel and success do nothing until setListener has been
 * called.
 */
package com.zenrania.changers.view.kudos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.EditemailActivityBinding
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.EditProfile
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class EditCompanyEmail : Hilt_EditCompanyEmail() {

    /**
     * Assigned in onCreateView and read by every later step, so it must not be touched before the
     * view is inflated.
     */
    lateinit var binding: EditemailActivityBinding

    val pattern: Pattern = Pattern.compile(".+@.+\\..+")
    /**
     * Every call goes through ?., so while this is null, cancel and success events are dropped
     * without any error.
     */
    private var listener: Listener? = null
    fun setListener(listener: Listener?) { this.listener = listener }

    // --------------------------------------------- lifecycle -------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = EditemailActivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps only need the binding made in onCreateView, so they run here rather than
        // earlier.
        loadStrings()
        bindListeners()
    }

    private fun bindListeners() {
        // Cancel and close both end in onCancel; the fragment never dismisses itself, so closing
        // is left to the listener.
        binding.activityEditEmailCancel.setOnClickListener { listener?.onCancel() }
        binding.activityEditEmailClose.setOnClickListener { listener?.onCancel() }
        binding.activityEditEmailSendButton.setOnClickListener {
            val userEmail = binding.activityEditEmailEmail.text.toString()
            // Invalid input never starts a request; it is reported as an AppError built from the
            // translated invalid title and message.
            if (this.pattern.matcher(userEmail).matches()) {
                this.submitEmail(userEmail)
            } else {
                ErrorReportService.report(
                        AppError(
                                translation.tr(R.string.companyemail_invalid_title),
                                translation.tr(R.string.companyemail_invalid_message)
                        )
                )
            }
        }
    }

    /**
     * Shows the progress bar and submits the new email through [EditProfile].
     */
    private fun submitEmail(userEmail: String) {
        // Shown before the request starts, and both callback paths hide it again, so it stays
        // visible only while the edit is in flight.
        binding.progressBar3.root.visibility = View.VISIBLE
        // perform() at the end starts the use case; the email is the last constructor argument,
        // and the two arguments before it are null.
        EditProfile(
                object : EditProfile.Callback {
                    override fun onSuccess(profile: Profile) {
                        binding.progressBar3.root.visibility = View.GONE
                        // Success is only passed on to the listener; leaving the screen is up to
                        // it.
                        listener?.onChangeEmailSuccessful()
                    }

                    override fun onError(throwable: Throwable) {
                        binding.progressBar3.root.visibility = View.GONE
                        ErrorReportService.report(
                                AppError(
                                        translation.tr(R.string.companyemail_invalid_title),
                                        translation.tr(R.string.companyemail_invalid_message)
                                )
                        )
                    }
                },
                CoroutineScope(
                        Dispatchers.IO
                ),
                lifecycleScope,
                RepositoryFactory.createProfileRepository(),
                RepositoryFactory.createUserStatisticsRepository(),
                null,
                null,
                userEmail
        ).perform()
    }

    /**
     * Every visible text and the input hint come from translation.tr; the message and the cancel
     * label go through Utils.fromHtml so their markup is rendered.
     */
    private fun loadStrings() {
        Applanga.setText(
                binding.activityEditEmailTitle,
                translation.tr(R.string.edit_email_title)
        )
        Applanga.setText(
                binding.activityEditEmailMessage,
                Utils.fromHtml(translation.tr(R.string.rest_email_message))
        )
        Applanga.setHint(
                binding.activityEditEmailEmail,
                translation.tr(R.string.email_sample)
        )
        Applanga.setText(
                binding.activityEditEmailSendButton,
                translation.tr(R.string.onboard_reset_password_send)
        )
        Applanga.setText(
                binding.activityEditEmailCancel,
                Utils.fromHtml(translation.tr(R.string.action_cancel))
        )
        Applanga.setText(
                binding.activityEditEmailLabel,
                translation.tr(R.string.new_email)
        )
    }

    // --------------------------------------------- Types -----------------------------------------

    interface Listener {

        fun onCancel()
        fun onChangeEmailSuccessful()
    }

}
