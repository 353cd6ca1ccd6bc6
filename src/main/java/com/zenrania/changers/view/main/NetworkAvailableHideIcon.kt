/*
 * Delegates to the activity's hideDisconnectedIcon and adds no other logic.
 */
package com.zenrania.changers.view.main

internal fun TopLevelActivity.hideDisconnectedIconAfterNetworkAvailable() {
        hideDisconnectedIcon()
    }
