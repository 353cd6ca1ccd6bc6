/*
 * Dagger factory for app.sensors TrackingController, a type distinct from the
 * control.TrackingController it receives. get resolves the permission checker, location service
 * manager and session eagerly. It wraps the control.TrackingController provider in a DoubleCheck
 * lazy, so that dependency is created only when the tracker first asks for it and is then reused
 * through that Lazy.
 */
package app.sensors;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import session.Session;

public final class EventTrackerFactory implements Factory<TrackingController> {
    private final Provider<LocationServiceManager> locationTrackerProvider;
    private final Provider<PermissionChecker> permissionCheckerProvider;
    private final Provider<Session> notifierProvider;
    /**
     * Fully qualified because the produced type shares the simple name TrackingController.
     */
    private final Provider<control.TrackingController> configProvider;

    public EventTrackerFactory(Provider<PermissionChecker> permissionCheckerProvider, Provider<LocationServiceManager> locationTrackerProvider, Provider<control.TrackingController> configProvider, Provider<Session> notifierProvider) {
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.locationTrackerProvider = locationTrackerProvider;
        this.configProvider = configProvider;
        this.notifierProvider = notifierProvider;
    }

    @Override // javax.inject.Provider
    public TrackingController get() {
        // A new Lazy is made on each get, so two trackers from this factory share no cached
        // control.TrackingController value unless the provider itself returns the same object.
        return newInstance(this.permissionCheckerProvider.get(), this.locationTrackerProvider.get(), DoubleCheck.lazy(this.configProvider), this.notifierProvider.get());
    }

    public static EventTrackerFactory create(Provider<PermissionChecker> permissionCheckerProvider, Provider<LocationServiceManager> locationTrackerProvider, Provider<control.TrackingController> configProvider, Provider<Session> notifierProvider) {
        return new EventTrackerFactory(permissionCheckerProvider, locationTrackerProvider, configProvider, notifierProvider);
    }

    public static TrackingController newInstance(PermissionChecker permissionChecker, LocationServiceManager locationServiceManager, Lazy<control.TrackingController> lazy, Session session) {
        return new TrackingController(permissionChecker, locationServiceManager, lazy, session);
    }
}
