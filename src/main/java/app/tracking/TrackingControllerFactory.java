/*
 * Dagger factory that assembles an app.tracking.TrackingController from thirteen dependencies.
 * Each dependency is held as a Provider and fetched only when get() runs, so every call builds a
 * new controller. Whether the dependencies themselves are shared depends on how each provider is
 * scoped. The constructor, create() and newInstance() all take the arguments in one fixed order,
 * which must match the controller's constructor.
 */
package app.tracking;

import app.bus.EventBusHub;
import app.database.DatabaseHolder;
import app.dispatch.DispatcherProvider;
import app.eventbus.EventMessenger;
import app.events.LocationReceiverRegistrar;
import app.notification.NotificationServiceManager;
import app.tracker.UserAgentProvider;
import app.worker.factory.EventBatchTransmitterScheduler;
import app.worker.factory.OnDemandTransmitterScheduler;
import dagger.internal.Factory;
import javax.inject.Provider;
import session.Session;
import settings.SettingsManager;

public final class TrackingControllerFactory implements Factory<TrackingController> {
  private final Provider<EventBatchTransmitterScheduler> batchTransmitterProvider;

  private final Provider<OnDemandTransmitterScheduler> onDemandTransmitterProvider;

  /**
   * NotificationServiceManagerFactory builds a new manager on each get(), so unless this provider
   * is scoped, each controller gets its own manager.
   */
  private final Provider<NotificationServiceManager> notificationServiceProvider;

  private final Provider<LocationReceiverRegistrar> receiverManagerProvider;

  /**
   * Two other TrackingController types are injected besides the one built here. Fully qualified
   * names keep them apart from app.tracking.TrackingController.
   */
  private final Provider<app.sensors.TrackingController> statusManagerProvider;

  private final Provider<control.TrackingController> stateControllerProvider;

  private final Provider<DatabaseHolder> trackerDatabaseProvider;

  private final Provider<EventBusHub> eventBusProvider;

  private final Provider<UserAgentProvider> identifierProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<EventMessenger> messengerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<DispatcherProvider> contextProviderProvider;

  /**
   * Only stores the providers. Nothing is fetched from them here, so creating the factory creates
   * no dependencies.
   */
  public TrackingControllerFactory(
      Provider<EventBatchTransmitterScheduler> batchTransmitterProvider,
      Provider<OnDemandTransmitterScheduler> onDemandTransmitterProvider,
      Provider<NotificationServiceManager> notificationServiceProvider,
      Provider<LocationReceiverRegistrar> receiverManagerProvider,
      Provider<app.sensors.TrackingController> statusManagerProvider,
      Provider<control.TrackingController> stateControllerProvider,
      Provider<DatabaseHolder> trackerDatabaseProvider,
      Provider<EventBusHub> eventBusProvider,
      Provider<UserAgentProvider> identifierProvider,
      Provider<Session> sessionProvider,
      Provider<EventMessenger> messengerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<DispatcherProvider> contextProviderProvider) {
    this.batchTransmitterProvider = batchTransmitterProvider;
    this.onDemandTransmitterProvider = onDemandTransmitterProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.receiverManagerProvider = receiverManagerProvider;
    this.statusManagerProvider = statusManagerProvider;
    this.stateControllerProvider = stateControllerProvider;
    this.trackerDatabaseProvider = trackerDatabaseProvider;
    this.eventBusProvider = eventBusProvider;
    this.identifierProvider = identifierProvider;
    this.sessionProvider = sessionProvider;
    this.messengerProvider = messengerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProviderProvider = contextProviderProvider;
  }

  @Override
  public TrackingController get() {
    // Calls get() on each provider in argument order, and all of them run before the constructor
    // does. A provider that throws aborts the whole build.
    return newInstance(batchTransmitterProvider.get(), onDemandTransmitterProvider.get(), notificationServiceProvider.get(), receiverManagerProvider.get(), statusManagerProvider.get(), stateControllerProvider.get(), trackerDatabaseProvider.get(), eventBusProvider.get(), identifierProvider.get(), sessionProvider.get(), messengerProvider.get(), settingsManagerProvider.get(), contextProviderProvider.get());
  }

  /**
   * Returns a new factory on each call and passes the arguments to the constructor in the same
   * order.
   */
  public static TrackingControllerFactory create(
      Provider<EventBatchTransmitterScheduler> batchTransmitterProvider,
      Provider<OnDemandTransmitterScheduler> onDemandTransmitterProvider,
      Provider<NotificationServiceManager> notificationServiceProvider,
      Provider<LocationReceiverRegistrar> receiverManagerProvider,
      Provider<app.sensors.TrackingController> statusManagerProvider,
      Provider<control.TrackingController> stateControllerProvider,
      Provider<DatabaseHolder> trackerDatabaseProvider,
      Provider<EventBusHub> eventBusProvider,
      Provider<UserAgentProvider> identifierProvider,
      Provider<Session> sessionProvider,
      Provider<EventMessenger> messengerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<DispatcherProvider> contextProviderProvider) {
    return new TrackingControllerFactory(batchTransmitterProvider, onDemandTransmitterProvider, notificationServiceProvider, receiverManagerProvider, statusManagerProvider, stateControllerProvider, trackerDatabaseProvider, eventBusProvider, identifierProvider, sessionProvider, messengerProvider, settingsManagerProvider, contextProviderProvider);
  }

  /**
   * Builds the controller directly from ready instances, in the same order as the providers,
   * without going through get().
   */
  public static TrackingController newInstance(
      EventBatchTransmitterScheduler batchTransmitter,
      OnDemandTransmitterScheduler onDemandTransmitter,
      NotificationServiceManager notificationService,
      LocationReceiverRegistrar receiverManager,
      app.sensors.TrackingController statusManager,
      control.TrackingController stateController,
      DatabaseHolder trackerDatabase,
      EventBusHub eventBus,
      UserAgentProvider identifier,
      Session session,
      EventMessenger messenger,
      SettingsManager settingsManager,
      DispatcherProvider contextProvider) {
    // Builds a new controller on every call; nothing is cached here.
    return new TrackingController(batchTransmitter, onDemandTransmitter, notificationService, receiverManager, statusManager, stateController, trackerDatabase, eventBus, identifier, session, messenger, settingsManager, contextProvider);
  }
}
