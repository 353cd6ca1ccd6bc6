/*
 * Dagger factory that caches nothing: every get() asks the module again, so the module's
 * @Singleton holds only through the component's scoping. provideActivityManager is static, so the
 * same call works without a factory instance. checkNotNullFromProvides makes a null result from
 * the module a NullPointerException rather than an injected null.
 */
package app.di2;

import android.app.Application;
import android.app.ActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ActivityManager from StorageModule.provideActivityManager, given the Application fetched on each get().
 */
public final class ActivityManagerFactory implements Factory<ActivityManager> {
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  public ActivityManagerFactory(StorageModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ActivityManager get() {
    return provideActivityManager(module, applicationProvider.get());
  }

  public static ActivityManagerFactory create(StorageModule module, Provider<Application> applicationProvider) {
    return new ActivityManagerFactory(module, applicationProvider);
  }

  public static ActivityManager provideActivityManager(StorageModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivityManager(application));
  }
}
