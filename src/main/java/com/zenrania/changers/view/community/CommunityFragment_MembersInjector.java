/*
 * Fills the translation field of a CommunityFragment from a Dagger Provider. injectMembers pulls
 * one ITranslationService from the provider and passes it to the static injectTranslation, which
 * does the assignment and can also be called on its own.
 */
package com.zenrania.changers.view.community;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunityFragment_MembersInjector implements MembersInjector<CommunityFragment> {
  private final Provider<ITranslationService> translationProvider;

  public CommunityFragment_MembersInjector(Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<CommunityFragment> create(
      Provider<ITranslationService> translationProvider) {
    return new CommunityFragment_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(CommunityFragment instance) {
    // Takes a new value from the provider on each injection; whether it is the same service each
    // time depends on the provider's scope.
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(CommunityFragment instance,
      ITranslationService translation) {
    // Assigns the field directly, so it must stay visible within this package.
    instance.translation = translation;
  }
}
