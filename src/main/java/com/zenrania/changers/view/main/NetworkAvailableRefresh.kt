/*
 * Delegates to the activity's reload() when called with a Network.
 */
package com.zenrania.changers.view.main

import android.net.Network

internal fun TopLevelActivity.refreshAfterNetworkAvailable(network: Network) {
        reload()
    }
