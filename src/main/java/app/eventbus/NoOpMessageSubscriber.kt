package app.eventbus

/**
 * No-Op subscriber that does not do anything
 */
class NoOpMessageSubscriber : ListenerRegistry {
    /**
     * Messages published before a real subscriber is assigned are dropped here.
     */
    override fun addListener(message: MessageWrapper) {}
}
