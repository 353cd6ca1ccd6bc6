/*
 * Shows a progress layout in a dialog whose theme comes from the arguments, with the onboarding
 * theme as the default. newInstance stores the style resource, and onCreateDialog applies it
 * before the dialog is built. When the stylesheet defines a background colour for the prompt
 * selector, that hex colour is also passed to the hosting activity's status bar.
 */
package com.zenrania.changers.view.shared

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StyleRes

import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.commonclient.view.shared.getActivityFrom
import com.zenrania.commonclient.view.theming.Stylesheets

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProgressDialogFragment: Hilt_ProgressDialogFragment() {

    companion object {
        private const val STYLE = "style"

        fun newInstance(@StyleRes style: Int = R.style.AppTheme_Onboarding): ProgressDialogFragment {
            val args = Bundle().apply {
                putInt(STYLE, style)
            }
            val newInstance = ProgressDialogFragment()
            newInstance.arguments = args
            return newInstance
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_progress, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The requested style is set before super builds the dialog, which reads it only then.
        setStyle(STYLE_NORMAL, requireArguments().getInt(STYLE))
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // If the selector has no background-color, or the dialog's context does not resolve to a
        // BaseActivity, the status bar is left unchanged.
        Stylesheets.get(".prompt").get("background-color")?.let {
            (dialog.context.getActivityFrom() as? BaseActivity)?.setStatusBarColor(
                Colour.fromHex(it)
            )
        }
        return dialog
    }

}
