/*
 * Shows a prompt after the user has been logged out, offering register and sign-in. onCreate sets
 * the layout, initialises the DataManager, loads the default translated texts and then configures
 * the buttons. When BuildUtils.isChangers() is false, the onboarding flag is cleared, register is
 * hidden, and sign-in is relabelled and restarts onboarding from SplashActivityAuto. Otherwise
 * register opens LoginActivity with true and sign-in with false. Because loadStrings runs before
 * setupButtons, the relabel in setupButtons overrides the default sign-in text; swapping the two
 * calls would bring the default label back.
 */
package com.zenrania.changers.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.presentation.onboarding.SplashActivityAuto
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.manager.DataManager
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableTextView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoggedOutPromptActivity : Hilt_LoggedOutPromptActivity() {
    override fun getStatusBarClass() = ".prompt"

    companion object {
         fun newIntent(context: Context): Intent {
            return Intent(context, LoggedOutPromptActivity::class.java)
        }
    }

    // region Activity Lifecycle

    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.prompt_logged_out)
        DataManager.instance(this).init(this)
        // Must stay before setupButtons so the relabelling there is not overwritten.
        loadStrings()
        setupButtons()
    }

    // endregion

    private fun setupButtons() {
        val isWhitelabel = !BuildUtils.isChangers()

        if (isWhitelabel) {
            prefs.isOnboardingFinished = false

            val btnRegister = findViewById<StyleableButton>(R.id.prompt_loggedout_btn_register)
            // GONE also removes the button's space from the layout. Its click listener below is
            // still attached.
            btnRegister.visibility = View.GONE

            val btnSignIn = findViewById<StyleableButton>(R.id.prompt_loggedout_btn_sign_in)
            // Replaces the default sign-in label that loadStrings set a moment earlier.
            Applanga.setText(btnSignIn, translation.tr(R.string.prompt_loggedout_topassphrase))
        }

        val btnRegister = findViewById<StyleableButton>(R.id.prompt_loggedout_btn_register)
        btnRegister.setOnClickListener {
            startActivity(LoginActivity.newIntent(this, true))
            // Only this prompt is finished, so the activities below it stay in the back stack,
            // unlike the sign-in path.
            finish()
        }

        val btnSignIn = findViewById<StyleableButton>(R.id.prompt_loggedout_btn_sign_in)
        btnSignIn.setOnClickListener {
            // This is the same restart-onboarding path as in the account-deleted prompt. The
            // non-whitelabel case passes false where register passes true.
            val nextIntent: Intent? = if (isWhitelabel)
                OnboardingController.nextFrom(this, SplashActivityAuto)
            else
                LoginActivity.newIntent(this, false)
            startActivity(nextIntent)
            finishAffinity()
        }
    }

    private fun loadStrings() {
        val labelTitle = findViewById<StyleableTextView>(R.id.prompt_loggedout_title)
        Applanga.setText(labelTitle, translation.tr(R.string.prompt_logged_out_title))

        val labelMessage = findViewById<StyleableTextView>(R.id.prompt_loggedout_message)
        Applanga.setText(labelMessage, translation.tr(R.string.prompt_logged_out_msg))

        val btnRegister = findViewById<StyleableButton>(R.id.prompt_loggedout_btn_register)
        Applanga.setText(btnRegister, translation.tr(R.string.register))

        val btnSignIn = findViewById<StyleableButton>(R.id.prompt_loggedout_btn_sign_in)
        Applanga.setText(btnSignIn, translation.tr(R.string.auto_settings_signin))
    }


    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
