/*
 * Builds and holds the app's object graph. The Builder collects module instances, and the private
 * constructor runs initialize, which creates one Provider per binding in dependency order. Most
 * providers are wrapped in DoubleCheck, so each object is built on its first get() and reused for
 * the life of this component. Two DelegateFactory placeholders let control.TrackingController and
 * app.sensors.TrackingController reach each other. Each public inject method forwards to a private
 * helper that pulls objects from these providers and hands them to the target's MembersInjector
 * static setters.
 */
package app.di;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import androidx.room.RoomDatabase;
import androidx.work.WorkManager;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import de.solvaren.tracker.internal.persistence.database.Database;
import de.solvaren.tracker.internal.receivers.BootAppUpdateReceiver;
import de.solvaren.tracker.internal.services.state.StateForegroundService;
import de.solvaren.tracker.internal.tracking.activity.ActivityReceiverMembersInjector;
import de.solvaren.tracker.internal.tracking.activity.ActivityTransitionReceiver;
import de.solvaren.tracker.internal.tracking.geofence.GeofenceReceiverMembersInjector;
import de.solvaren.tracker.internal.tracking.geofence.GeofenceScannerReceiver;
import de.solvaren.tracker.internal.work.BatteryCheckerWorker;
import de.solvaren.tracker.internal.work.EventBatchTransmitterWorker;
import de.solvaren.tracker.internal.work.LocationCheckerWorker;
import de.solvaren.tracker.internal.work.OnDemandTransmitterWorker;
import de.solvaren.tracker.internal.work.TrackerCheckerWorker;

import javax.inject.Provider;

import app.data.DataSource;
import app.data.FileStore;

import control.ComponentOrganizer;
import control.StateProcessor;
import control.StateProcessorFactory;

import org.greenrobot.eventbus.EventBus;

import app.sensors.ConnectivityChecker;
import app.sensors.ConnectivityCheckerFactory;
import app.sensors.EventTrackerFactory;
import app.sensors.LocationServiceManager;
import app.sensors.LocationTrackerFactory;
import app.sensors.PermissionChecker;
import app.sensors.PermissionCheckerFactory;
import app.sensors.SettingsClientProvider;

import app.bus.EventBusHub;
import app.bus.EventBusHubFactory;

import app.di2.AccelerationSensorFactory;
import app.di2.ActivityManagerFactory;
import app.di2.ActivityRecognitionClientFactory;
import app.di2.AnalyticsTrackerFactory;
import app.di2.AppModule;
import app.di2.ApplicationFactory;
import app.di2.ConfigFactory;
import app.di2.ConnectivityManagerFactory;
import app.di2.CoreModule;
import app.di2.DataSourceFactory;
import app.di2.DatabaseBuilderFactory;
import app.di2.DeviceIdProviderFactory;
import app.di2.EventBusFactory;
import app.di2.FusedLocationClientFactory;
import app.di2.GeofencingClientFactory;
import app.di2.IntentFilterFactory;
import app.di2.LocationManagerFactory;
import app.di2.FileStoreFactory;
import app.di2.NotificationManagerFactory;
import app.di2.PackageManagerFactory;
import app.di2.PendingIntentModule;
import app.di2.PowerManagerFactory;
import app.di2.PrimaryPendingIntentFactory;
import app.di2.SecondaryPendingIntentFactory;
import app.di2.SensorManagerFactory;
import app.di2.SensorModule;
import app.di2.ServiceClientFactory;
import app.di2.ServiceModule;
import app.di2.SettingsStoreFactory;
import app.di2.StateMachineModule;
import app.di2.StepRepositoryFactory;
import app.di2.StepSinkFactory;
import app.di2.StepStoreFactory;
import app.di2.StorageModule;
import app.di2.TimeAdjusterFactory;
import app.di2.TrackerApiFactory;
import app.di2.UsageHelperFactory;
import app.di2.WorkManagerFactory;

import app.worker.factory.BatteryCheckerScheduler;
import app.worker.factory.BatteryCheckerWorkerInjector;
import app.worker.factory.DispatchWorkFactory;
import app.worker.factory.EventBatchTransmitterScheduler;
import app.worker.factory.EventBatchTransmitterWorkerInjector;
import app.worker.factory.LocationCheckerScheduler;
import app.worker.factory.LocationCheckerWorkerInjector;
import app.worker.factory.ManagedWorkFactory;
import app.worker.factory.OnDemandTransmitterScheduler;
import app.worker.factory.OnDemandTransmitterSchedulerFactory;
import app.worker.factory.OnDemandTransmitterWorkerInjector;
import app.worker.factory.RetryWorkFactory;
import app.worker.factory.ScheduledWorkFactory;
import app.worker.factory.TrackerCheckerScheduler;
import app.worker.factory.TrackerCheckerWorkerInjector;

import app.serialization.EventJson;
import app.eventbus.EventMessenger;
import app.eventbus.EventMessengerFactory;
import tracker.events.EventUploader;
import tracker.events.EventUploaderFactory;
import time.TimeController;
import app.events2.SleepModule;
import app.events2.WakeUpModule;
import app.time.TimerScheduler;
import app.time.TimerSchedulerFactory;
import app.activity.ActivityTransitionHelper;
import app.activity.ActivityTransitionHelperFactory;
import app.activity.ActivityTransitionManager;
import app.activity.ActivityTransitionManagerFactory;
import app.network.ConnectivityCallback;
import app.network.ConnectivityCallbackMembersInjector;
import app.network.ConnectivityMonitor;
import app.network.NetworkMonitorFactory;
import app.sensor.AccelerationSensor;
import app.sensor.StepSensorListener;
import app.sensor.StepSensorListenerFactory;
import app.location.LocationFactory;
import app.location.LocationTracker;
import app.geofence.GeofenceEventParser;
import app.geofence.GeofenceEventParserFactory;
import app.geofence.GeofenceManagerFactory;
import app.geofence.GeofenceWakeUp;
import app.power.BatteryProvider;
import app.power.ChargingState;
import app.power.ControllerFactory;
import app.power.PowerWakeFactory;
import app.tracking2.Debugger;
import app.tracking2.TrackingManagerFactory;
import app.tracking.SolvaRenSdk;
import app.tracking.SolvaRenSdkMembersInjector;
import app.tracking.TrackingController;
import app.tracking.TrackingControllerFactory;
import tracker.exitinfo.AppSettings;
import tracker.exitinfo.AppSettingsFactory;
import tracker.exitinfo.ProcessExitLogger;
import tracker.exitinfo.ProcessExitLoggerFactory;
import app.dispatch.DispatcherProvider;
import app.dispatch.TargetFactory;
import session.Session;
import state.StateMachineFactory;
import settings.SettingsManager;
import settings.SettingsManagerFactory;
import app.notification.NotificationServiceManager;
import app.notification.NotificationServiceManagerFactory;
import app.events.BootReceiverMembersInjector;
import app.events.LocationReceiverRegistrar;
import app.events.LocationServiceReceiver;
import app.events.TrackingServiceFactory;
import app.events.WorkerMembersInjector;
import app.tracker.SessionIdGenerator;
import app.tracker.SessionIdGeneratorFactory;
import app.tracker.TrackerConfig;
import app.tracker.TrackerFactory;
import app.tracker.UserAgentProvider;
import app.network2.EventTransmitter;
import app.network2.GzipBodyEncoder;
import app.network2.GzipBodyEncoderFactory;
import app.network2.ServiceBundleFactory;
import app.network2.TrackerApi;
import app.foreground.ServiceLauncherFactory;
import app.service.ForegroundServiceLauncherFactory;
import app.service.ForegroundServiceLauncher;
import app.service.StateServiceMembersInjector;
import app.wakelock.WakeLockController;
import app.wakelock.WakeLockFactory;
import app.database.DatabaseHolder;
import app.database.migration.SecretsManager;
import app.database.migration.SecretsManagerFactory;
import config.EventStore;
import app.downsample.DownsampleListenerFactory;
import app.foreground.ServiceLauncher;

/**
 * Several fields share the simple type name TrackingController, so the field's declared type, not
 * its name, tells which binding it holds.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Scoped ComponentOrganizer built from fifteen other providers; its only consumer in this
   * component is the StateProcessor provider in transmitterProvider.
   */
  private Provider<ComponentOrganizer> eventUploaderProvider;

  /**
   * One WorkManager shared by all five scheduler providers: TrackerChecker, BatteryChecker,
   * LocationChecker, OnDemandTransmitter and EventBatchTransmitter, so they all enqueue work on
   * the same instance.
   */
  private Provider<WorkManager> workManagerProvider;

  private Provider<TrackerCheckerScheduler> taskRunnerProvider;

  private Provider<BatteryCheckerScheduler> alarmProvider;

  private Provider<LocationCheckerScheduler> timerProvider;

  private Provider<OnDemandTransmitterScheduler> databaseProvider;

  private Provider<EventBatchTransmitterScheduler> eventStoreProvider;

  /**
   * Holds control.TrackingController. It is a DelegateFactory rather than a plain provider because
   * other providers must receive it before its own dependencies exist; its real source is attached
   * near the end of initialize.
   */
  private Provider<control.TrackingController> serviceCallbackProvider;

  private Provider<UserAgentProvider> installerProvider;

  private Provider<SessionIdGenerator> bootReceiverProvider;

  /**
   * Session binding; more providers depend on it than on almost any other, so initialize creates
   * it first.
   */
  private Provider<Session> settingsProvider;

  private Provider<TrackerConfig> updaterProvider;

  private Provider<DatabaseHolder> eventRepositoryProvider;

  private Provider<Debugger> locationRepositoryProvider;

  private Provider<TrackerApi> receiverRegistryProvider;

  private Provider<Application> applicationProvider;

  private Provider<SecretsManager> dataRepositoryProvider;

  private Provider<PackageManager> packageManagerProvider;

  private Provider<EventStore> trackerServiceProvider;

  private Provider<SettingsClientProvider> activityHelperProvider;

  private Provider<ConnectivityChecker> batteryStateProvider;

  private Provider<SettingsManager> batchSenderProvider;

  /**
   * Holds app.sensors.TrackingController, the second DelegateFactory; it and
   * serviceCallbackProvider each take the other as a dependency, so both must be placeholders
   * until initialize sets their delegates.
   */
  private Provider<app.sensors.TrackingController> tripCheckerProvider;

  private Provider<WakeUpModule> stateProvider;

  private Provider<PowerManager> powerManagerProvider;

  /**
   * Unlike pendingIntentProvider, this PendingIntent provider is not wrapped in DoubleCheck, so
   * the component does not cache it; its only consumer is the scoped GeofenceWakeUp provider.
   */
  private Provider<PendingIntent> secondaryPendingIntentProvider;

  private Provider<FusedLocationProviderClient> fusedLocationClientProvider;

  private Provider<GeofencingClient> geofencingClientProvider;

  private Provider<LocationServiceManager> geoLocationProvider;

  private Provider<LocationManager> locationManagerProvider;

  private Provider<WakeLockController> wakeLockRegistryProvider;

  private Provider<ServiceLauncher> sensorRegistryProvider;

  private Provider<StateProcessor> transmitterProvider;

  private Provider<NotificationServiceManager> stateMachineProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<GeofenceWakeUp> geofenceProvider;

  private Provider<GeofenceEventParser> geofenceReceiverProvider;

  private Provider<ConnectivityMonitor> networkStateProvider;

  private Provider<PermissionChecker> locationSourceProvider;

  private Provider<ProcessExitLogger> notifierProvider;

  private Provider<EventMessenger> clockProvider;

  private Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * TimeController from CoreModule, the most widely shared object here: eleven providers take it,
   * and eight of the twelve inject helpers hand it to their target.
   */
  private Provider<TimeController> preferencesProvider;

  private Provider<GzipBodyEncoder> logProvider;

  private Provider<EventJson> configProvider;

  private Provider<ActivityManager> activityManagerProvider;

  private Provider<SensorManager> sensorManagerProvider;

  private Provider<DataSource> prefsProvider;

  private Provider<RoomDatabase.Builder<Database>> databaseBuilderProvider;

  private Provider<LocationTracker> activityTransitionProvider;

  private Provider<ActivityTransitionHelper> activityReceiverProvider;

  private Provider<LocationReceiverRegistrar> motionListenerProvider;

  /**
   * Not wrapped in DoubleCheck; its only consumer is the scoped LocationReceiverRegistrar
   * provider.
   */
  private Provider<LocationServiceReceiver> locationRequestProvider;

  private Provider<TimerScheduler> sleepDetectorProvider;

  /**
   * Scoped primary PendingIntent, given to the ActivityTransitionManager provider.
   */
  private Provider<PendingIntent> pendingIntentProvider;

  private Provider<EventBus> eventBusProvider;

  /**
   * EventBusHub wrapping the raw EventBus provider; every consumer, including the inject helpers,
   * receives this hub and never eventBusProvider itself.
   */
  private Provider<EventBusHub> busProvider;

  private Provider<ForegroundServiceLauncher> sampleRecorderProvider;

  /**
   * EventUploader shared by many providers; built from the EventStore, EventJson and
   * EventMessenger providers, so those must be assigned before it.
   */
  private Provider<EventUploader> sessionProvider;

  private Provider<SleepModule> activityTransitionRegistryProvider;

  private Provider<ActivityTransitionManager> sampleStoreProvider;

  private Provider<BatteryProvider> batteryWorkerProvider;

  private Provider<AccelerationSensor> motionSensorProvider;

  private Provider<ChargingState> workSchedulerProvider;

  private Provider<FileStore> dataStoreProvider;

  private Provider<ActivityRecognitionClient> activityRecognitionClientProvider;

  private Provider<EventTransmitter> uploadWorkerProvider;

  private Provider<StepSensorListener> workerFactoryProvider;

  private Provider<IntentFilter> intentFilterProvider;

  /**
   * Holds app.tracking.TrackingController, the object injected into SolvaRenSdk; it takes thirteen
   * inputs, including both DelegateFactory placeholders.
   */
  private Provider<TrackingController> trackingControllerProvider;

  private Provider<AppSettings> schedulerProvider;

  /**
   * StateMachineFactory built through StateMachineModule.create with the ServiceModule instance,
   * although StateMachineModule is not among the component's declared modules.
   */
  private Provider<StateMachineFactory> retryPolicyProvider;

  /**
   * Private, so a component is only made through Builder.build, which guarantees that all six
   * modules are non-null here.
   */
  private DaggerAppComponent(
      AppModule appModule,
      CoreModule dataModule,
      ServiceModule networkModule,
      SensorModule sensorModule,
      StorageModule storageModule,
      PendingIntentModule pendingIntentModule) {
    initialize(appModule, dataModule, networkModule, sensorModule, storageModule, pendingIntentModule);
  }

  /**
   * Each Builder produces a separate component; scoped objects live in each component's own
   * DoubleCheck wrappers, so two components built this way share no instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider field in dependency order: a field passed to a factory on a later line
   * must already be assigned, otherwise that factory would capture null. No line here calls get(),
   * so no DoubleCheck-wrapped object is built yet; each is created the first time an inject
   * helper, or a provider depending on it, asks for it.
   */
  private void initialize(final AppModule appModule, final CoreModule dataModule,
      final ServiceModule networkModule, final SensorModule sensorModule,
      final StorageModule storageModule, final PendingIntentModule pendingIntentModule) {
    this.settingsProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create(appModule));
    // Assigned early because most platform-service factories below take the Application provider.
    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModule));
    // WorkManager must exist before the five scheduler providers that share it.
    this.workManagerProvider = DoubleCheck.provider(WorkManagerFactory.create(appModule, applicationProvider));
    this.eventStoreProvider = DoubleCheck.provider(DispatchWorkFactory.create(settingsProvider, workManagerProvider));
    this.databaseProvider = DoubleCheck.provider(OnDemandTransmitterSchedulerFactory.create(workManagerProvider));
    this.notificationManagerProvider = DoubleCheck.provider(NotificationManagerFactory.create(storageModule, applicationProvider));
    // AppSettings has no inputs and is reused by the notification manager, permission checker,
    // both PendingIntent providers, the power wake, step sensor and exit logger providers.
    this.schedulerProvider = DoubleCheck.provider(AppSettingsFactory.getInstance());
    this.stateMachineProvider = DoubleCheck.provider(NotificationServiceManagerFactory.create(notificationManagerProvider, schedulerProvider));
    // Left unscoped; only the registrar on the next line uses it.
    this.locationRequestProvider = ConfigFactory.create(dataModule);
    this.motionListenerProvider = DoubleCheck.provider(TrackingServiceFactory.create(applicationProvider, locationRequestProvider));
    this.locationSourceProvider = DoubleCheck.provider(PermissionCheckerFactory.create(applicationProvider, schedulerProvider));
    this.locationManagerProvider = DoubleCheck.provider(LocationManagerFactory.create(storageModule, applicationProvider));
    this.activityHelperProvider = DoubleCheck.provider(ServiceClientFactory.create(storageModule));
    this.geoLocationProvider = DoubleCheck.provider(LocationTrackerFactory.create(locationManagerProvider, activityHelperProvider));
    this.powerManagerProvider = DoubleCheck.provider(PowerManagerFactory.create(storageModule, applicationProvider));
    // Neither the WakeLockController provider nor the ServiceLauncher provider on the next line is
    // wrapped in DoubleCheck; the first caching on this chain is the ForegroundServiceLauncher
    // provider after them.
    this.wakeLockRegistryProvider = WakeLockFactory.create(powerManagerProvider);
    this.sensorRegistryProvider = ServiceLauncherFactory.create(applicationProvider, wakeLockRegistryProvider);
    this.sampleRecorderProvider = DoubleCheck.provider(ForegroundServiceLauncherFactory.create(applicationProvider, sensorRegistryProvider));
    this.pendingIntentProvider = DoubleCheck.provider(PrimaryPendingIntentFactory.create(pendingIntentModule, applicationProvider, schedulerProvider));
    // Empty placeholder created now so the ActivityTransitionManager and LocationTracker providers
    // can take it; any get() on it before setDelegate runs would throw IllegalStateException.
    this.serviceCallbackProvider = new DelegateFactory<>();
    // Database chain: the Room builder, FileStore and DataSource feed SecretsManager, and all of
    // them feed DatabaseHolder, which in turn backs the EventStore.
    this.databaseBuilderProvider = DoubleCheck.provider(DatabaseBuilderFactory.create(appModule, applicationProvider));
    this.dataStoreProvider = DoubleCheck.provider(FileStoreFactory.create(appModule, applicationProvider));
    this.prefsProvider = DoubleCheck.provider(DataSourceFactory.create(appModule));
    this.dataRepositoryProvider = DoubleCheck.provider(SecretsManagerFactory.create(settingsProvider, dataStoreProvider, prefsProvider));
    this.eventRepositoryProvider = DoubleCheck.provider(SettingsStoreFactory.create(appModule, applicationProvider, databaseBuilderProvider, dataRepositoryProvider));
    // TargetFactory.getInstance() is passed directly here and in several later factories, without
    // a DoubleCheck wrapper from this component.
    this.trackerServiceProvider = DoubleCheck.provider(StepRepositoryFactory.create(appModule, eventRepositoryProvider, TargetFactory.getInstance()));
    this.configProvider = DoubleCheck.provider(DeviceIdProviderFactory.create(appModule));
    this.clockProvider = DoubleCheck.provider(EventMessengerFactory.create());
    this.sessionProvider = DoubleCheck.provider(EventUploaderFactory.create(trackerServiceProvider, configProvider, clockProvider, TargetFactory.getInstance()));
    this.preferencesProvider = DoubleCheck.provider(TimeAdjusterFactory.create(dataModule));
    this.stateProvider = DoubleCheck.provider(StepSinkFactory.create(networkModule, preferencesProvider));
    this.activityRecognitionClientProvider = DoubleCheck.provider(ActivityRecognitionClientFactory.create(networkModule, applicationProvider));
    // Unscoped TimerScheduler; its only consumer is the scoped ActivityTransitionManager, so in
    // this component it is fetched only when that manager is first built.
    this.sleepDetectorProvider = TimerSchedulerFactory.create(TargetFactory.getInstance());
    this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(appModule));
    this.busProvider = DoubleCheck.provider(EventBusHubFactory.create(eventBusProvider));
    // Receives serviceCallbackProvider while it is still an unset DelegateFactory; this works
    // because nothing calls get() until after initialize finishes.
    this.sampleStoreProvider = DoubleCheck.provider(ActivityTransitionManagerFactory.create(pendingIntentProvider, serviceCallbackProvider, sessionProvider, preferencesProvider, stateProvider, activityRecognitionClientProvider, sleepDetectorProvider, busProvider, settingsProvider));
    this.connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(storageModule, applicationProvider));
    this.networkStateProvider = DoubleCheck.provider(NetworkMonitorFactory.create(sessionProvider, connectivityManagerProvider, busProvider, settingsProvider));
    this.sensorManagerProvider = DoubleCheck.provider(SensorManagerFactory.create(storageModule, applicationProvider));
    this.motionSensorProvider = DoubleCheck.provider(AccelerationSensorFactory.create(networkModule, sensorManagerProvider, DownsampleListenerFactory.getInstance(), sessionProvider, preferencesProvider));
    this.fusedLocationClientProvider = DoubleCheck.provider(FusedLocationClientFactory.create(networkModule, applicationProvider));
    this.activityTransitionRegistryProvider = DoubleCheck.provider(StepStoreFactory.create(networkModule, preferencesProvider));
    // Also receives the still-unset serviceCallbackProvider placeholder; the GeofenceWakeUp
    // provider takes this LocationTracker provider in turn.
    this.activityTransitionProvider = DoubleCheck.provider(LocationFactory.create(sessionProvider, fusedLocationClientProvider, serviceCallbackProvider, preferencesProvider, activityTransitionRegistryProvider, settingsProvider, busProvider));
    this.secondaryPendingIntentProvider = SecondaryPendingIntentFactory.create(pendingIntentModule, applicationProvider, schedulerProvider);
    this.geofencingClientProvider = DoubleCheck.provider(GeofencingClientFactory.create(networkModule, applicationProvider));
    this.locationRepositoryProvider = DoubleCheck.provider(TrackingManagerFactory.create(sessionProvider, preferencesProvider));
    // GeofenceWakeUp combines the unscoped secondary PendingIntent, the GeofencingClient and the
    // LocationTracker, so all three must be assigned above it.
    this.geofenceProvider = DoubleCheck.provider(GeofenceManagerFactory.create(secondaryPendingIntentProvider, sessionProvider, preferencesProvider, geofencingClientProvider, activityTransitionProvider, busProvider, stateProvider, locationRepositoryProvider));
    this.workSchedulerProvider = DoubleCheck.provider(PowerWakeFactory.create(applicationProvider, powerManagerProvider, schedulerProvider));
    this.workerFactoryProvider = DoubleCheck.provider(StepSensorListenerFactory.create(sensorManagerProvider, preferencesProvider, stateProvider, workSchedulerProvider, schedulerProvider, clockProvider));
    this.taskRunnerProvider = DoubleCheck.provider(RetryWorkFactory.create(settingsProvider, workManagerProvider));
    this.timerProvider = DoubleCheck.provider(ScheduledWorkFactory.create(settingsProvider, workManagerProvider));
    this.alarmProvider = DoubleCheck.provider(ManagedWorkFactory.create(settingsProvider, workManagerProvider));
    // ComponentOrganizer must come after all fifteen providers it takes, which is why it is placed
    // after the geofence, step sensor and scheduler providers.
    this.eventUploaderProvider = DoubleCheck.provider(control.ComponentOrganizerFactory.create(sampleRecorderProvider, sampleStoreProvider, networkStateProvider, motionSensorProvider, activityTransitionProvider, geofenceProvider, workerFactoryProvider, eventStoreProvider, taskRunnerProvider, timerProvider, alarmProvider, stateProvider, activityTransitionRegistryProvider, preferencesProvider, sessionProvider));
    this.batchSenderProvider = DoubleCheck.provider(SettingsManagerFactory.create(sessionProvider, preferencesProvider));
    this.activityManagerProvider = DoubleCheck.provider(ActivityManagerFactory.create(storageModule, applicationProvider));
    this.notifierProvider = DoubleCheck.provider(ProcessExitLoggerFactory.create(activityManagerProvider, schedulerProvider, locationRepositoryProvider));
    // StateProcessor depends on ComponentOrganizer, so it follows it; control.TrackingController
    // depends on this StateProcessor, so the delegates below can only be set after this line.
    this.transmitterProvider = DoubleCheck.provider(StateProcessorFactory.create(eventUploaderProvider, sessionProvider, databaseProvider, batchSenderProvider, notifierProvider, preferencesProvider, busProvider, locationRepositoryProvider, clockProvider, settingsProvider));
    this.retryPolicyProvider = DoubleCheck.provider(StateMachineModule.create(networkModule));
    // Second placeholder, needed because the control.TrackingController factory on the next line
    // takes app.sensors.TrackingController before that one can be built.
    this.tripCheckerProvider = new DelegateFactory<>();
    // Attaches the real source of control.TrackingController. The delegate is itself
    // DoubleCheck-wrapped, so every holder of the placeholder shares one instance.
    // DelegateFactory.setDelegate throws if called a second time on the same placeholder.
    DelegateFactory.setDelegate(serviceCallbackProvider, DoubleCheck.provider(control.TrackingControllerFactory.create(transmitterProvider, retryPolicyProvider, tripCheckerProvider, settingsProvider, stateProvider, activityTransitionRegistryProvider)));
    // Closes the cycle: the EventTracker factory takes serviceCallbackProvider, which is now
    // resolved, and after this line both placeholders can answer get().
    DelegateFactory.setDelegate(tripCheckerProvider, DoubleCheck.provider(EventTrackerFactory.create(locationSourceProvider, geoLocationProvider, serviceCallbackProvider, settingsProvider)));
    this.packageManagerProvider = DoubleCheck.provider(PackageManagerFactory.create(storageModule, applicationProvider));
    this.bootReceiverProvider = DoubleCheck.provider(SessionIdGeneratorFactory.create(settingsProvider));
    // The chain SessionIdGenerator, then the TrackerConfig from UsageHelperFactory, then
    // UserAgentProvider must be built in this order, because each factory takes the provider
    // before it.
    this.updaterProvider = DoubleCheck.provider(UsageHelperFactory.create(appModule, applicationProvider, packageManagerProvider, settingsProvider, bootReceiverProvider));
    this.installerProvider = DoubleCheck.provider(TrackerFactory.create(configProvider, updaterProvider, settingsProvider));
    // Placed late because it needs both resolved placeholders, the UserAgentProvider and the
    // SettingsManager provider.
    this.trackingControllerProvider = DoubleCheck.provider(TrackingControllerFactory.create(eventStoreProvider, databaseProvider, stateMachineProvider, motionListenerProvider, tripCheckerProvider, serviceCallbackProvider, eventRepositoryProvider, busProvider, installerProvider, settingsProvider, clockProvider, batchSenderProvider, TargetFactory.getInstance()));
    this.geofenceReceiverProvider = DoubleCheck.provider(GeofenceEventParserFactory.getInstance());
    this.receiverRegistryProvider = DoubleCheck.provider(TrackerApiFactory.create(sensorModule));
    this.batteryStateProvider = DoubleCheck.provider(ConnectivityCheckerFactory.create(connectivityManagerProvider));
    this.logProvider = DoubleCheck.provider(GzipBodyEncoderFactory.create());
    // EventTransmitter takes ten inputs, including the TrackerApi, ConnectivityChecker and
    // GzipBodyEncoder created just above.
    this.uploadWorkerProvider = DoubleCheck.provider(ServiceBundleFactory.create(receiverRegistryProvider, trackerServiceProvider, configProvider, batteryStateProvider, logProvider, installerProvider, bootReceiverProvider, busProvider, clockProvider, locationRepositoryProvider));
    this.batteryWorkerProvider = DoubleCheck.provider(ControllerFactory.create(workSchedulerProvider));
    this.intentFilterProvider = DoubleCheck.provider(IntentFilterFactory.create(pendingIntentModule));
    // Last assignment; after initialize returns, every provider field is non-null and both
    // DelegateFactory placeholders have delegates.
    this.activityReceiverProvider = DoubleCheck.provider(ActivityTransitionHelperFactory.create());
  }

  /**
   * Each public inject method only forwards; the private helpers return the instance, and these
   * overrides discard it.
   */
  @Override
  public void inject(SolvaRenSdk application) {
    injectReceiverHost(application);
  }

  @Override
  public void inject(LocationServiceReceiver broadcastReceiver) {
    injectLocationReceiver(broadcastReceiver);
  }

  @Override
  public void inject(GeofenceScannerReceiver broadcastReceiver) {
    injectGeofenceReceiver(broadcastReceiver);
  }

  @Override
  public void inject(TrackerCheckerWorker worker) {
    injectTrackerCheckerWorker(worker);
  }

  @Override
  public void inject(EventBatchTransmitterWorker worker) {
    injectEventBatchWorker(worker);
  }

  @Override
  public void inject(BatteryCheckerWorker worker) {
    injectBatteryCheckerWorker(worker);
  }

  @Override
  public void inject(ConnectivityCallback callback) {
    injectReceiverTarget(callback);
  }

  @Override
  public void inject(ActivityTransitionReceiver broadcastReceiver) {
    injectActivityReceiver(broadcastReceiver);
  }

  @Override
  public void inject(BootAppUpdateReceiver broadcastReceiver) {
    injectBootReceiver(broadcastReceiver);
  }

  @Override
  public void inject(OnDemandTransmitterWorker worker) {
    injectOnDemandWorker(worker);
  }

  @Override
  public void inject(LocationCheckerWorker worker) {
    injectLocationCheckerWorker(worker);
  }

  @Override
  public void inject(StateForegroundService service) {
    injectStateService(service);
  }

  /**
   * Injecting the same SolvaRenSdk again sets the field again to the same component-wide
   * TrackingController.
   */
  private SolvaRenSdk injectReceiverHost(SolvaRenSdk instance) {
    // This get() builds app.tracking.TrackingController and its whole dependency tree on first
    // use, including both cyclic TrackingController bindings.
    SolvaRenSdkMembersInjector.injectTrackingController(instance, trackingControllerProvider.get());
    return instance;
  }

  /**
   * Hands the receiver app.sensors.TrackingController and Debugger through WorkerMembersInjector;
   * because both providers are scoped, every receiver instance gets the same two objects.
   */
  private LocationServiceReceiver injectLocationReceiver(LocationServiceReceiver instance) {
    WorkerMembersInjector.injectPreferenceStore(instance, tripCheckerProvider.get());
    WorkerMembersInjector.injectLogger(instance, locationRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills four fields; the GeofenceEventParser comes from a scoped provider, so all injected
   * receivers share one parser.
   */
  private GeofenceScannerReceiver injectGeofenceReceiver(GeofenceScannerReceiver instance) {
    GeofenceReceiverMembersInjector.injectGeofenceEventParser(instance, geofenceReceiverProvider.get());
    GeofenceReceiverMembersInjector.injectEventBus(instance, busProvider.get());
    GeofenceReceiverMembersInjector.injectClock(instance, preferencesProvider.get());
    GeofenceReceiverMembersInjector.injectLogger(instance, locationRepositoryProvider.get());
    return instance;
  }

  /**
   * The tripCheckerProvider.get() call only succeeds because initialize already set its delegate;
   * before that it would throw IllegalStateException.
   */
  private TrackerCheckerWorker injectTrackerCheckerWorker(TrackerCheckerWorker instance) {
    TrackerCheckerWorkerInjector.injectSettings(instance, preferencesProvider.get());
    TrackerCheckerWorkerInjector.injectRepository(instance, clockProvider.get());
    TrackerCheckerWorkerInjector.injectPolicy(instance, tripCheckerProvider.get());
    return instance;
  }

  /**
   * The Repository slot receives the EventTransmitter and the Batcher slot receives the
   * DatabaseHolder, so reordering these calls changes nothing, but swapping their providers would
   * not compile since each setter is typed.
   */
  private EventBatchTransmitterWorker injectEventBatchWorker(EventBatchTransmitterWorker instance) {
    EventBatchTransmitterWorkerInjector.injectApplication(instance, applicationProvider.get());
    EventBatchTransmitterWorkerInjector.injectSettings(instance, preferencesProvider.get());
    EventBatchTransmitterWorkerInjector.injectRepository(instance, uploadWorkerProvider.get());
    EventBatchTransmitterWorkerInjector.injectBatcher(instance, eventRepositoryProvider.get());
    EventBatchTransmitterWorkerInjector.injectMessenger(instance, clockProvider.get());
    EventBatchTransmitterWorkerInjector.injectSettingsManager(instance, batchSenderProvider.get());
    return instance;
  }

  /**
   * Every value except DispatcherProvider comes from a scoped provider and is shared across
   * workers.
   */
  private BatteryCheckerWorker injectBatteryCheckerWorker(BatteryCheckerWorker instance) {
    BatteryCheckerWorkerInjector.injectApplication(instance, applicationProvider.get());
    BatteryCheckerWorkerInjector.injectSettings(instance, preferencesProvider.get());
    BatteryCheckerWorkerInjector.injectRepository(instance, clockProvider.get());
    BatteryCheckerWorkerInjector.injectBatteryProvider(instance, batteryWorkerProvider.get());
    BatteryCheckerWorkerInjector.injectClock(instance, sessionProvider.get());
    // DispatcherProvider is constructed directly with new rather than taken from a provider, so
    // each injected BatteryCheckerWorker gets its own instance.
    BatteryCheckerWorkerInjector.injectDispatcherProvider(instance, new DispatcherProvider());
    BatteryCheckerWorkerInjector.injectBatteryFilter(instance, intentFilterProvider.get());
    return instance;
  }

  /**
   * Gives the callback the ConnectivityChecker under the NetworkInfo slot, the event bus hub as
   * its publisher, and the shared TimeController.
   */
  private ConnectivityCallback injectReceiverTarget(ConnectivityCallback instance) {
    ConnectivityCallbackMembersInjector.injectNetworkInfo(instance, batteryStateProvider.get());
    ConnectivityCallbackMembersInjector.injectPublisher(instance, busProvider.get());
    ConnectivityCallbackMembersInjector.injectTimeController(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * The ActivityTransitionHelper provider is scoped, so every receiver instance shares one helper.
   */
  private ActivityTransitionReceiver injectActivityReceiver(ActivityTransitionReceiver instance) {
    ActivityReceiverMembersInjector.injectActivityTransitionHelper(instance, activityReceiverProvider.get());
    ActivityReceiverMembersInjector.injectEventBus(instance, busProvider.get());
    return instance;
  }

  /**
   * Only the Debugger is injected into the boot receiver.
   */
  private BootAppUpdateReceiver injectBootReceiver(BootAppUpdateReceiver instance) {
    BootReceiverMembersInjector.injectLogger(instance, locationRepositoryProvider.get());
    return instance;
  }

  /**
   * Uses the same scoped EventTransmitter as EventBatchTransmitterWorker, but receives
   * SettingsManager in its EventStore slot.
   */
  private OnDemandTransmitterWorker injectOnDemandWorker(OnDemandTransmitterWorker instance) {
    OnDemandTransmitterWorkerInjector.injectSettings(instance, preferencesProvider.get());
    OnDemandTransmitterWorkerInjector.injectRepository(instance, uploadWorkerProvider.get());
    OnDemandTransmitterWorkerInjector.injectEventStore(instance, batchSenderProvider.get());
    OnDemandTransmitterWorkerInjector.injectMessenger(instance, clockProvider.get());
    return instance;
  }

  /**
   * Receives both TrackingController bindings from the cycle: control.TrackingController as its
   * location store and app.sensors.TrackingController as its policy.
   */
  private LocationCheckerWorker injectLocationCheckerWorker(LocationCheckerWorker instance) {
    LocationCheckerWorkerInjector.injectLogger(instance, sessionProvider.get());
    LocationCheckerWorkerInjector.injectLocationClient(instance, fusedLocationClientProvider.get());
    LocationCheckerWorkerInjector.injectLocationStore(instance, serviceCallbackProvider.get());
    LocationCheckerWorkerInjector.injectPolicy(instance, tripCheckerProvider.get());
    LocationCheckerWorkerInjector.injectSettings(instance, preferencesProvider.get());
    LocationCheckerWorkerInjector.injectMessenger(instance, clockProvider.get());
    return instance;
  }

  /**
   * Receives the scoped NotificationServiceManager and the shared TimeController.
   */
  private StateForegroundService injectStateService(StateForegroundService instance) {
    StateServiceMembersInjector.injectNotificationServiceManager(instance, stateMachineProvider.get());
    StateServiceMembersInjector.injectTimeController(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * Collects module instances before the component is built; only AppModule is required, and every
   * other module falls back to a new default instance in build.
   */
  public static final class Builder {
    private AppModule appModule;

    private CoreModule dataModule;

    private ServiceModule networkModule;

    private SensorModule sensorModule;

    private StorageModule storageModule;

    private PendingIntentModule pendingIntentModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null argument, so passing null
     * fails at once instead of falling back to a default module; calling a setter again replaces
     * the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataModule(CoreModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder networkModule(ServiceModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder sensorModule(SensorModule sensorModule) {
      this.sensorModule = Preconditions.checkNotNull(sensorModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * Checks the one required module, fills defaults for the rest, then constructs the component,
     * which wires all providers immediately.
     */
    public AppComponent build() {
      // Throws IllegalStateException naming AppModule if appModule was never set; there is no
      // default for it.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Defaults are written into the builder's own fields, so calling build() again on the same
      // builder reuses these module objects, although it still creates a new component with its
      // own scoped instances.
      if (dataModule == null) {
        this.dataModule = new CoreModule();
      }
      if (networkModule == null) {
        this.networkModule = new ServiceModule();
      }
      if (sensorModule == null) {
        this.sensorModule = new SensorModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      // The Builder has no method that sets pendingIntentModule, so this branch always runs and
      // the component always gets a new PendingIntentModule.
      if (pendingIntentModule == null) {
        this.pendingIntentModule = new PendingIntentModule();
      }
      return new DaggerAppComponent(appModule, dataModule, networkModule, sensorModule, storageModule, pendingIntentModule);
    }
  }
}
