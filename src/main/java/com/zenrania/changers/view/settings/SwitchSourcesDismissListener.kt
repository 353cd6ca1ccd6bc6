/*
 * Button listener that only dismisses the dialog, doing nothing when it is null.
 */
package com.zenrania.changers.view.settings

import android.content.DialogInterface

object SwitchSourcesDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
