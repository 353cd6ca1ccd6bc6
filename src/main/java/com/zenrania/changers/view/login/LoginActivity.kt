/*
 * Hosts a login fragment and a register fragment in one container and toggles between them with
 * two chips. onCreate reads the email and starting section from the launch intent, then
 * setupViewPager either reuses fragments the fragment manager restored by tag or adds fresh ones,
 * showing the requested section once that add commits. Each switch copies the intent's passphrase
 * into the target fragment's arguments, hides the other fragment and flips both chips' checked
 * state. The companion builds the launch intent that carries the section and email.
 */
package com.zenrania.changers.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.LoginActivityBinding
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.commonclient.presentation.login.ILoginActivityView
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity(), ILoginActivityView {

    private lateinit var binding: LoginActivityBinding

    private lateinit var mEmail: String
    private var mSectionNumber = 0

    private lateinit var loginFragment: Fragment
    private lateinit var registerFragment: Fragment
    /**
     * Read lazily on the first switch; a missing extra or a null value both give "".
     */
    val passphrase by lazy { if (intent.hasExtra("PASSPHRASE")) intent.getStringExtra("PASSPHRASE") ?: "" else "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setupViewPager, which reads the lateinit mEmail for newInstance and
        // mSectionNumber inside runOnCommit; in the other order mEmail would throw when read.
        loadArguments()
        loadTranslations()
        setupSystemBars()
        setupViewPager()
    }

    private fun loadTranslations() {
        Applanga.setText(binding.registerChip, translation.tr(R.string.onboard_register))
        Applanga.setText(binding.loginChip, translation.tr(R.string.login_title))
        Applanga.setText(binding.loginActivityTitle, translation.tr(R.string.login_screen_title))
    }

    private fun setupViewPager() {
        // After recreation the fragment manager restores fragments it already holds, so looking
        // them up by tag keeps a second copy from being added to the container.
        val restoredRegister = supportFragmentManager.findFragmentByTag(REGISTER_TAG)
        val restoredLogin = supportFragmentManager.findFragmentByTag(LOGIN_TAG)
        registerFragment = restoredRegister ?: RegisterFragment.newInstance(mEmail)
        loginFragment = restoredLogin ?: LoginFragment.newInstance(mEmail)
        // The starting section is applied only on a fresh add; restored fragments keep the
        // visibility that was saved with them.
        if (restoredRegister == null && restoredLogin == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.login_content, registerFragment, REGISTER_TAG)
                .add(R.id.login_content, loginFragment, LOGIN_TAG)
                .runOnCommit {
                    // runOnCommit delays the switch until both fragments are added, so hide and
                    // show act on attached fragments. Example: newIntent(context, false) stores
                    // LOGIN (1), so the else branch shows login; a missing extra reads as REGISTER
                    // (0).
                    if (mSectionNumber == REGISTER) {
                        switchToRegister()
                    } else {
                        switchToLogin()
                    }
                }
                .commitAllowingStateLoss()
        }
        // Listeners are set on every creation, including restores, since views are rebuilt each
        // time.
        binding.registerChip.setOnClickListener { switchToRegister() }
        binding.loginChip.setOnClickListener { switchToLogin() }
    }

    private fun switchToLogin() {
        // The passphrase is added to the existing arguments Bundle, or a new one if none, on
        // every switch.
        loginFragment.arguments = (loginFragment.arguments ?: Bundle()).apply { putString("passphrase", passphrase) }
        supportFragmentManager
            .beginTransaction()
            .hide(registerFragment)
            .show(loginFragment)
            .commitAllowingStateLoss()
        // Exactly one chip stays checked after each switch.
        binding.registerChip.isChecked = false
        binding.loginChip.isChecked = true
    }

    private fun switchToRegister() {
        registerFragment.arguments = (registerFragment.arguments ?: Bundle()).apply { putString("passphrase", passphrase) }
        supportFragmentManager
            .beginTransaction()
            .hide(loginFragment)
            .show(registerFragment)
            .commitAllowingStateLoss()
        binding.registerChip.isChecked = true
        binding.loginChip.isChecked = false
    }

    private fun loadArguments() {
        // Both an absent extra and a null string fall back to "".
        mEmail = if (intent.hasExtra(EMAIL)) intent.getStringExtra(EMAIL) ?: "" else ""
        mSectionNumber = intent.getIntExtra(SECTION_NUMBER, REGISTER)
    }

    private fun setupSystemBars() {
    }

    override fun getStatusBarClass(): String = ".prompt"

    override fun onStart() {
        super.onStart()
        ErrorReportService.setupFor(this, null)
    }

    companion object : IOnboardingScreen {
        override val tag: String = StockScreens.LOGIN.tag
        /**
         * Delegates with an empty email.
         */
        fun newIntent(context: Context, isRegister: Boolean) = newIntent(context, "", isRegister)
        fun newIntent(context: Context, email: String, isRegister: Boolean): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(SECTION_NUMBER, if (isRegister) REGISTER else LOGIN)
            intent.putExtra(EMAIL, email)
            return intent
        }

        /**
         * Values stored under SECTION_NUMBER and compared in runOnCommit.
         */
        private const val REGISTER = 0
        private const val LOGIN = 1

        private const val REGISTER_TAG = "register_fragment"
        private const val LOGIN_TAG = "login_fragment"

        private const val SECTION_NUMBER = "section_number"
        const val EMAIL = "email"
    }

    override fun end() {
        // Finishes this activity and those below it in the same affinity.
        finishAffinity()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
