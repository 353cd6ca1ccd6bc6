/*
 * Stateless button listener that only dismisses the dialog, which must be non-null here.
 */
package com.zenrania.changers.view.settings

import android.content.DialogInterface

internal object GoogleFitSignInDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
