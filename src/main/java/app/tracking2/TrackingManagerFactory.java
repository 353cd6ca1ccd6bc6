/*
 * Dagger factory that builds a Debugger from an EventUploader and a TimeController. create and the
 * constructor store both providers, and get resolves them on every call and passes them to
 * newInstance in that order, so each get returns a new Debugger.
 */
package app.tracking2;

import dagger.internal.Factory;

import javax.inject.Provider;

import time.TimeController;
import tracker.events.EventUploader;

public final class TrackingManagerFactory implements Factory<Debugger> {
    private final Provider<EventUploader> settingsProvider;
    private final Provider<TimeController> storageProvider;

    public TrackingManagerFactory(Provider<EventUploader> settingsProvider,
                                  Provider<TimeController> storageProvider) {
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
    }

    @Override // javax.inject.Provider
    public Debugger get() {
        return newInstance(this.settingsProvider.get(), this.storageProvider.get());
    }

    public static TrackingManagerFactory create(
            Provider<EventUploader> settingsProvider,
            Provider<TimeController> storageProvider) {
        return new TrackingManagerFactory(settingsProvider, storageProvider);
    }

    /**
     * Builds the Debugger directly for callers that already hold both values, skipping the
     * providers.
     */
    public static Debugger newInstance(EventUploader settings, TimeController storage) {
        return new Debugger(settings, storage);
    }
}
