package app.di2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.FileStore;

/**
 * Supplies FileStore through the module's provideFileStore, given the Application.
 */
public final class FileStoreFactory implements Factory<FileStore> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public FileStoreFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileStore get() {
    // The Application is fetched from its provider on each call, and the module is asked again
    // every time.
    return provideFileStore(module, applicationProvider.get());
  }

  public static FileStoreFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new FileStoreFactory(module, applicationProvider);
  }

  public static FileStore provideFileStore(AppModule instance,
      Application application) {
    // A null store throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideFileStore(application));
  }
}
