/*
 * Makes the same showDisconnectedIcon call as the network-lost handler, under another name.
 */
package com.zenrania.changers.view.main

internal fun TopLevelActivity.showDisconnectedIconAfterNetworkUnavailable() {
        showDisconnectedIcon()
    }
