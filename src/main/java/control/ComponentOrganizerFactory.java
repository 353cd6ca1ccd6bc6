/*
 * Builds ComponentOrganizer instances for Dagger. It holds one Provider for each constructor
 * argument. get asks every provider for an instance and passes the fifteen results, in constructor
 * order, to newInstance, which calls the constructor. create only wraps the providers in a new
 * factory, and newInstance can also be called directly with objects the caller already holds.
 * Every dependency is resolved eagerly in get, so each call asks all fifteen providers; whether
 * those return new or shared objects depends on how each provider is bound.
 */
package control;

import app.activity.ActivityTransitionManager;
import app.events2.SleepModule;
import app.events2.WakeUpModule;
import app.geofence.GeofenceWakeUp;
import app.location.LocationTracker;
import app.network.ConnectivityMonitor;
import app.sensor.AccelerationSensor;
import app.sensor.StepSensorListener;
import app.service.ForegroundServiceLauncher;
import app.worker.factory.BatteryCheckerScheduler;
import app.worker.factory.EventBatchTransmitterScheduler;
import app.worker.factory.LocationCheckerScheduler;
import app.worker.factory.TrackerCheckerScheduler;
import dagger.internal.Factory;
import javax.inject.Provider;
import time.TimeController;
import tracker.events.EventUploader;

public final class ComponentOrganizerFactory implements Factory<ComponentOrganizer> {
  /**
   * Providers are stored unresolved; nothing is built until get runs.
   */
  private final Provider<ForegroundServiceLauncher> foregroundServiceLauncherProvider;

  private final Provider<ActivityTransitionManager> activityTransitionTrackerProvider;

  private final Provider<ConnectivityMonitor> connectivityTrackerProvider;

  private final Provider<AccelerationSensor> accelerationTrackerProvider;

  private final Provider<LocationTracker> locationTrackerProvider;

  private final Provider<GeofenceWakeUp> geofenceTrackerProvider;

  private final Provider<StepSensorListener> stepTrackerProvider;

  private final Provider<EventBatchTransmitterScheduler> eventBatchTransmitterProvider;

  private final Provider<TrackerCheckerScheduler> trackerCheckerProvider;

  private final Provider<LocationCheckerScheduler> locationCheckerProvider;

  private final Provider<BatteryCheckerScheduler> batteryCheckerProvider;

  private final Provider<WakeUpModule> wakeUpModuleProvider;

  private final Provider<SleepModule> sleepModuleProvider;

  private final Provider<TimeController> timeControllerProvider;

  /**
   * Supplies the EventUploader given to the organizer last. StateProcessorFactory also takes an
   * EventUploader provider, so the two objects may share one instance if that binding is scoped.
   */
  private final Provider<EventUploader> eventProcessorProvider;

  /**
   * Only stores the providers and resolves nothing, so building the factory does not require any
   * dependency to exist yet.
   */
  public ComponentOrganizerFactory(
      Provider<ForegroundServiceLauncher> foregroundServiceLauncherProvider,
      Provider<ActivityTransitionManager> activityTransitionTrackerProvider,
      Provider<ConnectivityMonitor> connectivityTrackerProvider,
      Provider<AccelerationSensor> accelerationTrackerProvider,
      Provider<LocationTracker> locationTrackerProvider,
      Provider<GeofenceWakeUp> geofenceTrackerProvider,
      Provider<StepSensorListener> stepTrackerProvider,
      Provider<EventBatchTransmitterScheduler> eventBatchTransmitterProvider,
      Provider<TrackerCheckerScheduler> trackerCheckerProvider,
      Provider<LocationCheckerScheduler> locationCheckerProvider,
      Provider<BatteryCheckerScheduler> batteryCheckerProvider,
      Provider<WakeUpModule> wakeUpModuleProvider,
      Provider<SleepModule> sleepModuleProvider,
      Provider<TimeController> timeControllerProvider,
      Provider<EventUploader> eventProcessorProvider) {
    // The fields are final and assigned once, so a factory always draws from the same fifteen
    // providers.
    this.foregroundServiceLauncherProvider = foregroundServiceLauncherProvider;
    this.activityTransitionTrackerProvider = activityTransitionTrackerProvider;
    this.connectivityTrackerProvider = connectivityTrackerProvider;
    this.accelerationTrackerProvider = accelerationTrackerProvider;
    this.locationTrackerProvider = locationTrackerProvider;
    this.geofenceTrackerProvider = geofenceTrackerProvider;
    this.stepTrackerProvider = stepTrackerProvider;
    this.eventBatchTransmitterProvider = eventBatchTransmitterProvider;
    this.trackerCheckerProvider = trackerCheckerProvider;
    this.locationCheckerProvider = locationCheckerProvider;
    this.batteryCheckerProvider = batteryCheckerProvider;
    this.wakeUpModuleProvider = wakeUpModuleProvider;
    this.sleepModuleProvider = sleepModuleProvider;
    this.timeControllerProvider = timeControllerProvider;
    this.eventProcessorProvider = eventProcessorProvider;
  }

  /**
   * Every call constructs a new ComponentOrganizer; any sharing of one instance is done by
   * whatever caches this factory's result.
   */
  @Override
  public ComponentOrganizer get() {
    // The providers are asked left to right, since Java evaluates arguments in order, and one that
    // throws stops construction before the later ones are asked. Unlike StateProcessorFactory, no
    // dependency here is deferred as a Lazy.
    return newInstance(foregroundServiceLauncherProvider.get(), activityTransitionTrackerProvider.get(), connectivityTrackerProvider.get(), accelerationTrackerProvider.get(), locationTrackerProvider.get(), geofenceTrackerProvider.get(), stepTrackerProvider.get(), eventBatchTransmitterProvider.get(), trackerCheckerProvider.get(), locationCheckerProvider.get(), batteryCheckerProvider.get(), wakeUpModuleProvider.get(), sleepModuleProvider.get(), timeControllerProvider.get(), eventProcessorProvider.get());
  }

  /**
   * A static counterpart of the constructor, with the same parameters in the same order; it adds
   * no logic.
   */
  public static ComponentOrganizerFactory create(
      Provider<ForegroundServiceLauncher> foregroundServiceLauncherProvider,
      Provider<ActivityTransitionManager> activityTransitionTrackerProvider,
      Provider<ConnectivityMonitor> connectivityTrackerProvider,
      Provider<AccelerationSensor> accelerationTrackerProvider,
      Provider<LocationTracker> locationTrackerProvider,
      Provider<GeofenceWakeUp> geofenceTrackerProvider,
      Provider<StepSensorListener> stepTrackerProvider,
      Provider<EventBatchTransmitterScheduler> eventBatchTransmitterProvider,
      Provider<TrackerCheckerScheduler> trackerCheckerProvider,
      Provider<LocationCheckerScheduler> locationCheckerProvider,
      Provider<BatteryCheckerScheduler> batteryCheckerProvider,
      Provider<WakeUpModule> wakeUpModuleProvider,
      Provider<SleepModule> sleepModuleProvider,
      Provider<TimeController> timeControllerProvider,
      Provider<EventUploader> eventProcessorProvider) {
    return new ComponentOrganizerFactory(foregroundServiceLauncherProvider, activityTransitionTrackerProvider, connectivityTrackerProvider, accelerationTrackerProvider, locationTrackerProvider, geofenceTrackerProvider, stepTrackerProvider, eventBatchTransmitterProvider, trackerCheckerProvider, locationCheckerProvider, batteryCheckerProvider, wakeUpModuleProvider, sleepModuleProvider, timeControllerProvider, eventProcessorProvider);
  }

  /**
   * Builds the organizer from objects that are already resolved; get uses it after asking every
   * provider.
   */
  public static ComponentOrganizer newInstance(
      ForegroundServiceLauncher foregroundServiceLauncher,
      ActivityTransitionManager activityTransitionTracker,
      ConnectivityMonitor connectivityTracker,
      AccelerationSensor accelerationTracker,
      LocationTracker locationTracker,
      GeofenceWakeUp geofenceTracker,
      StepSensorListener stepTracker,
      EventBatchTransmitterScheduler eventBatchTransmitter,
      TrackerCheckerScheduler trackerChecker,
      LocationCheckerScheduler locationChecker,
      BatteryCheckerScheduler batteryChecker,
      WakeUpModule wakeUpModule,
      SleepModule sleepModule,
      TimeController timeController,
      EventUploader eventProcessor) {
    // A positional pass-through: the constructor receives each argument in the order newInstance
    // declares it.
    return new ComponentOrganizer(foregroundServiceLauncher, activityTransitionTracker, connectivityTracker, accelerationTracker, locationTracker, geofenceTracker, stepTracker, eventBatchTransmitter, trackerChecker, locationChecker, batteryChecker, wakeUpModule, sleepModule, timeController, eventProcessor);
  }
}
