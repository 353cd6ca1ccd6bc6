/*
 * Builds StateProcessor instances for Dagger from ten providers. get resolves nine of them at once
 * but wraps the ComponentOrganizer provider in DoubleCheck.lazy. The organizer is therefore built
 * only when the StateProcessor first calls get on that Lazy, and the Lazy returns the same
 * instance on every later call. This keeps the organizer and its fifteen dependencies from being
 * built just because a StateProcessor is.
 */
package control;

import app.bus.EventBusHub;
import app.eventbus.EventMessenger;
import app.tracking2.Debugger;
import app.worker.factory.OnDemandTransmitterScheduler;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import session.Session;
import settings.SettingsManager;
import time.TimeController;
import tracker.events.EventUploader;
import tracker.exitinfo.ProcessExitLogger;

/**
 * The ComponentOrganizer reaches the StateProcessor as a Lazy, resolved on its first use.
 */
public final class StateProcessorFactory implements Factory<StateProcessor> {
  /**
   * Kept as a Provider because get wraps it in a Lazy instead of calling it.
   */
  private final Provider<ComponentOrganizer> componentOrganizerProvider;

  private final Provider<EventUploader> eventProcessorProvider;

  private final Provider<OnDemandTransmitterScheduler> onDemandTransmitterWorkManagerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<ProcessExitLogger> processExitCollectorProvider;

  private final Provider<TimeController> timeControllerProvider;

  private final Provider<EventBusHub> eventBusProvider;

  private final Provider<Debugger> debuggerProvider;

  private final Provider<EventMessenger> messengerProvider;

  private final Provider<Session> sessionProvider;

  /**
   * Only stores the providers; nothing is resolved until get.
   */
  public StateProcessorFactory(
      Provider<ComponentOrganizer> componentOrganizerProvider,
      Provider<EventUploader> eventProcessorProvider,
      Provider<OnDemandTransmitterScheduler> onDemandTransmitterWorkManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ProcessExitLogger> processExitCollectorProvider,
      Provider<TimeController> timeControllerProvider,
      Provider<EventBusHub> eventBusProvider,
      Provider<Debugger> debuggerProvider,
      Provider<EventMessenger> messengerProvider,
      Provider<Session> sessionProvider) {
    this.componentOrganizerProvider = componentOrganizerProvider;
    this.eventProcessorProvider = eventProcessorProvider;
    this.onDemandTransmitterWorkManagerProvider = onDemandTransmitterWorkManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.processExitCollectorProvider = processExitCollectorProvider;
    this.timeControllerProvider = timeControllerProvider;
    this.eventBusProvider = eventBusProvider;
    this.debuggerProvider = debuggerProvider;
    this.messengerProvider = messengerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public StateProcessor get() {
    // Each get creates a new Lazy, so StateProcessors from separate calls hold separate Lazies.
    // Whether they end up with the same organizer depends on how the provider is bound.
    return newInstance(DoubleCheck.lazy(componentOrganizerProvider), eventProcessorProvider.get(), onDemandTransmitterWorkManagerProvider.get(), settingsManagerProvider.get(), processExitCollectorProvider.get(), timeControllerProvider.get(), eventBusProvider.get(), debuggerProvider.get(), messengerProvider.get(), sessionProvider.get());
  }

  /**
   * A static counterpart of the constructor, with the same parameter order.
   */
  public static StateProcessorFactory create(
      Provider<ComponentOrganizer> componentOrganizerProvider,
      Provider<EventUploader> eventProcessorProvider,
      Provider<OnDemandTransmitterScheduler> onDemandTransmitterWorkManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ProcessExitLogger> processExitCollectorProvider,
      Provider<TimeController> timeControllerProvider,
      Provider<EventBusHub> eventBusProvider,
      Provider<Debugger> debuggerProvider,
      Provider<EventMessenger> messengerProvider,
      Provider<Session> sessionProvider) {
    return new StateProcessorFactory(componentOrganizerProvider, eventProcessorProvider, onDemandTransmitterWorkManagerProvider, settingsManagerProvider, processExitCollectorProvider, timeControllerProvider, eventBusProvider, debuggerProvider, messengerProvider, sessionProvider);
  }

  /**
   * Takes the organizer already wrapped as a Lazy, so a caller can pass one made any way, for
   * example DoubleCheck.lazy over a provider, as get does.
   */
  public static StateProcessor newInstance(
      Lazy<ComponentOrganizer> componentOrganizer,
      EventUploader eventProcessor,
      OnDemandTransmitterScheduler onDemandTransmitterWorkManager,
      SettingsManager settingsManager,
      ProcessExitLogger processExitCollector,
      TimeController timeController,
      EventBusHub eventBus,
      Debugger debugger,
      EventMessenger messenger,
      Session session) {
    // Arguments reach the constructor by position, in the same order as the parameters.
    return new StateProcessor(componentOrganizer, eventProcessor, onDemandTransmitterWorkManager, settingsManager, processExitCollector, timeController, eventBus, debugger, messenger, session);
  }
}
