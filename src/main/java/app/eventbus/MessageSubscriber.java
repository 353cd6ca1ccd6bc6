/*
 * Callback that EventMessenger calls with each wrapped published event.
 */
package app.eventbus;

public interface MessageSubscriber {
    void onMessage(MessageWrapper message);
}
