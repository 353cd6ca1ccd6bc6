/*
 * Shows a prompt built from dialog_definejourneys, fills its title, message and two buttons with
 * translated text, and turns taps on close, accept and cancel into calls on an optional Listener.
 * Callers create it through newInstance() and attach the listener with withListener. onViewCreated
 * sets the texts and then the click handlers. Both steps use requireView(), so they work only once
 * the view exists. Every button dismisses the prompt before notifying the listener.
 */
package com.zenrania.changers.view.undefinedjourneys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DefineJourneysFirstPrompt : Hilt_DefineJourneysFirstPrompt() {

    /**
     * Null until withListener is called; until then every button only dismisses the prompt.
     */
    private var listener: Listener? = null

    companion object {

        /**
         * Takes no arguments, so a listener has to be attached afterwards through withListener.
         */
        fun newInstance(): DefineJourneysFirstPrompt {
            return DefineJourneysFirstPrompt()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_definejourneys, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps look up views with requireView(), so they belong here, after onCreateView has
        // returned the view.
        loadTranslations()
        bindListeners()
    }

    private fun loadTranslations() {

        // Texts are replaced only while the fragment has a context; otherwise the layout's own
        // text is left in place.
        val context = this.context
        if (context != null) {
            Applanga.setText(
                requireView().findViewById<StyleableTextView>(R.id.prompt_defineJourneysFirst_title),
                translation.tr(R.string.prompt_defineJourneysFirst_title)
            )
            Applanga.setText(
                requireView().findViewById<StyleableTextView>(R.id.prompt_defineJourneysFirst_message),
                translation.tr(R.string.prompt_defineJourneysFirst_text)
            )
            Applanga.setText(
                requireView().findViewById<StyleableButton>(R.id.prompt_defineJourneysFirst_acceptButton),
                translation.tr(R.string.action_define_journeys)
            )
            // Unlike the other three texts, the cancel label first goes through Utils.fromHtml.
            Applanga.setText(
                requireView().findViewById<StyleableButton>(R.id.prompt_defineJourneysFirst_cancel),
                Utils.fromHtml(translation.tr(R.string.action_cancel))
            )
        }

    }

    /**
     * Returns this so the call can chain after creation, as in newInstance().withListener(l).
     */
    fun withListener(l: Listener): DefineJourneysFirstPrompt {
        listener = l
        return this
    }

    /**
     * Close and cancel both report onDismiss, and only the accept button reports onAccept; in each
     * case dismiss() runs before the listener is called.
     */
    private fun bindListeners() {
        requireView().findViewById<StyleableImageButton>(R.id.prompt_defineJourneysFirst_closeButton)
            .setOnClickListener {
                dismiss()
                listener?.onDismiss()
            }
        requireView().findViewById<StyleableButton>(R.id.prompt_defineJourneysFirst_acceptButton)
            .setOnClickListener {
                dismiss()
                listener?.onAccept()
            }
        requireView().findViewById<StyleableButton>(R.id.prompt_defineJourneysFirst_cancel)
            .setOnClickListener {
                dismiss()
                listener?.onDismiss()
            }
    }

    /**
     * The caller implements this to learn which way the prompt was left.
     */
    interface Listener {
        fun onAccept()
        fun onDismiss()
    }
}
