/*
 * Provides the passphrase screen's views to AbstractPassphraseFragment and implements the view
 * interface the presenter calls. onViewCreated looks up all views first and only then lets the
 * base class continue. The accessor overrides hand the base class the input, its layout, the
 * progress bar and the join button. loadTranslations fills the texts through Applanga, and
 * throwError shows a failure on the input field.
 */
package com.zenrania.changers.presentation.onboarding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.onboarding.AbstractPassphraseFragment
import com.zenrania.commonclient.presentation.onboarding.IJoinB2bChallengeScreenView
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class PassphraseFragment : AbstractPassphraseFragment(), IJoinB2bChallengeScreenView {
    private lateinit var message: TextView
    private lateinit var inputLayout: TextInputLayout
    private lateinit var input: TextInputEditText
    /**
     * These three are nullable and are set only if the layout has them, so loadTranslations skips
     * any that are null.
     */
    private var footer: TextView? = null
    private var hint: TextView? = null
    private var title: TextView? = null
    private lateinit var container: View
    private lateinit var continueButton: Button
    private lateinit var progressBar: View

    override fun input(): TextInputEditText = input

    override fun inputLayout(): TextInputLayout = inputLayout

    override fun progressBarView(): View = progressBar

    override fun joinButton(): Button = continueButton

    override fun loadTranslations() {
        title?.let{ Applanga.setText(it, translation.tr(R.string.passphrase_welcome))}
        Applanga.setText(message, translation.tr(R.string.passphrase_message))
        Applanga.setText(continueButton, translation.tr(R.string.passphrase_continue_button))
        hint?.let{ Applanga.setText(it, translation.tr(R.string.passphrase_hint))}
        footer?.let{ Applanga.setText(it, translation.tr(R.string.passphrase_footer))}
    }

    /**
     * The error is logged, and its localized message is shown as the TextInputLayout error under
     * the input.
     */
    override fun throwError(throwable: Throwable) {
        Log.e("Error", "Joining with passphrase failed", throwable)
        inputLayout.error = throwable.localizedMessage
    }

    /**
     * The activity's companion, tagged "Passphrase", is returned as this fragment's screen
     * identifier.
     */
    override fun onboardingScreenTag(): IOnboardingScreen = PassphraseActivity.Companion

    private fun findViews(view: View) {
        this.footer = view.findViewById(R.id.passphrase_footer)
        this.container = view.findViewById(R.id.passphrase_container)
        this.input = view.findViewById(R.id.passphrase_input)
        this.message = view.findViewById(R.id.passphrase_message)
        this.continueButton = view.findViewById(R.id.passphrase_continue)
        this.inputLayout = view.findViewById(R.id.passphrase_input_layout)
        this.title = view.findViewById(R.id.passphrase_welcome)
        this.progressBar = view.findViewById(R.id.passphrase_progressBar)
        this.hint = view.findViewById(R.id.passphrase_hint)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_passphrase, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // findViews runs before the base class's onViewCreated so the lateinit fields returned by
        // the accessors are already set, since reading one earlier throws
        // UninitializedPropertyAccessException.
        findViews(view)
        super.onViewCreated(view, savedInstanceState)
    }
}
