/*
 * Answers connectivity questions from the ConnectivityManager's active network. isConnected and
 * isWifiConnected share one null-and-state check, and networkCapabilities passes a given network
 * straight through to the manager.
 */
package app.sensors;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ConnectivityChecker {

    private final ConnectivityManager manager;

    @Inject
    public ConnectivityChecker(ConnectivityManager manager) {
        this.manager = manager;
    }

    public NetworkCapabilities networkCapabilities(Network network) {
        return manager.getNetworkCapabilities(network);
    }

    public boolean isConnected() {
        return isNetworkConnected(activeNetworkInfo());
    }

    public boolean isWifiConnected() {
        NetworkInfo info = activeNetworkInfo();
        // The && evaluates isNetworkConnected first, so getType is reached only when info is
        // non-null.
        return isNetworkConnected(info) && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private NetworkInfo activeNetworkInfo() {
        return manager.getActiveNetworkInfo();
    }

    private boolean isNetworkConnected(NetworkInfo info) {
        // A network that is still connecting already counts as connected here.
        return info != null && info.isConnectedOrConnecting();
    }
}
