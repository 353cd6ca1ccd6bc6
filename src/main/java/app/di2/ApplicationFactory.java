/*
 * Adapts AppModule.provideApplication to a Dagger Factory. get() and the static provideApplication
 * both route through the module, and the result is null-checked.
 */
package app.di2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Application from AppModule; other factories here receive it through a Provider.
 */
public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static Application provideApplication(AppModule instance) {
    // A null Application from the module throws here instead of reaching the factories that depend
    // on it.
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
