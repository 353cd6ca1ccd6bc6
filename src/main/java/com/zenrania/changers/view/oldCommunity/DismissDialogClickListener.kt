/*
 * Closes any dialog it is attached to, as a shared stateless click listener.
 */
package com.zenrania.changers.view.oldCommunity

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
