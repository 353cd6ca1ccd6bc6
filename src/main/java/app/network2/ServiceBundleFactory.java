/*
 * Builds EventTransmitter objects for dependency injection from ten held providers: API client,
 * event store, event JSON, connectivity checker, gzip encoder, user agent, session IDs, event bus,
 * messenger and debugger. Each call to get asks every provider for a value. It then passes the ten
 * results through newInstance to the EventTransmitter constructor in a fixed order. create and the
 * constructor only store the providers.
 */
package app.network2;

import app.bus.EventBusHub;
import app.eventbus.EventMessenger;
import app.serialization.EventJson;
import app.sensors.ConnectivityChecker;
import app.tracker.SessionIdGenerator;
import app.tracker.UserAgentProvider;
import app.tracking2.Debugger;
import dagger.internal.Factory;

import javax.inject.Provider;

import config.EventStore;

public final class ServiceBundleFactory implements Factory<EventTransmitter> {
  /**
   * Several field names do not follow the types they supply (storeProvider yields a
   * ConnectivityChecker, receiverProvider a SessionIdGenerator), so match fields by their type
   * argument when rewiring.
   */
  private final Provider<TrackerApi> clientProvider;
  private final Provider<EventStore> eventStoreProvider;
  private final Provider<EventJson> cacheProvider;
  private final Provider<ConnectivityChecker> storeProvider;
  private final Provider<GzipBodyEncoder> encoderProvider;
  private final Provider<UserAgentProvider> senderProvider;
  private final Provider<SessionIdGenerator> receiverProvider;
  private final Provider<EventBusHub> schedulerProvider;
  private final Provider<EventMessenger> repositoryProvider;
  private final Provider<Debugger> loggerProvider;

  public ServiceBundleFactory(
      Provider<TrackerApi> clientProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<EventJson> cacheProvider,
      Provider<ConnectivityChecker> storeProvider,
      Provider<GzipBodyEncoder> encoderProvider,
      Provider<UserAgentProvider> senderProvider,
      Provider<SessionIdGenerator> receiverProvider,
      Provider<EventBusHub> schedulerProvider,
      Provider<EventMessenger> repositoryProvider,
      Provider<Debugger> loggerProvider) {
    this.clientProvider = clientProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
    this.encoderProvider = encoderProvider;
    this.senderProvider = senderProvider;
    this.receiverProvider = receiverProvider;
    this.schedulerProvider = schedulerProvider;
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public EventTransmitter get() {
    // Every call resolves all ten providers again in field order and builds a new EventTransmitter
    // from whatever each provider returns at that moment.
    return newInstance(
        clientProvider.get(),
        eventStoreProvider.get(),
        cacheProvider.get(),
        storeProvider.get(),
        encoderProvider.get(),
        senderProvider.get(),
        receiverProvider.get(),
        schedulerProvider.get(),
        repositoryProvider.get(),
        loggerProvider.get());
  }

  /**
   * Resolves none of the providers, so no dependency is built until get is first called.
   */
  public static ServiceBundleFactory create(
      Provider<TrackerApi> clientProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<EventJson> cacheProvider,
      Provider<ConnectivityChecker> storeProvider,
      Provider<GzipBodyEncoder> encoderProvider,
      Provider<UserAgentProvider> senderProvider,
      Provider<SessionIdGenerator> receiverProvider,
      Provider<EventBusHub> schedulerProvider,
      Provider<EventMessenger> repositoryProvider,
      Provider<Debugger> loggerProvider) {
    return new ServiceBundleFactory(
        clientProvider,
        eventStoreProvider,
        cacheProvider,
        storeProvider,
        encoderProvider,
        senderProvider,
        receiverProvider,
        schedulerProvider,
        repositoryProvider,
        loggerProvider);
  }

  /**
   * Takes ready instances despite the Provider-style parameter names and forwards them
   * positionally, so this order must match the EventTransmitter constructor's parameter list.
   */
  public static EventTransmitter newInstance(
      TrackerApi client,
      EventStore eventStoreProvider,
      EventJson cacheProvider,
      ConnectivityChecker storeProvider,
      GzipBodyEncoder encoderProvider,
      UserAgentProvider senderProvider,
      SessionIdGenerator receiverProvider,
      EventBusHub schedulerProvider,
      EventMessenger repositoryProvider,
      Debugger loggerProvider) {
    return new EventTransmitter(
        client,
        eventStoreProvider,
        cacheProvider,
        storeProvider,
        encoderProvider,
        senderProvider,
        receiverProvider,
        schedulerProvider,
        repositoryProvider,
        loggerProvider);
  }
}
