/*
 * Builds EventUploader instances for Dagger from four providers: the event store, the JSON
 * converter, the messenger and the dispatcher provider. The constructor and create only keep the
 * providers. get() resolves all four on every call and passes them to newInstance, which calls the
 * EventUploader constructor in that order.
 */
package tracker.events;

import app.dispatch.DispatcherProvider;
import app.eventbus.EventMessenger;
import app.serialization.EventJson;
import config.EventStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EventUploaderFactory implements Factory<EventUploader> {
  private final Provider<EventStore> eventRepositoryProvider;

  private final Provider<EventJson> jsonConverterProvider;

  private final Provider<EventMessenger> messengerProvider;

  /**
   * Holds a provider of DispatcherProvider, the fourth and last constructor argument.
   */
  private final Provider<DispatcherProvider> contextProviderProvider;

  public EventUploaderFactory(
      Provider<EventStore> eventRepositoryProvider,
      Provider<EventJson> jsonConverterProvider,
      Provider<EventMessenger> messengerProvider,
      Provider<DispatcherProvider> contextProviderProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.jsonConverterProvider = jsonConverterProvider;
    this.messengerProvider = messengerProvider;
    this.contextProviderProvider = contextProviderProvider;
  }

  @Override
  public EventUploader get() {
    // Resolves the providers in field order on each call. Nothing is cached here, so repeated
    // get() calls ask the providers again.
    return newInstance(eventRepositoryProvider.get(), jsonConverterProvider.get(), messengerProvider.get(), contextProviderProvider.get());
  }

  public static EventUploaderFactory create(
      Provider<EventStore> eventRepositoryProvider,
      Provider<EventJson> jsonConverterProvider,
      Provider<EventMessenger> messengerProvider,
      Provider<DispatcherProvider> contextProviderProvider) {
    return new EventUploaderFactory(eventRepositoryProvider, jsonConverterProvider, messengerProvider, contextProviderProvider);
  }

  public static EventUploader newInstance(
      EventStore eventRepository,
      EventJson jsonConverter,
      EventMessenger messenger,
      DispatcherProvider contextProvider) {
    return new EventUploader(eventRepository, jsonConverter, messenger, contextProvider);
  }
}
