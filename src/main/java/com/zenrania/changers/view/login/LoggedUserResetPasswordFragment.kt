/*
 * Reset-password content for a signed-in user whose email is fixed when the fragment is created.
 * newInstance stores the email in the arguments under EMAIL, and onCreate reads it back. Once the
 * view exists, initViews makes the title, description and buttons visible and gives them
 * translated texts. The host context must implement Listener, or onAttach throws. The primary
 * button calls resetPassword with the stored email, while the secondary and close buttons both
 * call cancel. The progress and input overrides only toggle the progress bar and whether the
 * primary button is enabled.
 */
package com.zenrania.changers.view.login

import android.content.Context
import android.os.Bundle
import android.view.View
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.shared.Utils

class LoggedUserResetPasswordFragment : ResetPasswordActivityContentsFragment() {

    /**
     * Set only when arguments exist, so the fragment must come from newInstance; otherwise tapping
     * the primary button throws UninitializedPropertyAccessException.
     */
    private lateinit var email: String
    private var listener: Listener? = null

    interface Listener {
        fun cancel()
        fun resetPassword(email: String)
    }

    // region Fragment lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the arguments bundle has no string under EMAIL.
            email = it.getString(EMAIL)!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    // endregion

    // region Helper methods

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        // INVISIBLE keeps the bar's space in the layout, so hiding it does not shift the other
        // views.
        binding.progressBar.visibility = View.INVISIBLE
    }

    override fun enableInput() {
        binding.btnPrimary.isEnabled = true
    }

    override fun disableInput() {
        binding.btnPrimary.isEnabled = false
    }

    private fun initViews() {
        binding.tvTitle.let { textView ->
            textView.visibility = View.VISIBLE
            Applanga.setText(textView, translation.tr(R.string.change_password_title))
        }

        binding.tvDescription.let { textView ->
            textView.visibility = View.VISIBLE
            // fromHtml turns markup in the translated text into styled text before it is set.
            Applanga.setText(textView, Utils.fromHtml(translation.tr(R.string.reset_password_message_authenticated)))
        }

        binding.btnPrimary.let { button ->
            button.visibility = View.VISIBLE
            Applanga.setText(button, translation.tr(R.string.onboard_reset_password_send))
            button.setOnClickListener {
                // The listener is null after onDetach, so a click arriving then is ignored.
                listener?.resetPassword(email)
            }
        }

        binding.btnSecondary.let { button ->
            button.visibility = View.VISIBLE
            Applanga.setText(button, Utils.fromHtml(translation.tr(R.string.action_cancel)))
            button.setOnClickListener {
                listener?.cancel()
            }
        }

        binding.btnClose.let { button ->
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                listener?.cancel()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener)
            // The host is kept as the listener from attach until detach.
            listener = context
        else
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }

    override fun onDetach() {
        super.onDetach()
        // Released on detach so the fragment does not keep a reference to its former host.
        listener = null
    }

    // endregion

    companion object {
        private val EMAIL = "email"

        @JvmStatic
        fun newInstance(email: String) =
            LoggedUserResetPasswordFragment().apply {
                arguments = Bundle().apply {
                    putString(EMAIL, email)
                }
            }
    }
}
