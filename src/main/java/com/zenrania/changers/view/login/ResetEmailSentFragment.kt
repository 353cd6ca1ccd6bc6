/*
 * A confirmation screen shown after a reset, password-change or email-change request, which picks
 * its title and description from a Type passed in the arguments. It offers two buttons: one opens
 * the device's email app, the other finishes the hosting activity. The arguments are read in
 * onViewCreated before the views are filled, so the type is set before initViews uses it.
 */
package com.zenrania.changers.view.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.challenge.BasePromptFragment
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ResetEmailSentFragment : BasePromptFragment() {

  companion object {
    private const val TYPE = "TYPE"

    /**
     * Only the enum ordinal is stored, so reordering Type changes what saved arguments mean.
     */
    fun newInstance(type: Type) = ResetEmailSentFragment().apply {
      arguments = Bundle().apply {
        putInt(TYPE, type.ordinal)
      }
    }
  }

  enum class Type {
    RESET_PASSWORD,
    CHANGE_PASSWORD,
    CHANGE_EMAIL
  }

  private lateinit var type: Type

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    loadArgs()
    initViews()
  }

  private fun loadArgs() {
    // A missing bundle falls back to RESET_PASSWORD; a missing key yields 0, which is also
    // RESET_PASSWORD.
    type = arguments?.getInt(TYPE)?.let { Type.values()[it] } ?: Type.RESET_PASSWORD
  }

  private fun initViews() {
    // Returns before touching views when the fragment is detached from an activity.
    activity ?: return

    binding.apply {
      tvTitle.isVisible = true
      tvDescription.isVisible = true

      when (type) {
        Type.RESET_PASSWORD -> {
          Applanga.setText(tvTitle, translation.tr(R.string.onboard_reset_password_title))
          Applanga.setText(tvDescription, translation.tr(R.string.onboard_reset_password_subtitle))
        }
        Type.CHANGE_PASSWORD -> {
          Applanga.setText(tvTitle, translation.tr(R.string.change_password_title))
          // Password change reuses the reset subtitle and changes only the title.
          Applanga.setText(tvDescription, translation.tr(R.string.onboard_reset_password_subtitle))
        }
        Type.CHANGE_EMAIL -> {
          Applanga.setText(tvTitle, translation.tr(R.string.edit_email_title))
          Applanga.setText(tvDescription, translation.tr(R.string.email_confirmation_sent))
        }
      }

      btnPrimary.apply {
        isVisible = true
        Applanga.setText(this, translation.tr(R.string.login_reset_password_open_mail))
        setOnClickListener { openEmail() }
      }

      btnSecondary.apply {
        isVisible = true
        Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.done)))
        setOnClickListener {
          activity?.finish()
        }
      }
    }
  }

  fun openEmail() {
    // ACTION_MAIN with CATEGORY_APP_EMAIL launches the email app itself instead of composing a
    // message. NEW_TASK starts it in its own task.
    val email = Intent(Intent.ACTION_MAIN)
    email.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    email.addCategory(Intent.CATEGORY_APP_EMAIL)
    try {
      activity?.startActivity(email)
    } catch (e: ActivityNotFoundException) {
      Toast.makeText(activity, translation.tr(R.string.no_email_app), Toast.LENGTH_SHORT).show()
    }
  }

}
