/*
 * Builds control.TrackingController instances for Dagger from six providers. The constructor and
 * create only store the providers, and nothing is resolved until get(). get() asks every provider
 * for an instance and passes the six results in a fixed order to newInstance, which calls the
 * TrackingController constructor. newInstance also serves callers that already hold the
 * dependencies. Whether get() yields shared or fresh dependencies depends on the providers it was
 * given.
 */
package control;

import app.events2.SleepModule;
import app.events2.WakeUpModule;
import dagger.internal.Factory;
import javax.inject.Provider;
import session.Session;
import state.StateMachineFactory;

public final class TrackingControllerFactory implements Factory<TrackingController> {
  private final Provider<StateProcessor> stateProcessorProvider;

  private final Provider<StateMachineFactory> stateMachineFactoryProvider;

  /**
   * Typed app.sensors.TrackingController, a different type from the control.TrackingController
   * this factory builds; it is the third constructor argument.
   */
  private final Provider<app.sensors.TrackingController> statusManagerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<WakeUpModule> wakeUpModuleProvider;

  private final Provider<SleepModule> sleepModuleProvider;

  public TrackingControllerFactory(
      Provider<StateProcessor> stateProcessorProvider,
      Provider<StateMachineFactory> stateMachineFactoryProvider,
      Provider<app.sensors.TrackingController> statusManagerProvider,
      Provider<Session> sessionProvider,
      Provider<WakeUpModule> wakeUpModuleProvider,
      Provider<SleepModule> sleepModuleProvider) {
    this.stateProcessorProvider = stateProcessorProvider;
    this.stateMachineFactoryProvider = stateMachineFactoryProvider;
    this.statusManagerProvider = statusManagerProvider;
    this.sessionProvider = sessionProvider;
    this.wakeUpModuleProvider = wakeUpModuleProvider;
    this.sleepModuleProvider = sleepModuleProvider;
  }

  @Override
  public TrackingController get() {
    // Calls each provider once per get(), so each product gets whatever the providers return at
    // that moment.
    return newInstance(stateProcessorProvider.get(), stateMachineFactoryProvider.get(), statusManagerProvider.get(), sessionProvider.get(), wakeUpModuleProvider.get(), sleepModuleProvider.get());
  }

  public static TrackingControllerFactory create(
      Provider<StateProcessor> stateProcessorProvider,
      Provider<StateMachineFactory> stateMachineFactoryProvider,
      Provider<app.sensors.TrackingController> statusManagerProvider,
      Provider<Session> sessionProvider,
      Provider<WakeUpModule> wakeUpModuleProvider,
      Provider<SleepModule> sleepModuleProvider) {
    return new TrackingControllerFactory(stateProcessorProvider, stateMachineFactoryProvider, statusManagerProvider, sessionProvider, wakeUpModuleProvider, sleepModuleProvider);
  }

  public static TrackingController newInstance(
      StateProcessor stateProcessor,
      StateMachineFactory stateMachineFactory,
      app.sensors.TrackingController statusManager,
      Session session,
      WakeUpModule wakeUpModule,
      SleepModule sleepModule) {
    return new TrackingController(stateProcessor, stateMachineFactory, statusManager, session, wakeUpModule, sleepModule);
  }
}
