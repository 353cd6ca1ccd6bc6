/*
 * Stateless button listener that only dismisses the dialog, and does nothing if the dialog is
 * null.
 */
package com.zenrania.changers.view.settings

import android.content.DialogInterface

internal object PresentErrorSavingProfileDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
