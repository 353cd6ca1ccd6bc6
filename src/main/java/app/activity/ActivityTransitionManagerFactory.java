/*
 * Dagger factory that builds ActivityTransitionManager from nine providers. create and the
 * constructor take providers in this order: pending intent, TrackingController, EventUploader,
 * TimeController, WakeUpModule, ActivityRecognitionClient, TimerScheduler, EventBusHub, Session.
 * get resolves every provider on each call and passes the values to newInstance in that same
 * order, which matches the manager's constructor. Each get therefore yields a new manager built
 * from whatever the providers return at that moment.
 */
package app.activity;

import android.app.PendingIntent;

import com.google.android.gms.location.ActivityRecognitionClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.bus.EventBusHub;
import app.events2.WakeUpModule;
import app.time.TimerScheduler;
import control.TrackingController;
import session.Session;
import time.TimeController;
import tracker.events.EventUploader;

public final class ActivityTransitionManagerFactory implements Factory<ActivityTransitionManager> {
    /**
     * Field order differs from constructor order, and only the parameter order is positional.
     * Fields can be rearranged freely, but constructor and newInstance arguments cannot.
     */
    private final Provider<ActivityRecognitionClient> clientProvider;
    private final Provider<TrackingController> configProvider;
    private final Provider<EventUploader> settingsProvider;
    private final Provider<TimeController> storageProvider;
    private final Provider<WakeUpModule> geofenceProvider;
    private final Provider<TimerScheduler> timeSourceProvider;
    private final Provider<EventBusHub> busProvider;
    private final Provider<Session> notifierProvider;
    private final Provider<PendingIntent> pendingIntentProvider;

    /**
     * Each provider is stored as given and none is called here, so nothing is resolved until get.
     */
    public ActivityTransitionManagerFactory(
            Provider<PendingIntent> pendingIntentProvider,
            Provider<TrackingController> configProvider,
            Provider<EventUploader> settingsProvider,
            Provider<TimeController> storageProvider,
            Provider<WakeUpModule> geofenceProvider,
            Provider<ActivityRecognitionClient> clientProvider,
            Provider<TimerScheduler> timeSourceProvider,
            Provider<EventBusHub> busProvider,
            Provider<Session> notifierProvider
    ) {
        this.pendingIntentProvider = pendingIntentProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.geofenceProvider = geofenceProvider;
        this.clientProvider = clientProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.busProvider = busProvider;
        this.notifierProvider = notifierProvider;
    }

    @Override // javax.inject.Provider
    public ActivityTransitionManager get() {
        // All nine argument types differ, so a misordered argument fails to compile rather than
        // silently swapping values. Keep this list aligned with newInstance's parameters.
        return newInstance(this.pendingIntentProvider.get(), this.configProvider.get(), this.settingsProvider.get(), this.storageProvider.get(), this.geofenceProvider.get(), this.clientProvider.get(), this.timeSourceProvider.get(), this.busProvider.get(), this.notifierProvider.get());
    }

    /**
     * Forwards to the constructor with the same parameter order and adds nothing else.
     */
    public static ActivityTransitionManagerFactory create(
            Provider<PendingIntent> pendingIntentProvider,
            Provider<TrackingController> configProvider,
            Provider<EventUploader> settingsProvider,
            Provider<TimeController> storageProvider,
            Provider<WakeUpModule> geofenceProvider,
            Provider<ActivityRecognitionClient> clientProvider,
            Provider<TimerScheduler> timeSourceProvider,
            Provider<EventBusHub> busProvider,
            Provider<Session> notifierProvider
    ) {
        return new ActivityTransitionManagerFactory(
                pendingIntentProvider,
                configProvider,
                settingsProvider,
                storageProvider,
                geofenceProvider,
                clientProvider,
                timeSourceProvider,
                busProvider,
                notifierProvider
        );
    }

    /**
     * Builds the manager directly from already-resolved values without touching providers. get
     * delegates here so construction lives in one place.
     */
    public static ActivityTransitionManager newInstance(
            PendingIntent pi,
            TrackingController config,
            EventUploader settings,
            TimeController storage,
            WakeUpModule geofence,
            ActivityRecognitionClient client,
            TimerScheduler timeSource,
            EventBusHub bus,
            Session notifier
    ) {
        return new ActivityTransitionManager(
                pi,
                config,
                settings,
                storage,
                geofence,
                client,
                timeSource,
                bus,
                notifier
        );
    }
}
