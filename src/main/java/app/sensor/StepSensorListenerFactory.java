package app.sensor;

import android.hardware.SensorManager;

import app.eventbus.EventMessenger;
import app.events2.WakeUpModule;
import app.power.ChargingState;
import time.TimeController;
import tracker.exitinfo.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds StepSensorListener from six providers, and get() creates a new listener on every call.
 */
public final class StepSensorListenerFactory implements Factory<StepSensorListener> {
  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<TimeController> timeAdjusterProvider;

  private final Provider<WakeUpModule> stepSinkProvider;

  private final Provider<ChargingState> chargingStateProvider;

  private final Provider<AppSettings> screenStateProvider;

  private final Provider<EventMessenger> sampleRecorderProvider;

  public StepSensorListenerFactory(Provider<SensorManager> sensorManagerProvider,
      Provider<TimeController> timeAdjusterProvider, Provider<WakeUpModule> stepSinkProvider,
      Provider<ChargingState> chargingStateProvider, Provider<AppSettings> screenStateProvider,
      Provider<EventMessenger> sampleRecorderProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.timeAdjusterProvider = timeAdjusterProvider;
    this.stepSinkProvider = stepSinkProvider;
    this.chargingStateProvider = chargingStateProvider;
    this.screenStateProvider = screenStateProvider;
    this.sampleRecorderProvider = sampleRecorderProvider;
  }

  @Override
  public StepSensorListener get() {
    // Every provider is queried on each get(). The arguments follow the constructor's order, so
    // reordering the constructor means updating this call and newInstance.
    return newInstance(sensorManagerProvider.get(), timeAdjusterProvider.get(), stepSinkProvider.get(), chargingStateProvider.get(), screenStateProvider.get(), sampleRecorderProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() runs.
   */
  public static StepSensorListenerFactory create(Provider<SensorManager> sensorManagerProvider,
      Provider<TimeController> timeAdjusterProvider, Provider<WakeUpModule> stepSinkProvider,
      Provider<ChargingState> chargingStateProvider, Provider<AppSettings> screenStateProvider,
      Provider<EventMessenger> sampleRecorderProvider) {
    return new StepSensorListenerFactory(sensorManagerProvider, timeAdjusterProvider, stepSinkProvider, chargingStateProvider, screenStateProvider, sampleRecorderProvider);
  }

  /**
   * Builds a listener directly from ready values, without going through providers.
   */
  public static StepSensorListener newInstance(SensorManager sensorManager,
      TimeController timeAdjuster, WakeUpModule stepSink, ChargingState chargingState,
      AppSettings screenState, EventMessenger sampleRecorder) {
    return new StepSensorListener(sensorManager, timeAdjuster, stepSink, chargingState, screenState, sampleRecorder);
  }
}
