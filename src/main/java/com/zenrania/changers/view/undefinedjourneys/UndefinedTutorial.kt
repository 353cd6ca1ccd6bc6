/*
 * Displays a tutorial overlay with four translated instruction texts and lets the user dismiss it.
 * Dismissal is not handled here: taps on the close button or on the tutorial layout are forwarded
 * to the host activity through Callback. Text setup and listener wiring both look up views with
 * requireView, so they are run from onViewCreated, once the view exists.
 */
package com.zenrania.changers.view.undefinedjourneys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableLinearLayout
import com.zenrania.changers.view.customviews.StyleableTextView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UndefinedTutorial : Hilt_UndefinedTutorial() {

    /**
     * Implemented by the host activity to remove the tutorial; if the activity does not implement
     * it, taps are ignored.
     */
    interface Callback {
        fun onDismissTutorial()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_undefinedtutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        translate()
        setupListeners()
    }

    private fun translate() {
        val swipeLeftStringHolder: StyleableTextView = requireView().findViewById(R.id.fragment_undefinedtutorial_swipeleft)
        Applanga.setText(swipeLeftStringHolder, translation.tr(R.string.undefined_tutorial_swipeleft))

        val swipeRightStringHolder: StyleableTextView = requireView().findViewById(R.id.fragment_undefinedtutorial_swiperight)
        Applanga.setText(swipeRightStringHolder, translation.tr(R.string.undefined_tutorial_swiperight))

        val tapStringHolder: StyleableTextView = requireView().findViewById(R.id.fragment_undefinedtutorial_tap)
        Applanga.setText(tapStringHolder, translation.tr(R.string.undefined_tutorial_tap))

        val attentionStringHolder: StyleableTextView = requireView().findViewById(R.id.fragment_undefinedtutorial_attention)
        Applanga.setText(attentionStringHolder, translation.tr(R.string.undefined_tutorial_attention))
    }

    private fun setupListeners() {
        val closeButton: StyleableImageButton = requireView().findViewById(R.id.fragment_undefinedtutorial_close)
        closeButton.setOnClickListener {
            // A safe cast is used so that a host that does not implement Callback makes this a
            // no-op instead of throwing.
            val callback = activity as? Callback
            callback?.onDismissTutorial()
        }

        val tutorialLayout: StyleableLinearLayout = requireView().findViewById(R.id.fragment_undefinedtutorial_layout)
        // Tapping the layout itself also dismisses the tutorial, so the user does not have to aim
        // for the close button.
        tutorialLayout.setOnClickListener {
            val callback = activity as? Callback
            callback?.onDismissTutorial()
        }
    }
}
