package foreground

/**
 * The binder the foreground service hands to whoever binds it.
 */
interface ServiceBinder {
    fun getService(): ForegroundController
}
