package app.eventbus;

public interface ListenerRegistry {
    void addListener(MessageWrapper listener);
}
