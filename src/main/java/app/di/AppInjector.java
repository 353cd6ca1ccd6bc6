/*
 * Lists the framework-created classes whose fields the component fills after the instance already
 * exists: the SDK entry class, broadcast receivers, WorkManager workers, a connectivity callback
 * and a foreground service. Java picks an overload by the argument's static type, so each class
 * needs its own method, and a class not listed here gets nothing from this interface.
 * DaggerAppComponent implements every overload by forwarding to a private helper for that class.
 */
package app.di;

import app.tracking.SolvaRenSdk;

import de.solvaren.tracker.internal.receivers.BootAppUpdateReceiver;
import de.solvaren.tracker.internal.services.state.StateForegroundService;
import de.solvaren.tracker.internal.tracking.activity.ActivityTransitionReceiver;
import de.solvaren.tracker.internal.tracking.geofence.GeofenceScannerReceiver;
import de.solvaren.tracker.internal.work.BatteryCheckerWorker;
import de.solvaren.tracker.internal.work.EventBatchTransmitterWorker;
import de.solvaren.tracker.internal.work.LocationCheckerWorker;
import de.solvaren.tracker.internal.work.OnDemandTransmitterWorker;
import de.solvaren.tracker.internal.work.TrackerCheckerWorker;

import app.events.LocationServiceReceiver;
import app.network.ConnectivityCallback;

/**
 * Contains the method(s) to inject classes with fields marked with {@code @Inject}
 */
public interface AppInjector {
    void inject(SolvaRenSdk tracker);

    void inject(BootAppUpdateReceiver receiver);

    void inject(TrackerCheckerWorker worker);

    void inject(EventBatchTransmitterWorker worker);

    void inject(LocationCheckerWorker worker);

    void inject(BatteryCheckerWorker worker);

    void inject(ConnectivityCallback callback);

    void inject(ActivityTransitionReceiver receiver);

    void inject(GeofenceScannerReceiver receiver);

    void inject(LocationServiceReceiver receiver);

    void inject(OnDemandTransmitterWorker worker);

    void inject(StateForegroundService service);
}
