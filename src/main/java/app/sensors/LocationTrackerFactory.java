/*
 * Dagger factory for LocationServiceManager. The constructor takes the LocationManager provider
 * first and the SettingsClientProvider provider second. get resolves both on each call and hands
 * them to newInstance in that order, producing a new manager per call.
 */
package app.sensors;

import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationTrackerFactory implements Factory<LocationServiceManager> {
    private final Provider<SettingsClientProvider> callbackProvider;
    private final Provider<LocationManager> locationManagerProvider;

    public LocationTrackerFactory(Provider<LocationManager> locationManagerProvider, Provider<SettingsClientProvider> callbackProvider) {
        this.locationManagerProvider = locationManagerProvider;
        this.callbackProvider = callbackProvider;
    }

    @Override // javax.inject.Provider
    public LocationServiceManager get() {
        // Both providers are resolved on every call, and this factory caches neither the manager
        // nor its inputs.
        return newInstance(this.locationManagerProvider.get(), this.callbackProvider.get());
    }

    public static LocationTrackerFactory create(Provider<LocationManager> locationManagerProvider, Provider<SettingsClientProvider> callbackProvider) {
        return new LocationTrackerFactory(locationManagerProvider, callbackProvider);
    }

    public static LocationServiceManager newInstance(LocationManager locationManager, SettingsClientProvider settingsClientProvider) {
        return new LocationServiceManager(locationManager, settingsClientProvider);
    }
}
