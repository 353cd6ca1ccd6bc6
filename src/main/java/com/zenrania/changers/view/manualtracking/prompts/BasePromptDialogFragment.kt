/*
 * Base for prompt dialogs: it sets a frameless prompt theme before the dialog is built, injects a
 * translation service for subclasses, and passes each dismissal on to a listener that can be set
 * fluently.
 */
package com.zenrania.changers.view.manualtracking.prompts

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import com.zenrania.changers.R
import com.zenrania.commonclient.service.translation.ITranslationService

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
open class BasePromptDialogFragment : Hilt_BasePromptDialogFragment() {

    @Inject
    lateinit var translation: ITranslationService

    private var listener = DialogInterface.OnDismissListener {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super builds the Dialog, because the base class creates
        // it with the theme that is current at that moment.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_DialogPrompt)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        dialog?.apply {
            if (retainInstance) setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener starts as a no-op, so it is safe to call here even if none was ever set.
        listener.onDismiss(dialog)
    }

    fun withOnDismissListener(l: DialogInterface.OnDismissListener) =
        also { this.listener = l }

}
