/*
 * Shows the reset-password screen: it fills the shared title, description, field and buttons with
 * translated text, checks the entered email and passes a valid one to the host activity through
 * Listener. The host must implement Listener, since onAttach rejects any other context. The
 * reference is cleared in onDetach, so button and keyboard actions after that do nothing. Both the
 * primary button and the keyboard's submit action go through attemptResetPassword.
 */
package com.zenrania.changers.view.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.view.shared.isEmailValid
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.AfterTextChangedListener

class ResetPasswordFragment : ResetPasswordActivityContentsFragment(){

    /**
     * Set in onAttach and cleared in onDetach; every use goes through ?. so calls are skipped
     * while detached.
     */
    private var listener: Listener? = null

    override fun enableInput() {
        binding.etField.isEnabled = true
        binding.btnPrimary.isEnabled = true
    }

    /**
     * Only the field and primary button are toggled; the secondary and close buttons stay usable.
     */
    override fun disableInput() {
        binding.etField.isEnabled = false
        binding.btnPrimary.isEnabled = false
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        // INVISIBLE keeps the bar's layout space, unlike the GONE used by the Boolean overload
        // below.
        binding.progressBar.visibility = View.INVISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        } else {
            // Precondition: the hosting context must implement Listener.
            throw RuntimeException("$context must implement Listener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun setupListeners() {
        with(binding){
            fieldContainer.visibility = View.VISIBLE
            etField.setOnEditorActionListener { _, id, keyEvent ->
                if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN) {
                    return@setOnEditorActionListener false
                }
                // IME_NULL arrives for a hardware Enter key, IME_ACTION_DONE for the soft
                // keyboard's action button; other actions are left to the default handling.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptResetPassword()
                    true
                } else {
                    false
                }
            }

            etField.addTextChangedListener(object : AfterTextChangedListener() {
                override fun afterTextChanged(editable: Editable?) {
                    // Any edit clears an earlier validation message, so the error disappears as
                    // soon as the user starts correcting it.
                    tvFieldLayout.error = null
                }
            })
        }
    }

    private fun initViews() {
        with(binding){
            tvTitle.visibility = View.VISIBLE
            Applanga.setText(tvTitle, translation.tr(R.string.onboard_reset_password_title))
            tvDescription.visibility = View.VISIBLE
            Applanga.setText(tvDescription, translation.tr(R.string.rest_password_message))
            btnPrimary.visibility = View.VISIBLE
            Applanga.setText(btnPrimary, translation.tr(R.string.title_activity_reset_password))
            btnPrimary.setOnClickListener {
                attemptResetPassword()
            }
            btnSecondary.visibility = View.VISIBLE
            // The cancel label goes through Utils.fromHtml, so markup in the translated string is
            // rendered.
            Applanga.setText(btnSecondary, Utils.fromHtml(translation.tr(R.string.action_cancel)))
            btnSecondary.setOnClickListener {
                listener?.cancel()
            }
            btnClose.visibility = View.VISIBLE
            btnClose.setOnClickListener {
                // Close behaves exactly like the secondary button.
                listener?.cancel()
            }
        }
    }

    /**
     * Validates the entered email and requests a password reset for it.
     * If the email is empty or invalid, the error is shown on the field
     * and no reset is requested.
     */
    internal fun attemptResetPassword() {
        // Cleared first so a retry that passes validation leaves no stale message.
        binding.tvFieldLayout.error = null
        val email = binding.etField.text.toString()
        // Check for a valid email address.
        if (TextUtils.isEmpty(email) || !isEmailValid(email)) {
            binding.tvFieldLayout.error = Applanga.getStringNoDefaultValue(this, R.string.register_email_invalid)
            binding.etField.requestFocus()
        } else {
            // This calls the animated Boolean overload, not the showProgress() override.
            showProgress(true)
            listener?.resetPassword(email)
        }
    }

    override fun onStart() {
        super.onStart()
        ErrorReportService.setupFor(context, null)
    }

    /**
     * Shows or hides the progress bar with a fade animation.
     */
    fun showProgress(show: Boolean) {
        // Platform short animation duration in milliseconds, used for the fade.
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.progressBar.animate().setDuration(shortAnimTime)
            .alpha((if (show) 1 else 0).toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The fade can end after the fragment has been removed, when binding must not
                    // be touched, so that case returns early.
                    if (!isAdded) return
                    binding.progressBar.visibility =
                        if (show) View.VISIBLE else View.GONE
                }
            })
    }


    /**
     * Contract for the host activity; resetPassword only receives an email that passed validation.
     */
    interface Listener {
        fun resetPassword(email: String)
        fun cancel()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ResetPasswordFragment {
            return ResetPasswordFragment()
        }
    }

}
