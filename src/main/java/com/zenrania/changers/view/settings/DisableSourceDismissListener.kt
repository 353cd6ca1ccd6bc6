/*
 * Stateless shared button listener that only dismisses the dialog, and does nothing if the dialog
 * is null.
 */
package com.zenrania.changers.view.settings

import android.content.DialogInterface

internal object DisableSourceDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialogInterface?.dismiss()
    }
}
