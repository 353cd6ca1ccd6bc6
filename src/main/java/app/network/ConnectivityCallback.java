/*
 * Network callback that turns Android connectivity changes into timestamped Connectivity events on
 * the event bus. The constructor pulls its three fields from the SDK component, so that component
 * must exist before a callback is created. lastStatus remembers the last published status, so
 * repeated callbacks that resolve to the same status publish nothing.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import de.solvaren.tracker.internal.core.events.batch.Connectivity;

import javax.inject.Inject;

import app.bus.EventBusHub;
import app.entry.SdkInitializer;
import app.sensors.ConnectivityChecker;
import time.TimeController;

public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    @Inject
    protected EventBusHub publisher;

    @Inject
    protected ConnectivityChecker networkInfo;

    @Inject
    protected TimeController timeController;

    /**
     * Null until the first publish, so the first status resolved in onAvailable always differs
     * from it and gets published.
     */
    private Connectivity.Status lastStatus;

    ConnectivityCallback() {
        SdkInitializer.getComponent().inject(this);
    }

    /**
     * lastStatus is set only after publish returns; if publishing throws, the status stays
     * unrecorded and a later callback will try again.
     */
    private void publishStatus(Connectivity.Status status) {
        long currentTime = timeController.currentTime();
        Connectivity connectivity = new Connectivity(currentTime, status);
        publisher.publish(connectivity);
        lastStatus = status;
    }

    @Override
    public void onAvailable(Network network) {
        NetworkCapabilities capabilities = networkInfo.networkCapabilities(network);
		// With no capabilities the transport cannot be resolved, so the callback returns and
		// lastStatus stays as it was.
		if (capabilities == null) {
			return;
		}

		Connectivity.Status status = resolveStatus(capabilities);
		if (lastStatus != status) {
			publishStatus(status);
		}
    }

    @Override
    public void onLost(Network network) {
        Connectivity.Status status = Connectivity.Status.DISCONNECTED;
        // DISCONNECTED is reported only if it differs from lastStatus and the checker no longer
        // reports any connection, so losing one network while still connected publishes nothing.
        if (lastStatus != status && !networkInfo.isConnected()) {
            publishStatus(status);
        }
    }

    /**
     * Cellular is tested before Wi-Fi, so a network with both transports resolves to MOBILE; any
     * other transport gives OTHER.
     */
    private Connectivity.Status resolveStatus(NetworkCapabilities capabilities) {
		if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
			return Connectivity.Status.MOBILE;
		}

		if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
			return Connectivity.Status.WIFI;
		}

		return Connectivity.Status.OTHER;
	}
}
