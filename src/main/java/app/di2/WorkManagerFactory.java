/*
 * Supplies WorkManager by passing the Application from a Provider to AppModule.provideWorkManager.
 * The Application is fetched on each get(), and the module's result is null-checked before it is
 * returned.
 */
package app.di2;

import android.app.Application;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkManagerFactory implements Factory<WorkManager> {
  private final AppModule module;

  /**
   * Kept as a Provider so no Application is resolved until get() runs.
   */
  private final Provider<Application> applicationProvider;

  public WorkManagerFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WorkManager get() {
    return provideWorkManager(module, applicationProvider.get());
  }

  public static WorkManagerFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new WorkManagerFactory(module, applicationProvider);
  }

  public static WorkManager provideWorkManager(AppModule instance, Application application) {
    // A null WorkManager throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(application));
  }
}
