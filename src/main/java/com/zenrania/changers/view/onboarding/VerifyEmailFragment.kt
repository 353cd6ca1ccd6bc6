/*
 * Shows the email-verification page, reusing the onboarding page binding for a title, copy
 * containing the stored user email, and a logo. The primary button sends a resend-verification
 * request through UserApi for that email and shows the progress bar until the callback answers. On
 * success a short toast confirms the resend; on error the progress bar is hidden and any non-null
 * error goes to ErrorReportService, with nothing shown to the user.
 */
package com.zenrania.changers.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.AnalyticsConsentBinding
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.user.UserApi
import com.zenrania.changers.view.challenge.BaseFragment
import com.zenrania.commonclient.presentation.navigation.OldIScreen
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.zenrania.commonclient.shared.Utils

class VerifyEmailFragment : BaseFragment(), OldIScreen {

    private var _binding: AnalyticsConsentBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView.
     */
    val binding get() = _binding!!

    override val screenType = ScreenType.VERIFY_EMAIL

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = AnalyticsConsentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        binding.btnPrimary.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.verify_email_resend_button))
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    binding.progressBar.visibility = View.VISIBLE
                    // A missing stored email is sent as an empty string rather than skipping the
                    // request.
                    UserApi(AuthStorageService).resendEmailVerificationLink(
                        App.prefs().userEmail.orEmpty(),
                        object : BaseCallback<Any>() {
                            override fun onSuccess(response: Any) {
                                binding.progressBar.visibility = View.GONE
                                // If the fragment has lost its context by the time the response
                                // arrives, no toast is shown.
                                val ctx = this@VerifyEmailFragment.context ?: return
                                Toast.makeText(
                                    ctx,
                                    translation.tr(R.string.verify_email_email_resent),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }

                            override fun onError(
                                error: AppError?,
                                httpStatusCode: Int
                            ): Boolean {
                                binding.progressBar.visibility = View.GONE
                                // A null error is not reported, but the progress bar is hidden in
                                // either case.
                                if (error != null) {
                                    ErrorReportService.report(error)
                                }
                                return true
                            }
                        })
                }
            })
        }

        binding.tvTitle.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.verify_email_title)))
        }
        binding.tvDescription.apply {
            visibility = View.VISIBLE
            // The stored email fills the copy's format argument; a missing one becomes an empty
            // string.
            Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.verify_email_copy, App.prefs().userEmail.orEmpty())))
        }
        binding.imgIllustration.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.radkultur_logo)
        }
    }
}
