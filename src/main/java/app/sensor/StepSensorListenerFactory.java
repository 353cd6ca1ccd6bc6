/*
 * Creates StepSensorListener instances for Dagger from six Providers, one per constructor
 * argument. get() resolves every provider and passes the values to newInstance, which calls the
 * @Inject constructor directly; no module is involved. Its WakeUpModule and TimeController inputs
 * have the types that StepSinkFactory and TimeAdjusterFactory supply. Each get() builds a new
 * listener, so the @Singleton scope must be applied outside this class.
 */
package app.sensor;

import android.hardware.SensorManager;

import app.eventbus.EventMessenger;
import app.events2.WakeUpModule;
import app.power.ChargingState;
import time.TimeController;
import tracker.exitinfo.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepSensorListenerFactory implements Factory<StepSensorListener> {
  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<TimeController> timeAdjusterProvider;

  private final Provider<WakeUpModule> stepSinkProvider;

  private final Provider<ChargingState> chargingStateProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<EventMessenger> messengerProvider;

  public StepSensorListenerFactory(Provider<SensorManager> sensorManagerProvider,
      Provider<TimeController> timeAdjusterProvider, Provider<WakeUpModule> stepSinkProvider,
      Provider<ChargingState> chargingStateProvider, Provider<AppSettings> appSettingsProvider,
      Provider<EventMessenger> messengerProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.timeAdjusterProvider = timeAdjusterProvider;
    this.stepSinkProvider = stepSinkProvider;
    this.chargingStateProvider = chargingStateProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.messengerProvider = messengerProvider;
  }

  @Override
  public StepSensorListener get() {
    // Provider order follows the constructor: SensorManager, TimeController, WakeUpModule,
    // ChargingState, AppSettings, EventMessenger.
    return newInstance(sensorManagerProvider.get(), timeAdjusterProvider.get(), stepSinkProvider.get(), chargingStateProvider.get(), appSettingsProvider.get(), messengerProvider.get());
  }

  public static StepSensorListenerFactory create(Provider<SensorManager> sensorManagerProvider,
      Provider<TimeController> timeAdjusterProvider, Provider<WakeUpModule> stepSinkProvider,
      Provider<ChargingState> chargingStateProvider, Provider<AppSettings> appSettingsProvider,
      Provider<EventMessenger> messengerProvider) {
    return new StepSensorListenerFactory(sensorManagerProvider, timeAdjusterProvider, stepSinkProvider, chargingStateProvider, appSettingsProvider, messengerProvider);
  }

  public static StepSensorListener newInstance(SensorManager sensorManager,
      TimeController timeAdjuster, WakeUpModule stepSink, ChargingState chargingState,
      AppSettings appSettings, EventMessenger messenger) {
    // The constructor calls getDefaultSensor, so the SensorManager is used at creation time.
    // Registration still waits for start().
    return new StepSensorListener(sensorManager, timeAdjuster, stepSink, chargingState, appSettings, messenger);
  }
}
