/*
 * Listens to the device step counter and forwards readings as Step events. start() and stop()
 * attach and detach the listener, guarded by the registered flag. Each accepted reading gets a
 * millisecond timestamp adjusted by TimeController. It is then published to the EventMessenger and
 * passed to the WakeUpModule, but only while the device is charging or the screen is off.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.eventbus.EventMessenger;
import app.events2.WakeUpModule;
import app.power.ChargingState;
import event2.Step;
import time.TimeController;
import tracker.exitinfo.AppSettings;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StepSensorListener implements SensorEventListener {
  private final SensorManager sensorManager;
  // May be null when the device has no step counter
  private final Sensor stepSensor;
  private final TimeController timeAdjuster;
  private final WakeUpModule stepSink;
  private final EventMessenger messenger;
  private final ChargingState chargingState;
  private final AppSettings appSettings;
  /**
   * start() sets this before registering and returns early when it is already true, so repeated
   * starts register once. stop() clears it unconditionally.
   */
  private boolean registered;

  @Inject
  public StepSensorListener(
    SensorManager sensorManager,
    TimeController timeAdjuster,
    WakeUpModule stepSink,
    ChargingState chargingState,
    AppSettings appSettings,
    EventMessenger messenger
  ) {
    this.sensorManager = sensorManager;
    this.timeAdjuster = timeAdjuster;
    this.stepSink = stepSink;
    this.chargingState = chargingState;
    this.appSettings = appSettings;
    this.messenger = messenger;
    this.stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
  }

  private boolean isStepEvent(SensorEvent event) {
    return event.sensor.getType() == Sensor.TYPE_STEP_COUNTER;
  }

  private void register() {
    // With no step counter, start() still sets registered to true, but no listener is attached.
    if (stepSensor == null) return;
    sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_UI);
  }

  private void unregister() {
    if (stepSensor == null) return;
    sensorManager.unregisterListener(this, stepSensor);
  }

  public void start() {
    if (registered) return;
    registered = true;
    register();
  }

  public void stop() {
    registered = false;
    unregister();
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (isStepEvent(event) && shouldRecord()) {
      // For TYPE_STEP_COUNTER, values[0] holds the steps counted since the last reboot, not a
      // per-event delta.
      var stepEvent = new Step(toTimestamp(event), event.values[0], event.accuracy);
      // The messenger receives the event before the step sink does.
      messenger.publish(stepEvent);
      stepSink.onStepEvent(stepEvent);
    }
  }

  private boolean shouldRecord() {
    // Example: charging with the screen on records; not charging with the screen off records; not
    // charging with the screen on drops the reading.
    return chargingState.isCharging() || !chargingState.isScreenOn();
  }

  // Sensor timestamps are in nanoseconds; convert to milliseconds before adjusting
  private long toTimestamp(SensorEvent event) {
    // Example: a timestamp of 5_000_000_000 ns becomes 5_000 ms before adjust sees it; integer
    // division drops any sub-millisecond part.
    return timeAdjuster.adjust(event.timestamp / 1_000_000L);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {/*ignore*/}
}
