/*
 * Dialog button listener that dismisses the dialog first and then runs the accept callback. The
 * index of the pressed button is ignored.
 */
package com.zenrania.changers.view.settings

import android.content.DialogInterface

internal class DisableSourceConfirmListener(
    private val onAcceptCallback: () -> Any?
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        onAcceptCallback.invoke()
    }
}
