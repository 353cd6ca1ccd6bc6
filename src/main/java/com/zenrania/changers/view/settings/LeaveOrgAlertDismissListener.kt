/*
 * Button listener that only dismisses the dialog it is attached to.
 */
package com.zenrania.changers.view.settings

import android.content.DialogInterface

object LeaveOrgAlertDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
