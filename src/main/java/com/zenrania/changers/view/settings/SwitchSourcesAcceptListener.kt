/*
 * Handles a dialog button by dismissing the dialog first, then running the supplied accept
 * callback.
 */
package com.zenrania.changers.view.settings

import android.content.DialogInterface

class SwitchSourcesAcceptListener(private val onAcceptCallback: () -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        onAcceptCallback.invoke()
    }
}
