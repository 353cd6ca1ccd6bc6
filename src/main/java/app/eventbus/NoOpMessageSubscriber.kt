package app.eventbus

/**
 * No-Op subscriber that does not do anything
 */
class NoOpMessageSubscriber : MessageSubscriber {
    /**
     * Messages published before a real subscriber is assigned are dropped here.
     */
    override fun onMessage(message: MessageWrapper) {}
}
