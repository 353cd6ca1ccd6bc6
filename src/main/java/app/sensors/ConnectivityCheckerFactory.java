/*
 * Dagger factory for ConnectivityChecker. create stores the ConnectivityManager provider, get
 * resolves it on each call, and newInstance builds the checker, so every get returns a new checker
 * around whatever manager the provider supplies.
 */
package app.sensors;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityCheckerFactory implements Factory<ConnectivityChecker> {
    private final Provider<ConnectivityManager> connectivityManagerProvider;

    public ConnectivityCheckerFactory(Provider<ConnectivityManager> connectivityManagerProvider) {
        this.connectivityManagerProvider = connectivityManagerProvider;
    }

    @Override // javax.inject.Provider
    public ConnectivityChecker get() {
        return newInstance(this.connectivityManagerProvider.get());
    }

    public static ConnectivityCheckerFactory create(Provider<ConnectivityManager> connectivityManagerProvider) {
        return new ConnectivityCheckerFactory(connectivityManagerProvider);
    }

    public static ConnectivityChecker newInstance(ConnectivityManager connectivityManager) {
        return new ConnectivityChecker(connectivityManager);
    }
}
