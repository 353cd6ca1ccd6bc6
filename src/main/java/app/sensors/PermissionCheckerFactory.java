/*
 * Dagger factory for PermissionChecker. create and the constructor store the Application and
 * AppSettings providers, and get resolves both on every call before passing them to newInstance in
 * that order. Each get therefore builds a new checker, and the factory itself caches nothing.
 */
package app.sensors;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import tracker.exitinfo.AppSettings;

public final class PermissionCheckerFactory implements Factory<PermissionChecker> {
    private final Provider<Application> applicationProvider;
    private final Provider<AppSettings> settingsProvider;

    public PermissionCheckerFactory(
            Provider<Application> applicationProvider,
            Provider<AppSettings> settingsProvider) {
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override // javax.inject.Provider
    public PermissionChecker get() {
        return newInstance(this.applicationProvider.get(), this.settingsProvider.get());
    }

    public static PermissionCheckerFactory create(
            Provider<Application> applicationProvider,
            Provider<AppSettings> settingsProvider) {
        return new PermissionCheckerFactory(applicationProvider, settingsProvider);
    }

    public static PermissionChecker newInstance(Application application, AppSettings appSettings) {
        return new PermissionChecker(application, appSettings);
    }
}
