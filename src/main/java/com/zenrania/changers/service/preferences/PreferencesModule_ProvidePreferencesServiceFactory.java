/*
 * Supplies an IPreferencesService on demand: get() fetches a Context from the held provider and
 * passes it, with the stored PreferencesModule, to the static providePreferencesService. That
 * method calls the module's own providePreferencesService and accepts only a non-null result. The
 * constructor and create() merely keep both inputs, so the Context is first requested when get()
 * is called.
 */
package com.zenrania.changers.service.preferences;

import android.content.Context;

import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvidePreferencesServiceFactory implements Factory<IPreferencesService> {
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvidePreferencesServiceFactory(PreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPreferencesService get() {
    return providePreferencesService(module, contextProvider.get());
  }

  public static PreferencesModule_ProvidePreferencesServiceFactory create(PreferencesModule module,
      Provider<Context> contextProvider) {
    return new PreferencesModule_ProvidePreferencesServiceFactory(module, contextProvider);
  }

  public static IPreferencesService providePreferencesService(PreferencesModule instance,
      Context context) {
    // If the module returns null, checkNotNullFromProvides throws here, so callers of get() never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.providePreferencesService(context));
  }
}
