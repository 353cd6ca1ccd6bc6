/*
 * Shows a rate-the-app prompt from the dialog_rateus layout with three choices: rate now, never
 * ask again, or maybe later. Once the view exists, onViewCreated relabels the two text buttons,
 * attaches the click handlers and then resets the stored rate-action counter, so merely showing
 * the dialog restarts that count. A tap on the stars goes to an attached Listener, or otherwise to
 * UserPromptDispatcher with the host activity. Each of the three actions ends by dismissing the
 * dialog, and the stored flags are read and written through App.prefs().
 */
package com.zenrania.changers.view.rateus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.service.UserPromptDispatcher
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RateUsDialog : Hilt_RateUsDialog() {

    /**
     * Callback for the stars tap; while one is set, the dispatcher fallback is skipped.
     */
    interface Listener {
        fun onUserWantsToRate()
    }

    /**
     * Filled by Hilt injection before the view callbacks run, so translate can use it in
     * onViewCreated.
     */
    @Inject
    lateinit var translation : ITranslationService

    /**
     * Plain field, not saved with the fragment: after the system recreates the dialog it is null,
     * and tapping the stars starts the rating with the hosting activity.
     */
    var listener: Listener? = null

    companion object {
        fun newInstance(): RateUsDialog {
            return RateUsDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View
    {
        return inflater.inflate(R.layout.dialog_rateus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These steps run here rather than in onCreateView because they look up buttons through
        // requireView(), which only works once onCreateView has returned the inflated view.
        translate(view)
        createListeners()
        zeroRateCounter()
    }

    /**
     * reset rate actions counter once the dialog is shown
     */
    private fun zeroRateCounter() {
        App.prefs().rateActionsCounter = 0
    }

    private fun createListeners() {
        // stars is clickable image view
        requireView().findViewById<AppCompatImageView>(R.id.dialog_rateus_stars).setOnClickListener {
            // The elvis branch runs only when listener is null. If the host is also not a
            // BaseActivity, no rating starts, but the dialog still closes.
            listener?.onUserWantsToRate() ?: (activity as? BaseActivity)?.let { UserPromptDispatcher.rate(it) }
            dismiss()
        }
        // never rate again
        requireView().findViewById<StyleableButton>(R.id.dialog_rateus_never).setOnClickListener {
            // Sets a persistent opt-out; the rate counter has already been zeroed when the dialog
            // appeared.
            App.prefs().neverRate = true
            dismiss()
        }
        // maybe later
        requireView().findViewById<StyleableButton>(R.id.dialog_rateus_maybelater).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Each label is fetched from the translation service, parsed as HTML by Utils.fromHtml and set
     * through Applanga; the stars image gets no text.
     */
    private fun translate(view: View) {
        requireView().findViewById<StyleableButton>(R.id.dialog_rateus_maybelater).apply {
            Applanga.setText(this, Utils.fromHtml( translation.tr(R.string.maybelater)))
        }

        requireView().findViewById<StyleableButton>(R.id.dialog_rateus_never).apply {
            Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.never)))
        }
    }
}
