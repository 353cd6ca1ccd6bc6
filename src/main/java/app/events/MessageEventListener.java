package app.events;

/**
 * Callback that receives one MessageEvent per call.
 */
public interface MessageEventListener {
    void onMessageEvent(MessageEvent event);
}
