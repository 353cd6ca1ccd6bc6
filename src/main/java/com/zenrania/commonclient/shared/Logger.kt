/*
 * Sends app logging through Timber under a fixed tag and prefixes each message with the caller's
 * class, method and line, found by walking the current stack. Constant flags gate each level. Only
 * the error and warning paths can log, and the error flag also gates warnings. The debug and info
 * paths are switched off, and several overloads have empty bodies.
 */
package com.zenrania.commonclient.shared

import android.text.TextUtils
import android.util.Log
import com.zenrania.changers.data.web.errorhandling.AppError
import timber.log.Timber
import java.util.Arrays

@Suppress("unused", "WeakerAccess")

object Logger {
    private const val logEnabled_d = false
    private const val logEnabled_e = true
    private const val logEnabled_i = false
    private val TAG = "AppLogger"

    val NULL = "null"

    fun init() {
    }

    /**
     * Uses the receiver's Kotlin simple name. Anonymous objects and lambdas have none, so they
     * fall back to TAG.
     */
    val Any.tag: String
        get() {
            val name = this::class.simpleName
            return name ?: TAG
        }

    fun tag(any: Any): String = any.tag

    /**
     * Finds the first frame in Logger, where the prefix match also covers Logger's nested and
     * lambda classes, then returns the first later frame outside it, formatted like
     * "[MainActivity:onCreate:42]: ". Frames before Logger are skipped, and "[]: " is returned
     * when no caller frame qualifies.
     */
    private fun getLocation(): String {
        val className = Logger::class.java.name
        val traces = Thread.currentThread().stackTrace
        var found = false
        for (trace in traces) {
            try {
                if (found) {
                    if (!trace.className.startsWith(className)) {
                        // The class is loaded so an anonymous caller can be named after an
                        // enclosing named class; a frame whose class cannot be loaded is skipped.
                        val clazz = Class.forName(trace.className)
                        return "[" + getClassName(clazz) + ":" + trace.methodName + ":" + trace.lineNumber + "]: "
                    }
                } else if (trace.className.startsWith(className)) {
                    found = true
                    continue
                }
            } catch (e: ClassNotFoundException) {
            }

        }
        return "[]: "
    }

    fun d(msg: String?) {
    }

    fun d() {
        if (logEnabled_d) {
            Timber.tag(TAG).v(getLocation())
        }
    }

    @Deprecated("")
    fun t(msg: String?) {
        if (logEnabled_d) {
            getLocation()
        }
    }

    fun i() {
        if (logEnabled_i) {
            Timber.tag(TAG).i(getLocation())
        }
    }

    fun e(msg: String?) {
        var msg = msg
        // A null message is logged as the literal text "null".
        if (msg == null)
            msg = NULL
        if (logEnabled_e) {
            Timber.tag(TAG).e("%s%s", getLocation(), msg)
        }
    }

    fun w(msg: String?, e: Throwable?) {
        if (logEnabled_e) {
            // A null msg is passed unchanged to the format arguments; a throwable goes through
            // Timber's overload that takes one.
            if (e != null) Timber.tag(TAG).w(e, "%s%s", getLocation(), msg)
            else Timber.tag(TAG).w("%s%s", getLocation(), msg)
        }
    }

    fun w(msg: String?) {
        val msg = msg ?: NULL
        if (logEnabled_e) {
            Timber.tag(TAG).w("%s%s", getLocation(), msg)
        }
    }

    fun e(msg: String?, e: Throwable) {
        Log.getStackTraceString(e)

        //Internal logging
        if (logEnabled_e) {
            // Here the location and message are joined by concatenation, so a null msg also
            // appears as "null".
            Timber.tag(TAG).e(e, getLocation() + msg)
        }
    }

    fun e(tag: String?, msg: String, e: Throwable?) {
        val stackTrace = e?.let { Arrays.toString(it.stackTrace) }

        //Internal logging
        if (logEnabled_e) {
            // A null tag falls back to TAG.
            if (e != null) Timber.tag(tag ?: TAG).e(e, "%s%s", getLocation(), msg)
            else Timber.tag(tag ?: TAG).e("%s%s", getLocation(), msg)
        }
    }

    fun e(e: Throwable?) {
        val stackTrace = e?.let { Arrays.toString(it.stackTrace) }

        //Internal logging
        if (logEnabled_e) {
            if (e != null) Timber.tag(TAG).e(e, getLocation())
            else Timber.tag(TAG).e(getLocation())
        }
    }

    fun e() {
        if (logEnabled_e) {
            Timber.tag(TAG).e(getLocation())
        }
    }

    fun e(tag: String, msg: String?) {
    }

    /**
     * Get the name of the class.  If it's an anonymous class, then
     * walk up the chain until we find a named class.
     */
    private fun getClassName(clazz: Class<*>?): String {
        if (clazz != null) {
            if (!TextUtils.isEmpty(clazz.simpleName)) {
                return clazz.simpleName
            }

            // A top-level anonymous class has no enclosing class, so the climb ends at null and
            // the name is empty.
            return getClassName(clazz.enclosingClass)
        }

        return ""
    }

    fun logIfDebug(tag: String?, message: String?) {
    }

    fun logIfDebug(simpleName: String?, error: AppError?) {
        logIfDebug(simpleName, "AN ERROR HAS OCURRED: $error")
    }
}
