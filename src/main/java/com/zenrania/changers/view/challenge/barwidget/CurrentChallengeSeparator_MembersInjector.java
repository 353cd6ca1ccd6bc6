/*
 * Fills the translation field of a CurrentChallengeSeparator from a Dagger Provider. injectMembers
 * fetches one ITranslationService on each call and hands it to the static injectTranslation, which
 * can also be called directly with a service already in hand.
 */
package com.zenrania.changers.view.challenge.barwidget;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrentChallengeSeparator_MembersInjector implements MembersInjector<CurrentChallengeSeparator> {
  private final Provider<ITranslationService> translationProvider;

  public CurrentChallengeSeparator_MembersInjector(
      Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<CurrentChallengeSeparator> create(
      Provider<ITranslationService> translationProvider) {
    return new CurrentChallengeSeparator_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(CurrentChallengeSeparator instance) {
    // Calls get() again on each injection, so the provider's scope decides whether separators
    // share one service.
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(CurrentChallengeSeparator instance,
      ITranslationService translation) {
    // Writes the field directly, so translation must not be private in CurrentChallengeSeparator.
    instance.translation = translation;
  }
}
