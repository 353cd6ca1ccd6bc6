/*
 * Dagger factory for EventBusHub. create only stores the EventBus provider, while get pulls an
 * EventBus from it on each call and wraps it in a new hub through newInstance.
 */
package app.bus;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EventBusHubFactory implements Factory<EventBusHub> {
    private final Provider<EventBus> busProvider;

    public EventBusHubFactory(Provider<EventBus> busProvider) {
        this.busProvider = busProvider;
    }

    @Override // javax.inject.Provider
    public EventBusHub get() {
        return newInstance(this.busProvider.get());
    }

    public static EventBusHubFactory create(Provider<EventBus> busProvider) {
        return new EventBusHubFactory(busProvider);
    }

    public static EventBusHub newInstance(EventBus eventBus) {
        return new EventBusHub(eventBus);
    }
}
