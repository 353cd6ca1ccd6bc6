/*
 * A Timber tree that sends info-level and higher log calls to Firebase Crashlytics. Each call sets
 * the priority, tag and message as custom keys, records any throwable as a non-fatal exception and
 * adds a non-blank message to the crash log.
 */
package com.zenrania.commonclient.shared

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashReportingTree(val fallbackTag: String) : Timber.Tree() {
    private val CRASHLYTICS_KEY_PRIORITY = "priority"
    private val CRASHLYTICS_KEY_TAG = "tag"
    private val CRASHLYTICS_KEY_MESSAGE = "message"

    init {
        // Construction fails on a blank tag, so a call that passes no tag is still keyed with a
        // non-blank one.
        if (fallbackTag.isBlank())
            throw IllegalArgumentException("Please provide a tag for logging.")
    }

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) return

        // If no logging needs to be made
        if (message.isBlank() && throwable == null) return

        FirebaseCrashlytics.getInstance().also {
            it.setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority)
            it.setCustomKey(CRASHLYTICS_KEY_TAG, tag ?: fallbackTag)
            it.setCustomKey(CRASHLYTICS_KEY_MESSAGE, message)
            if (throwable != null) {
                it.recordException(throwable)
            }
            // This return leaves log itself, so a call with only a throwable records the exception
            // but adds no log line.
            if (message.isBlank()) return
            it.log(message)
        }
    }
}
