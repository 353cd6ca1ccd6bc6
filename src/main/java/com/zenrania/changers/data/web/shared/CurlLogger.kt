/*
 * Sends each curl command from ok2curl to Logcat at verbose level, tag CURL.
 */
package com.zenrania.changers.data.web.shared

import android.util.Log
import com.moczul.ok2curl.logger.Loggable

internal object CurlLogger : Loggable {

    override fun log(message: String) {
        Log.v("CURL", message)
    }
}
