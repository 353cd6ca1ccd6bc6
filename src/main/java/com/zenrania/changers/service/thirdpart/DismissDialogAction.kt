package com.zenrania.changers.service.thirdpart

import android.content.DialogInterface

/**
 * an action for dismissing a dialog
 * @property dialog DialogInterface
 */
class DismissDialogAction(private val dialog: DialogInterface): () -> Unit {
    /**
     * Lets a dialog's dismissal be passed wherever a no-argument callback is expected.
     */
    override fun invoke() {
        dialog.dismiss()
    }
}
