/*
 * Reloads by casting the context to TopLevelActivity, so any other context type makes refresh
 * throw.
 */
package com.zenrania.changers.service.thirdpart

import android.content.Context

import com.zenrania.changers.view.main.TopLevelActivity

class RefreshAfterSubmit(
    private val context: Context
) {

    fun refresh() {
        (context as TopLevelActivity).reload()
    }

}
