/*
 * Base fragment for an onboarding screen where the user types a passphrase to join a challenge.
 * Subclasses supply the input field, its layout, the join button, the progress view, translation
 * loading and the screen tag. onViewCreated loads translations, builds a JoinB2bChallengePresenter
 * with the current text, and then wires the listeners. The presenter then calls back through the
 * IJoinB2bChallengeScreenView methods here to show progress, show errors or navigate. Every
 * navigation call ends in launchActivity. The presenter must exist before the listeners or onStart
 * use it.
 */
package com.zenrania.changers.view.onboarding

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import com.zenrania.changers.R
import com.zenrania.changers.presentation.onboarding.JoinB2bChallengePresenter
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.view.login.LoginActivity
import com.zenrania.commonclient.presentation.onboarding.IJoinB2bChallengeScreenView
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import com.zenrania.commonclient.presentation.onboarding.navigation.UserInput
import com.zenrania.commonclient.view.shared.AfterTextChangedListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class AbstractPassphraseFragment : Hilt_AbstractPassphraseFragment(), IJoinB2bChallengeScreenView {

    /**
     * Assigned only in initializePresenter during onViewCreated, and onStart runs after
     * onViewCreated. Reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: JoinB2bChallengePresenter

    protected abstract fun input(): TextInputEditText

    protected abstract fun inputLayout(): TextInputLayout

    protected abstract fun joinButton(): Button

    protected abstract fun progressBarView(): View

    /**
     * Asks OnboardingController for the screen after this one, but the input forces a skip to the
     * LOGIN stock screen. Nothing happens while the fragment has no activity.
     */
    override fun goToLoginScreen() {
        activity?.let {
            val intent = OnboardingController.nextFrom(
                parentActivity = it,
                currentScreen = onboardingScreenTag(),
                input = UserInput().skipTo(StockScreens.LOGIN.tag)
            )

            launchActivity(intent)
        }
    }

    /**
     * Does not go through OnboardingController. It opens LoginActivity directly and passes the
     * passphrase under the "PASSPHRASE" extra key.
     */
    override fun goToRegisterScreen(passphrase: String) {
        activity ?: return
        val intent = Intent(requireContext(), LoginActivity::class.java)
        intent.putExtras(Bundle().apply {
            putString("PASSPHRASE", passphrase)
        })

        launchActivity(intent)
    }

    /**
     * The email travels under the UNREGISTERED_EMAIL key, so whichever screen the controller picks
     * next can read it.
     */
    override fun goToRegisterScreenWithEmailFilled(email: String) {
        activity?.let {
            val intent = OnboardingController.nextFrom(
                parentActivity = it,
                currentScreen = onboardingScreenTag(),
                input = UserInput().string(
                    key = JoinB2bChallengeActivity.UNREGISTERED_EMAIL,
                    value = email)
            )

            launchActivity(intent)
        }
    }

    /**
     * Same flow as the unregistered case, but the email is stored under the REGISTERED_EMAIL key.
     */
    override fun goToLoginScreenWithEmailFilled(email: String) {
        activity?.let {
            val intent = OnboardingController.nextFrom(
                parentActivity = it,
                currentScreen = onboardingScreenTag(),
                input = UserInput().string(
                    key = JoinB2bChallengeActivity.REGISTERED_EMAIL,
                    value = email
                )
            )

            launchActivity(intent)
        }
    }

    /**
     * The isAdded check skips view access when the fragment is not attached. Only the text input
     * is disabled while loading, not the join button.
     */
    override fun showProgressBar() {
        if (!isAdded) return
        progressBarView().visibility = View.VISIBLE
        input().isEnabled = false
    }

    /**
     * Mirrors showProgressBar by hiding the progress view and enabling the input again.
     */
    override fun hideProgressBar() {
        if (!isAdded) return
        progressBarView().visibility = View.GONE
        input().isEnabled = true
    }

    override fun showNetworkError() {
        showAlertDialog(
            translation.tr(R.string.register_connection),
            translation.tr(R.string.confirm_fail)
        )
    }

    /**
     * Uses a fixed translated title, with the message passed in as the dialog body.
     */
    override fun showUnknownError(message: String) {
        showAlertDialog(
            translation.tr(R.string.register_try_later),
            message
        )
    }

    /**
     * The error is shown on the TextInputLayout without its default error icon.
     */
    override fun onEmptyPassphraseError() {
        inputLayout().error = translation.tr(R.string.profile_empty_field)
        inputLayout().errorIconDrawable = null
    }

    override fun showInvalidPassphraseError() {
        inputLayout().error = translation.tr(R.string.join_challenge_no_such_challenge_title)
        inputLayout().errorIconDrawable = null
    }

    override fun onStart() {
        super.onStart()
        presenter.onScreenVisible()
    }

    /**
     * Checks both isAdded and the activity before starting, then slides the new screen in from the
     * right and this one out to the left.
     */
    private fun launchActivity(intent: Intent) {
        if (!isAdded) return
        activity?.let {
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Open so subclasses can extend it. The join button and the keyboard action both submit
     * through onTakePartButtonClicked, and every text change forwards the full current text.
     */
    protected open fun setupListeners() {
        joinButton().setOnClickListener {
            presenter.onTakePartButtonClicked()
        }

        input().addTextChangedListener(object : AfterTextChangedListener() {
            override fun afterTextChanged(editable: Editable) {
                presenter.onTextChanged(editable.toString())
            }
        })

        // Key-down events are ignored; only "done" or unspecified IME actions submit
        input().setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                return@setOnEditorActionListener false
            }

            // IME_ACTION_UNSPECIFIED has the same value, 0, as IME_NULL, which a hardware Enter
            // key reports. So the Enter key-up submits once, after its key-down was rejected
            // above.
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                presenter.onTakePartButtonClicked()
                true
            } else {
                false
            }
        }
    }

    /**
     * Seeds the presenter with any text already in the field, so its state matches the field
     * before the user types anything.
     */
    private fun initializePresenter() {
        presenter = JoinB2bChallengePresenter(this, analytics)
        presenter.onTextChanged(input().text.toString())
    }

    /**
     * Translations load before the presenter and listeners are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTranslations()
        initializePresenter()
        setupListeners()
    }

    protected abstract fun loadTranslations()

    protected abstract fun onboardingScreenTag(): IOnboardingScreen
}
