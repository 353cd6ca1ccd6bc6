/*
 * Runs the sign-up form: it inflates the layout, passes every edit in the name, email, password
 * and confirmation fields to a RegisterScreenPresenter, and starts registration from the button or
 * the keyboard's done action. The presenter is built on demand by presenter(), or fresh in
 * onActivityCreated, and is then given the current text of every field. It reports back through
 * the inner ViewImpl, which sets field errors, opens dialogs or moves to the upgrade screen. The
 * binding is set in onCreateView, so listeners and presenter calls are only safe after it.
 */
package com.zenrania.changers.view.login

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.inmemory.challenge.ChallengeDataInMemoryDatabase
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.RegisterFragmentBinding
import com.zenrania.changers.domain.model.challenge.ChallengeCredentials
import com.zenrania.changers.domain.model.notification.ReferralData
import com.zenrania.changers.domain.repository.IDatabase
import com.zenrania.changers.presentation.login.RegisterScreenPresenter
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.shared.AppDeprecatedError
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.TitleAndWebActivity
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.versionfiveupgrade.ForceUpgradeActivity
import com.zenrania.commonclient.presentation.login.IDeviceIdProvider
import com.zenrania.commonclient.presentation.login.IRegisterScreenView
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.view.shared.AfterTextChangedListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterFragment: Hilt_RegisterFragment() {

    /**
     * Set in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: RegisterFragmentBinding

    /**
     * Stays null until initializePresenter runs; read it through presenter() so it is built when
     * first needed.
     */
    private var presenter: RegisterScreenPresenter? = null
    /**
     * Filled by loadArguments from the EMAIL argument, with "" when there is none; sent with every
     * registration request.
     */
    private var orgaEmail: String? = null

    /**
     * Read from the arguments once, on first access, and cached for later reads.
     */
    val passphrase: String? by lazy {
        arguments?.getString(PHRASE_ARGUMENT_KEY)
    }

    /**
     * Opens TitleAndWebActivity to show the given HTML under the given title.
     */
    fun showTitleAndWeb(title: String, html: String) {
        startActivity(TitleAndWebActivity.forRawContent(requireContext(), title, html))
    }

    /**
     * Has no body, so the call in onViewCreated changes nothing.
     */
    protected fun setFacebookButtonStyle() {
    }

    /**
     * Sets each field's hint through Applanga using the translated string for that field.
     */
    private fun setHints() {
        Applanga.setHint(binding.registerFirstNameEditText, translation.tr(R.string.register_first_name))
        Applanga.setHint(binding.registerLastNameEditText, translation.tr(R.string.register_last_name))
        Applanga.setHint(binding.registerEmailEditText, translation.tr(R.string.register_email))
        Applanga.setHint(binding.registerPasswordEditText, translation.tr(R.string.register_password))
        Applanga.setHint(binding.registerPasswordConfirmationEditText, translation.tr(R.string.register_confirm_password))
    }

    /**
     * Each text field sends its whole current text to the presenter after every change, so the
     * presenter always holds the latest values.
     */
    private fun setupListeners() {
        binding.registerFirstNameEditText.addTextChangedListener(object : AfterTextChangedListener() {
            override fun afterTextChanged(s: Editable) {
                presenter().onFirstNameChanged(s.toString())
            }
        })
        binding.registerLastNameEditText.addTextChangedListener(object : AfterTextChangedListener() {
            override fun afterTextChanged(s: Editable) {
                presenter().onLastNameChanged(s.toString())
            }
        })
        binding.registerEmailEditText.addTextChangedListener(object : AfterTextChangedListener() {
            override fun afterTextChanged(s: Editable) {
                presenter().onEmailChanged(s.toString())
            }
        })
        binding.registerPasswordEditText.addTextChangedListener(object : AfterTextChangedListener() {
            override fun afterTextChanged(s: Editable) {
                presenter().onPasswordChanged(s.toString())
            }
        })
        binding.registerPasswordConfirmationEditText.addTextChangedListener(object : AfterTextChangedListener() {
            override fun afterTextChanged(s: Editable) {
                presenter().onPasswordConfirmationChanged(s.toString())
            }
        })
        // A hardware Enter sends both key-down and key-up. Returning false on key-down means
        // registration starts once, on key-up, rather than twice.
        binding.registerPasswordConfirmationEditText.setOnEditorActionListener { v, actionId, event ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN) return@setOnEditorActionListener false
            // The soft keyboard's Done arrives as IME_ACTION_DONE, usually with a null event. A
            // hardware Enter arrives as IME_NULL with a key event.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                presenter().registerButtonClicked(passphrase!!, orgaEmail ?: "")
                return@setOnEditorActionListener true
            }
            false
        }
        // Clears all five field errors before the presenter checks the form again, so only
        // messages from this attempt remain.
        binding.registerButton.setOnClickListener { view: View? ->
            resetRegisterErrors()
            Log.e("Orga","Oraga + email $orgaEmail")
            presenter().registerButtonClicked(passphrase!!, orgaEmail ?: "")
        }
        // By the time the click listener runs, isChecked already shows the new state.
        binding.registrationShareEmailCheckbox.setOnClickListener {
            presenter().onEmailCheckChanged(binding.registrationShareEmailCheckbox.isChecked)
        }
        binding.registrationPrivacyTermsCheckbox.setOnClickListener {
            presenter().onTermsCheckChanged(binding.registrationPrivacyTermsCheckbox.isChecked)
        }
        // Terms and privacy links in the footer open the matching HTML held in the app
        // preferences.
        binding.registerPrivacyFooter.listener = object : PrivacyFooterView.Listener {
            override fun onTermsClicked() {
                openTermsAndConditions()
            }

            override fun onPrivacyPolicyClicked() {
                openPrivacyPolicy()
            }
        }
    }

    /**
     * Setting the email text fires the email listener, which calls presenter() and so may build
     * the presenter before onActivityCreated.
     */
    private fun loadArguments() {
        orgaEmail = arguments?.getString(EMAIL) ?: ""
        Applanga.setText(binding.registerEmailEditText, orgaEmail)

        val hintText = translation.tr(R.string.register_password_help)
        Applanga.setText(binding.fragmentRegisterPasswordTip, hintText)
    }

    /**
     * An empty string removes any error message shown on each layout.
     */
    private fun resetRegisterErrors() {
        binding.registerFirstNameLayout.error = ""
        binding.registerLastNameLayout.error = ""
        binding.registerEmailLayout.error = ""
        binding.registerPasswordLayout.error = ""
        binding.registerPasswordConfirmationLayout.error = ""
    }

    /**
     * Both password fields mask their input and use the app's regular font; the typeface is set
     * after the transformation method.
     */
    private fun setTypefaces() {
        binding.registerPasswordEditText.transformationMethod = PasswordTransformationMethod()
        binding.registerPasswordEditText.typeface = regular()

        binding.registerPasswordConfirmationEditText.transformationMethod = PasswordTransformationMethod()
        binding.registerPasswordConfirmationEditText.typeface = regular()

    }

    /**
     * May return null, depending on the value FontCreatorImpl holds.
     */
    private fun regular(): Typeface? {
        return FontCreatorImpl.regular
    }

    /**
     * Builds the presenter on first use. The !! cannot fail right after initializePresenter has
     * assigned it.
     */
    private fun presenter(): RegisterScreenPresenter {
        if (presenter == null) initializePresenter()
        return presenter!!
    }

    /**
     * Replaces any presenter built earlier. Listeners only report later edits, so the new
     * presenter is given the text already in each field, such as an email filled in from the
     * arguments.
     */
    private fun initializePresenter() {
        presenter = RegisterScreenPresenter(
            view(),
            idProvider(),
            challengeDataDb(),
            prefs
        )
        presenter?.onEmailChanged(binding.registerEmailEditText.text.toString())
        presenter?.onFirstNameChanged(binding.registerFirstNameEditText.text.toString())
        presenter?.onLastNameChanged(binding.registerLastNameEditText.text.toString())
        presenter?.onPasswordChanged(binding.registerPasswordEditText.text.toString())
        presenter?.onPasswordConfirmationChanged(binding.registerPasswordConfirmationEditText.text.toString())
    }

    /**
     * Returns the shared in-memory instance, so challenge credentials are kept across screens.
     */
    private fun challengeDataDb(): IDatabase<ChallengeCredentials> {
        return ChallengeDataInMemoryDatabase.getInstance()
    }

    /**
     * Each call makes a new ViewImpl; only the presenter keeps it.
     */
    private fun view(): IRegisterScreenView = ViewImpl()

    /**
     * Carries presenter results into the UI. Most field-error methods return early when the
     * fragment is not added, then show a translated message and move focus to the field concerned.
     */
    private inner class ViewImpl : AuthView(), IRegisterScreenView {
        override val screenType: ScreenType = ScreenType.REGISTER

        override fun activity(): FragmentActivity? = this@RegisterFragment.activity

        override fun translation(): ITranslationService = this@RegisterFragment.translation


        // Saves a referral error message in the preferences for the two known failure codes. Any
        // other status leaves the saved message unchanged.
        override fun showReferralAction(data: ReferralData) {
            if (data.failed_status == ApiError.TEAM_LIMIT_REACHED.code) {
                App.prefs().referralErrorMsg = translation().tr(R.string.referral_team_limit_exceeded)
            } else if (data.failed_status == ApiError.TEAM_NOT_FOUND.code) {
                App.prefs().referralErrorMsg = translation().tr(R.string.referral_team_not_found)
            }
        }

        override fun showAppDeprecated(email: String) {
            AppDeprecatedError(requireContext(), email, translation(), true).showDialog()
        }

        // Unlike the other field errors, this and showEmailInUseError do not check isAdded first.
        override fun showPasswordTooWeakError() {
            binding.registerPasswordLayout.error = translation().tr(R.string.register_password_weak)
            binding.registerPasswordEditText.requestFocus()
        }

        override fun showEmptyEmailError() {
            if(!isAdded) return
            binding.registerEmailLayout.error = translation().tr(R.string.profile_empty_field)
            binding.registerEmailEditText.requestFocus()
        }

        override fun showEmailInvalid() {
            if(!isAdded) return
            binding.registerEmailLayout.error = translation().tr(R.string.register_email_invalid)
        }

        override fun showEmptyPasswordError() {
            if(!isAdded) return
            binding.registerPasswordLayout.error = translation().tr(R.string.profile_empty_field)
            binding.registerPasswordEditText.requestFocus()
        }

        override fun showEmptyFirstNameError() {
            if(!isAdded) return
            binding.registerFirstNameLayout.error = translation().tr(R.string.profile_empty_field)
            binding.registerFirstNameEditText.requestFocus()
        }

        override fun showEmptyLastNameError() {
            if(!isAdded) return
            binding.registerLastNameLayout.error = translation().tr(R.string.profile_empty_field)
            binding.registerLastNameEditText.requestFocus()
        }

        // Setting the error icon to null keeps the message but hides the icon next to the field.
        override fun showConfirmationDontMatchPasswordError() {
            if(!isAdded) return
            binding.registerPasswordConfirmationLayout.error = translation().tr(R.string.register_confirm_password_invalid)
            binding.registerPasswordConfirmationLayout.errorIconDrawable = null
            binding.registerPasswordConfirmationEditText.requestFocus()
        }

        override fun showPasswordTooShortError() {
            if(!isAdded) return
            binding.registerPasswordLayout.error = translation().tr(R.string.register_password_too_short)
            binding.registerPasswordLayout.errorIconDrawable = null
            binding.registerPasswordEditText.requestFocus()
        }

        override fun showEmailInUseError() {
            binding.registerEmailLayout.error = translation().tr(R.string.register_email_in_use)
        }

        // Shows the title and message in a dialog through ErrorReportService instead of on a
        // field.
        override fun showPrivacyAndTermsNotConfirmed() {
            val error = AppError(
                translation().tr(R.string.alert_privacy_terms_title),
                translation().tr(R.string.alert_privacy_terms_message)
            )

            ErrorReportService.reportInDialog(error)
        }

        override fun showEmailNotConfirmed() {
            val error = AppError(
                translation().tr(R.string.alert_gpdr_title),
                translation().tr(R.string.alert_gpdr_message)
            )

            ErrorReportService.reportInDialog(error)
        }

        // Does nothing when the fragment has no activity. Otherwise it opens the upgrade screen
        // and finishes the current activity, so back navigation cannot return here.
        override fun onOutdatedApp() {
            val activity = this.activity() ?: return
            activity.startActivity(ForceUpgradeActivity.newIntent(activity))
            activity.finish()
        }

        // A null email is passed on as an empty string.
        override fun onDeprecatedApp(email: String?) {
            Log.e("Status", "Starting deprecation")

            AppDeprecatedError(requireContext(), email.orEmpty(), translation(), true).showDialog()
        }
    }

    /**
     * Reads App.getDeviceId() again on every call, so the presenter always gets the current value.
     */
    private fun idProvider(): IDeviceIdProvider {
        return object: IDeviceIdProvider {
            override fun getDeviceIdentifier(): String? {
                return App.getDeviceId()
            }
        }
    }

    /**
     * newInstance stores only the EMAIL argument in the bundle.
     */
    companion object {
        private const val PHRASE_ARGUMENT_KEY = "passphrase"
        const val EMAIL = "email"
        fun newInstance(
            email: String,
        ): Fragment {
            val bundle = Bundle().apply {
                putString(EMAIL, email)
            }
            return RegisterFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Footer clicks can arrive after the fragment is detached; the isAdded check avoids calling
     * requireContext then.
     */
    private fun openPrivacyPolicy() {
        if(!isAdded) return
        showTitleAndWeb("", ViewUtils.completeHtmlFrom(App.prefs().privacyPolicy))
    }

    private fun openTermsAndConditions() {
        if(!isAdded) return
        showTitleAndWeb("", ViewUtils.completeHtmlFrom(App.prefs().termsOfService))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Passes false for attaching, because the fragment manager adds the returned root to the
        // container itself.
        binding = RegisterFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Listeners are attached before loadArguments, so the email set from the arguments reaches the
     * presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateMarketingMailLayoutVisibility()

        translate()
        setupListeners()
        loadArguments()
        setFacebookButtonStyle()
        setTypefaces()
        setHints()
    }

    private fun updateMarketingMailLayoutVisibility() {
        // Shows the marketing-mail block only when the build flag is on; otherwise it is GONE and
        // takes no space.
        binding.registerMarketingMailLayout.visibility = if(BuildConfig.ENABLE_MARKETING_EMAIL) View.VISIBLE else View.GONE
    }

    private fun translate() {
        // Skips translation when the fragment has no context.
        if(context == null) return

        Applanga.setText(binding.registerButton, translation.tr(R.string.action_register))
        Applanga.setText(
            binding.registrationShareEmailCheckboxLabel,
            translation.tr(R.string.register_shareEmail_checkbox, translation.tr(R.string.app_name))
        )
    }

    /**
     * Runs after onViewCreated, so the binding and field texts are ready when the presenter is
     * rebuilt.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializePresenter()
    }


    /**
     * Tells the presenter each time the screen becomes visible, including after returning from
     * another screen.
     */
    override fun onStart() {
        super.onStart()
        presenter().onScreenVisible()
    }


}
