/*
 * Runs the given callback each time the dialog reports a dismissal. The callback's return value is
 * discarded.
 */
package com.zenrania.changers.view.settings

import android.content.DialogInterface

internal class DisableSourceDismissCallback(
    private val function: () -> Any?
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        function.invoke()
    }
}
