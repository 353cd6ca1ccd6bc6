/*
 * Fragment for the welcome screen with a login button and a register button. Once its view exists,
 * it first sets the translated texts and then attaches click handlers. Each click builds a
 * UserInput and passes it to nextWith. nextWith asks OnboardingController for the next intent from
 * IntroScreenActivity, starts it and applies a slide-left transition.
 */
package com.zenrania.changers.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.commonclient.presentation.onboarding.navigation.UserInput
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IntroScreenFragment : Hilt_IntroScreenFragment() {

    private val SCREEN_NAME = "onboarding.intro"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.welcome_fragment_psd, container, false)

    /**
     * Both helpers look views up through the fragment's view, which is null until onCreateView has
     * returned, so they run here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        translate()
        setupListeners()
    }

    /**
     * Does nothing when the fragment is detached and activity is null, so a late click starts no
     * screen.
     */
    fun nextWith(userInput: UserInput) {
        activity?.let { activity ->
            activity.startActivity(
                OnboardingController.nextFrom(activity, IntroScreenActivity, userInput)
            )
            // Must follow startActivity for the slide animation to apply to that transition.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private fun setupListeners() {
        // The positive button is labelled login_title by translate(), so a positive input means
        // log in, and a negative input means register.
        view?.findViewById<StyleableButton>(R.id.fragment_intro_positiveButton)?.setOnClickListener {
            nextWith(UserInput().positiveButton())
        }
        view?.findViewById<StyleableButton>(R.id.fragment_intro_negativeButton)?.setOnClickListener {
            nextWith(UserInput().negativeButton())
        }
    }

    /**
     * Each lookup is null-safe, so a layout missing one of these ids skips that text without
     * failing.
     */
    private fun translate() {
        view?.findViewById<StyleableTextView>(R.id.fragment_intro_title)?.let {
            Applanga.setText(it, translation.tr(R.string.onboarding_welcome_title))
        }
        view?.findViewById<StyleableButton>(R.id.fragment_intro_negativeButton)?.let {
            Applanga.setText(it, translation.tr(R.string.register))
        }
        view?.findViewById<StyleableButton>(R.id.fragment_intro_positiveButton)?.let {
            Applanga.setText(it, translation.tr(R.string.login_title))
        }
    }
}
