/*
 * Fragment where the user enters an email to join a company's challenge. It inherits the flow from
 * AbstractPassphraseFragment and supplies that base class with the input field, its layout, the
 * progress bar and the join button through overrides. It also adds a login link and reacts to
 * version errors. Every override that reads binding relies on onCreateView having run first.
 */
package com.zenrania.changers.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.repository.AppDeprecatedException
import com.zenrania.changers.data.repository.AppVersionException
import com.zenrania.changers.databinding.FragmentJoinB2bChallengeBinding
import com.zenrania.changers.shared.AppDeprecatedError
import com.zenrania.changers.view.versionfiveupgrade.ForceUpgradeActivity
import com.zenrania.commonclient.presentation.navigation.OldIScreen
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.shared.Utils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class JoinB2bChallengeFragment : AbstractPassphraseFragment(), OldIScreen {

    override val screenType = ScreenType.JOIN_B2B

    /**
     * Set only in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentJoinB2bChallengeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentJoinB2bChallengeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        tintProgressBar()

    }

    private fun tintProgressBar() {
    }

    /**
     * The when has no else, so any other throwable is ignored here.
     */
    override fun throwError(throwable: Throwable) {
        when (throwable) {
            is AppVersionException -> {
                // The value is saved to prefs before the upgrade screen starts, so it is already
                // stored when that screen opens.
                prefs.versionNeedingUpgrade = 6918
                startActivity(ForceUpgradeActivity.newIntent(requireContext()))
                // Don't allow user to navigate backwards from upgrade prompt
                requireActivity().finish()
            }
            is AppDeprecatedException -> {
                // The flag is stored first, so it remains set even if the dialog is dismissed.
                prefs.appDeprecated = true
                AppDeprecatedError(requireContext(), "", translation, true).showDialog()
            }
        }
    }

    /**
     * Hint, message, footnote and login link go through Utils.fromHtml so their markup renders,
     * while the title and the button get plain text.
     */
    override fun loadTranslations() {
        Applanga.setText(binding.joinB2bHint, Utils.fromHtml(translation.tr(R.string.join_challenge_company_email)))

        Applanga.setText(joinButton(), translation.tr(R.string.register_join_challenge_take_part_btn))

        Applanga.setText(binding.joinB2bChallengeMessage, Utils.fromHtml(translation.tr(R.string.join_b2b_challenge_message)))

        Applanga.setText(binding.joinB2bTitle, translation.tr(R.string.join_your_companys_challenge))

        Applanga.setText(binding.joinB2bFootnote, Utils.fromHtml(translation.tr(R.string.join_b2b_footnote)))

        Applanga.setText(binding.joinB2bLoginLink, Utils.fromHtml(translation.tr(R.string.already_have_an_account_log_in)))
    }

    override fun setupListeners() {
        // Calling super first keeps the base class listeners, and the login link is added on top.
        super.setupListeners()

        binding.joinB2bLoginLink.setOnClickListener {
            goToLoginScreen()
        }
    }

    override fun input(): TextInputEditText {
        return binding.joinB2bEditText
    }

    override fun inputLayout(): TextInputLayout {
        return binding.joinB2bEditTextLayout
    }

    override fun progressBarView(): View {
        return binding.progressBar.root
    }

    override fun joinButton(): Button {
        return binding.joinB2bTakePartButton
    }

    override fun onboardingScreenTag(): IOnboardingScreen {
        // Returns the activity's companion, so navigation treats this fragment as the "JoinB2b"
        // screen.
        return JoinB2bChallengeActivity
    }
}
