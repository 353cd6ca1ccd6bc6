/*
 * Links the injection graph to the module method. get() resolves the sensor manager, downsampling,
 * uploader and time controller, then passes them with the module to the static
 * provideAccelerationSensor, which can also be called directly. create() only wraps the same five
 * arguments. No instance is cached here, so sharing one sensor depends on scoping outside this
 * class.
 */
package app.di2;

import android.hardware.SensorManager;

import app.downsample.EventDownsampling;
import app.sensor.AccelerationSensor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import time.TimeController;
import tracker.events.EventUploader;

/**
 * Supplies AccelerationSensor from ServiceModule.provideAccelerationSensor; the four dependencies
 * are fetched on each get().
 */
public final class AccelerationSensorFactory implements Factory<AccelerationSensor> {
  /**
   * The module instance that does the building, held for the factory's lifetime.
   */
  private final ServiceModule module;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<EventDownsampling> eventDownsamplingProvider;

  private final Provider<EventUploader> eventProcessorProvider;

  private final Provider<TimeController> timeControllerProvider;

  public AccelerationSensorFactory(ServiceModule module,
      Provider<SensorManager> sensorManagerProvider,
      Provider<EventDownsampling> eventDownsamplingProvider,
      Provider<EventUploader> eventProcessorProvider,
      Provider<TimeController> timeControllerProvider) {
    this.module = module;
    this.sensorManagerProvider = sensorManagerProvider;
    this.eventDownsamplingProvider = eventDownsamplingProvider;
    this.eventProcessorProvider = eventProcessorProvider;
    this.timeControllerProvider = timeControllerProvider;
  }

  @Override
  public AccelerationSensor get() {
    // Providers are read in the module method's parameter order; the uploader provider feeds the
    // eventProcessor parameter.
    return provideAccelerationSensor(module, sensorManagerProvider.get(),
        eventDownsamplingProvider.get(), eventProcessorProvider.get(), timeControllerProvider.get());
  }

  public static AccelerationSensorFactory create(ServiceModule module,
      Provider<SensorManager> sensorManagerProvider,
      Provider<EventDownsampling> eventDownsamplingProvider,
      Provider<EventUploader> eventProcessorProvider,
      Provider<TimeController> timeControllerProvider) {
    return new AccelerationSensorFactory(module, sensorManagerProvider, eventDownsamplingProvider,
        eventProcessorProvider, timeControllerProvider);
  }

  public static AccelerationSensor provideAccelerationSensor(ServiceModule instance,
      SensorManager sensorManager, EventDownsampling eventDownsampling,
      EventUploader eventProcessor, TimeController timeController) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so no
    // null sensor is injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAccelerationSensor(sensorManager,
        eventDownsampling, eventProcessor, timeController));
  }
}
