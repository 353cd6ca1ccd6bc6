/*
 * Dagger factory for the recognition client, the type ActivityTransitionManager takes as its
 * client. get() fetches the Application each time and delegates to the static
 * provideActivityRecognitionClient, which checks the module's result for null and throws instead
 * of injecting it. create() and the constructor are equivalent; neither touches the module or
 * provider until get() runs.
 */
package app.di2;

import android.app.Application;
import com.google.android.gms.location.ActivityRecognitionClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ActivityRecognitionClient from ServiceModule.provideActivityRecognitionClient, given the Application fetched on each get().
 */
public final class ActivityRecognitionClientFactory implements Factory<ActivityRecognitionClient> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  public ActivityRecognitionClientFactory(ServiceModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ActivityRecognitionClient get() {
    return provideActivityRecognitionClient(module, applicationProvider.get());
  }

  public static ActivityRecognitionClientFactory create(ServiceModule module, Provider<Application> applicationProvider) {
    return new ActivityRecognitionClientFactory(module, applicationProvider);
  }

  public static ActivityRecognitionClient provideActivityRecognitionClient(ServiceModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivityRecognitionClient(application));
  }
}
