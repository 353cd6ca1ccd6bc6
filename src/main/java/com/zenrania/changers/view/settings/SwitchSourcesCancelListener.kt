/*
 * Runs the cancel callback on every dismissal of the dialog, including dismissals made by button
 * listeners.
 */
package com.zenrania.changers.view.settings

import android.content.DialogInterface

class SwitchSourcesCancelListener(private val onCancelCallback: () -> Unit) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        onCancelCallback.invoke()
    }
}
