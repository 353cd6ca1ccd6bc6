/*
 * Sets the translation service on a RateUsDialog for Dagger. injectMembers asks the held provider
 * for a service on each call and passes it to the static injectTranslation, which callers that
 * already hold a service can also use directly.
 */
package com.zenrania.changers.view.rateus;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateUsDialog_MembersInjector implements MembersInjector<RateUsDialog> {
  private final Provider<ITranslationService> translationProvider;

  public RateUsDialog_MembersInjector(Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<RateUsDialog> create(
      Provider<ITranslationService> translationProvider) {
    return new RateUsDialog_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(RateUsDialog instance) {
    // The provider is queried only here, at injection time, not when the injector is built.
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(RateUsDialog instance, ITranslationService translation) {
    // This writes the field directly, so RateUsDialog.translation cannot be private.
    instance.translation = translation;
  }
}
