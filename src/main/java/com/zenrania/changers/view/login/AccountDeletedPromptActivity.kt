/*
 * Shows a full-screen notice that the account was deleted, with one register button whose target
 * depends on the build check in BuildUtils. onCreate inflates the layout, initialises the
 * DataManager, fills in the translated texts and then wires the button. The texts must be set
 * after setContentView, because the views are looked up by id. When BuildUtils.isChangers() is
 * false, the onboarding-finished flag is cleared and the button restarts onboarding from
 * SplashActivityAuto. Otherwise the button opens LoginActivity with true.
 */
package com.zenrania.changers.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
class AccountDeletedPromptActivity : Hilt_AccountDeletedPromptActivity() {
    override fun getStatusBarClass() = ".delete"

    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen needs no input from its caller.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, AccountDeletedPromptActivity::class.java)
        }
    }

    // region Activity Lifecycle

    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.prompt_account_deleted)
        DataManager.instance(this).init(this)
        loadStrings()
        setupButtons()
    }

    // endregion

    private fun setupButtons() {
        val isWhitelabel = !BuildUtils.isChangers()

        if (isWhitelabel) {
            // Cleared during setup rather than on click, so onboarding counts as unfinished even
            // if the user leaves without tapping register.
            prefs.isOnboardingFinished = false
        }

        val btnRegister = findViewById<StyleableButton>(R.id.prompt_accountdeleted_btn_register)
        btnRegister.setOnClickListener {
            val nextIntent: Intent? = if (isWhitelabel)
                OnboardingController.nextFrom(this, SplashActivityAuto)
            else
                LoginActivity.newIntent(this, true)
            startActivity(nextIntent)
            // Finishes this prompt and the same-affinity activities below it in the task, so back
            // cannot return to them.
            finishAffinity()
        }
    }

    private fun loadStrings() {
        val labelTitle = findViewById<StyleableTextView>(R.id.prompt_accountdeleted_title)
        Applanga.setText(labelTitle, translation.tr(R.string.prompt_account_deleted_title))

        val labelMessage = findViewById<StyleableTextView>(R.id.prompt_accountdeleted_message)
        Applanga.setText(labelMessage, translation.tr(R.string.prompt_account_deleted_msg))

        val btnRegister = findViewById<StyleableButton>(R.id.prompt_accountdeleted_btn_register)
        Applanga.setText(btnRegister, translation.tr(R.string.register))
    }


    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with Applanga before the superclass attaches it, so resources
        // resolved through this activity go through Applanga.
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
