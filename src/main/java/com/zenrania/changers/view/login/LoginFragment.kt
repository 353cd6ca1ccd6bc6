/*
 * Shows a login form whose email and password edits are forwarded to a LoginScreenPresenter, which
 * reports validation and credential errors back through the inner ViewImpl. The email field is
 * prefilled from the fragment arguments, and a login runs from the button or the keyboard action
 * using the "passphrase" and email arguments. The presenter is built in onActivityCreated, or
 * lazily on first use, and is seeded with the current field text at creation. A button press also
 * clears old errors and stores whether onboarding counts as finished before the login starts.
 */
package com.zenrania.changers.view.login

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.permissions.PermissionManager
import com.zenrania.changers.data.storage.inmemory.challenge.ChallengeDataInMemoryDatabase
import com.zenrania.changers.databinding.LoginFragmentBinding
import com.zenrania.changers.domain.model.challenge.ChallengeCredentials
import com.zenrania.changers.domain.model.notification.ReferralData
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.repository.IDatabase
import com.zenrania.changers.presentation.login.LoginScreenPresenter
import com.zenrania.changers.shared.AppDeprecatedError
import com.zenrania.commonclient.presentation.login.ILoginScreenView
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.AfterTextChangedListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginFragment : AuthFragment() {
    private lateinit var binding: LoginFragmentBinding
    private var mPresenter: LoginScreenPresenter? = null
    /**
     * Read once on first access; it comes from a "passphrase" argument key, which newInstance does
     * not set.
     */
    val passphrase by lazy { arguments?.getString("passphrase") }
    /**
     * Falls back to an empty string when there are no arguments or no email entry, so login is
     * always given a non-null email.
     */
    val orgaEmail by lazy { arguments?.getString(EMAIL) ?: "" }

    companion object {

        /**
         * Fragments must be rebuilt from arguments, so the email goes into the Bundle rather than
         * a field; it survives recreation and is read by orgaEmail and loadArguments.
         */
        fun newInstance(email: String): LoginFragment =
                LoginFragment().apply {
                    arguments = Bundle().apply {
                        putString(EMAIL, email)
                    }
                }

        /**
         * Single key shared by newInstance, orgaEmail and loadArguments, so all three see the same
         * entry.
         */
        const val EMAIL = "email"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = LoginFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        loadStrings()
        setTypefaces()
        setHints()
        // Runs before setupListeners, so the prefilled email does not reach onEmailChanged through
        // a watcher; initializePresenter's seeding covers that text instead.
        loadArguments()
        setupListeners()
    }

    private fun loadStrings() {
        // fromHtml turns markup in the translated string into styled text before it is set on the
        // view.
        Applanga.setText(binding.loginForgotPassword, Utils.fromHtml(translation.tr(R.string.onboard_password_forgotten)))
        Applanga.setText(binding.loginButton, translation.tr(R.string.login_title))
    }

    private fun setTypefaces() {
    }

    private fun setHints() {
        Applanga.setHint(binding.loginEmailEditText, translation.tr(R.string.register_email))
        Applanga.setHint(binding.loginPasswordEditText, translation.tr(R.string.register_password))
    }

    private fun setupListeners() {
        // Each watcher fires after every edit, so the presenter always holds the latest field text
        // as a plain String.
        binding.loginPasswordEditText.addTextChangedListener(
                object : AfterTextChangedListener() {
                    override fun afterTextChanged(editable: Editable) {
                        presenter().onPasswordChanged(editable.toString())
                    }
                }
        )
        binding.loginEmailEditText.addTextChangedListener(
                object : AfterTextChangedListener() {
                    override fun afterTextChanged(editable: Editable) {
                        presenter().onEmailChanged(editable.toString())
                    }
                }
        )
        binding.loginPasswordEditText.addTextChangedListener(
                object : AfterTextChangedListener() {
                    override fun afterTextChanged(editable: Editable) {
                        presenter().onPasswordChanged(editable.toString())
                    }
                }
        )
        // Log in on the keyboard's done action; key-down events are ignored
        binding.loginPasswordEditText.setOnEditorActionListener(
                TextView.OnEditorActionListener { _, actionId, event ->
                    if (event != null && event.action == KeyEvent.ACTION_DOWN) return@OnEditorActionListener false
                    // A hardware Enter arrives as IME_NULL with a key event; the key-down is
                    // dropped above, so only the key-up triggers login. Returning true consumes
                    // the action.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                        presenter().pressLogin(passphrase!!, orgaEmail)
                        true
                    } else false
                }
        )
        binding.loginButton.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Errors are cleared first so that any error the presenter sets during
                        // this press is the only one shown.
                        resetLoginErrors()
                        // The preference is written before pressLogin, so it is already stored
                        // whatever the login outcome is.
                        updateIsOnboardingStatus()
                        presenter().pressLogin(passphrase!!, orgaEmail)
                    }
                }
        )
        binding.loginForgotPassword.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        onClickForgotPassword()
                    }
                }
        )
    }

    /**
     * Marks onboarding as finished only when all tracking permissions are granted,
     * and on Android 13+ also the notification permission.
     */
    private fun updateIsOnboardingStatus() {
        var permissionGranted = PermissionManager.allPermissionsGranted(requireActivity(), TrackingSource.MOTION_TAG)

        permissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationArePermitted =
                    ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED

            permissionGranted && notificationArePermitted
        } else {
            permissionGranted
        }
        // Overwritten on every button press, so false replaces an earlier true. For example, on
        // Android 13 with tracking granted but notifications denied, the stored value is false; on
        // Android 12 it equals the tracking result alone.
        App.prefs().isOnboardingFinished = permissionGranted
    }

    /**
     * Creates the presenter on demand when a listener or onStart needs it before one exists; after
     * that the same instance is reused until initializePresenter replaces it.
     */
    private fun presenter(): LoginScreenPresenter {
        if (mPresenter == null) {
            initializePresenter()
        }
        return mPresenter!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Always builds a fresh presenter and replaces any instance presenter() may have created
        // earlier.
        initializePresenter()
    }

    private fun initializePresenter() {
        mPresenter = LoginScreenPresenter(
                view(),
                challengeDataDb(),
                prefs
        ).also {
            // Watchers only report later edits, so the presenter is seeded with text already in
            // the fields, such as the prefilled email.
            it.onEmailChanged(binding.loginEmailEditText.text.toString())
            it.onPasswordChanged(binding.loginPasswordEditText.text.toString())
        }
    }

    /**
     * Type arguments are erased, so this cast is not checked at runtime; a mismatch would only
     * surface where elements are used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun challengeDataDb() =
            ChallengeDataInMemoryDatabase.getInstance() as IDatabase<ChallengeCredentials>

    /**
     * Returns a new ViewImpl on each call; it is only called when a presenter is built.
     */
    private fun view(): ILoginScreenView = ViewImpl()

    override fun onStart() {
        super.onStart()
        // Called on every start, including returns from ResetPasswordActivity, by which time
        // onActivityCreated has already built the presenter.
        presenter().onScreenVisible()
    }

    private fun loadArguments() {
        // Defaults to an empty string if the key is missing, but yields null when the fragment has
        // no arguments at all.
        val email = arguments?.getString(EMAIL, "")
        Applanga.setText(binding.loginEmailEditText, email)
    }

    private fun resetLoginErrors() {
        binding.loginEmailLayout.error = ""
        binding.loginPasswordLayout.error = ""
    }

    private fun onClickForgotPassword() {
        // Skips navigation when the fragment is not attached, since startActivity needs a host.
        if (!isAdded) {
            return
        }
        activity?.also {
            val intent = ResetPasswordActivity.newIntent(it, false)
            startActivity(intent)
            // Slides the new screen in from the right; 0 means the outgoing screen has no exit
            // animation.
            it.overridePendingTransition(R.anim.slide_in_right, 0)
        }
    }

    /**
     * Presenter callbacks can arrive after the fragment is detached, so the error setters return
     * early unless isAdded holds before touching binding or translation.
     */
    private inner class ViewImpl : AuthView(), ILoginScreenView {
        override val screenType = ScreenType.LOGIN

        override fun showEmptyEmailError() {
            if (!isAdded) {
                return
            }
            binding.loginEmailLayout.error = translation.tr(R.string.profile_empty_field)
        }

        override fun showEmailInvalid() {
            if (!isAdded) {
                return
            }
            binding.loginEmailLayout.error = translation.tr(R.string.register_email_invalid)
        }

        override fun showEmptyPasswordError() {
            if (!isAdded) {
                return
            }
            binding.loginPasswordLayout.error = translation.tr(R.string.profile_empty_field)
            // Removes the layout's error icon so that only the message text is shown for the
            // password field.
            binding.loginPasswordLayout.errorIconDrawable = null
        }

        override fun showInvalidCredentialsError() {
            if (!isAdded) {
                return
            }
            binding.loginPasswordLayout.error = translation.tr(R.string.login_wrong_password)
            binding.loginPasswordLayout.errorIconDrawable = null
        }

        override fun showAppDeprecated(email: String) {
            AppDeprecatedError(requireContext(), email, translation()).showDialog()
        }
        /**
         * Exposes the host activity, which is null while the fragment is not attached.
         */
        override fun activity(): FragmentActivity? = this@LoginFragment.activity

        override fun translation(): ITranslationService = this@LoginFragment.translation

        override fun showReferralAction(data: ReferralData) {
        }
    }
}
