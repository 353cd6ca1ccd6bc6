/*
 * Supplies an ITranslationService on demand: get() takes a Context from the held provider and
 * passes it, together with the stored TranslationServiceModule, to the static
 * provideTranslationService. That method delegates to the module's provideTranslationService and
 * accepts only a non-null result. Building the factory through the constructor or create() does
 * not yet touch the Context provider.
 */
package com.zenrania.changers.service.translation;

import android.content.Context;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TranslationServiceModule_ProvideTranslationServiceFactory implements Factory<ITranslationService> {
  private final TranslationServiceModule module;

  private final Provider<Context> contextProvider;

  public TranslationServiceModule_ProvideTranslationServiceFactory(
      TranslationServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ITranslationService get() {
    return provideTranslationService(module, contextProvider.get());
  }

  public static TranslationServiceModule_ProvideTranslationServiceFactory create(
      TranslationServiceModule module, Provider<Context> contextProvider) {
    return new TranslationServiceModule_ProvideTranslationServiceFactory(module, contextProvider);
  }

  public static ITranslationService provideTranslationService(TranslationServiceModule instance,
      Context context) {
    // checkNotNullFromProvides throws when the module returns null, so get() either yields a
    // service or fails.
    return Preconditions.checkNotNullFromProvides(instance.provideTranslationService(context));
  }
}
