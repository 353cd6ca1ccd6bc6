/*
 * Builds SettingsManager instances for Dagger from an EventUploader provider and a TimeController
 * provider. The constructor and create only store the providers. Each get() asks both providers
 * for an instance and hands the two to newInstance, which calls the SettingsManager constructor in
 * that order.
 */
package settings;

import dagger.internal.Factory;
import javax.inject.Provider;
import time.TimeController;
import tracker.events.EventUploader;

public final class SettingsManagerFactory implements Factory<SettingsManager> {
  /**
   * Supplies the EventUploader that becomes the first constructor argument.
   */
  private final Provider<EventUploader> eventProcessorProvider;

  private final Provider<TimeController> timeControllerProvider;

  public SettingsManagerFactory(
      Provider<EventUploader> eventProcessorProvider,
      Provider<TimeController> timeControllerProvider) {
    this.eventProcessorProvider = eventProcessorProvider;
    this.timeControllerProvider = timeControllerProvider;
  }

  @Override
  public SettingsManager get() {
    return newInstance(eventProcessorProvider.get(), timeControllerProvider.get());
  }

  public static SettingsManagerFactory create(
      Provider<EventUploader> eventProcessorProvider,
      Provider<TimeController> timeControllerProvider) {
    return new SettingsManagerFactory(eventProcessorProvider, timeControllerProvider);
  }

  public static SettingsManager newInstance(
      EventUploader eventProcessor,
      TimeController timeController) {
    return new SettingsManager(eventProcessor, timeController);
  }
}
