/*
 * Delegates to the activity's showDisconnectedIcon and adds no other logic.
 */
package com.zenrania.changers.view.main

internal fun TopLevelActivity.showDisconnectedIconAfterNetworkLost() {
        showDisconnectedIcon()
    }
