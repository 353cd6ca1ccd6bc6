/*
 * Only dismisses the dialog it is clicked in; a null dialog is skipped.
 */
package com.zenrania.changers.view.oldCommunity

import android.content.DialogInterface

private object DeleteCommentCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
