/*
 * Sets a SelectTeamBottomSheet's translation field from a Dagger provider: injectMembers takes one
 * value from it and passes it to the static injectTranslation, which writes the package-visible
 * field directly.
 */
package com.zenrania.changers.view.challenge;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectTeamBottomSheet_MembersInjector implements MembersInjector<SelectTeamBottomSheet> {
  private final Provider<ITranslationService> translationProvider;

  public SelectTeamBottomSheet_MembersInjector(
      Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<SelectTeamBottomSheet> create(
      Provider<ITranslationService> translationProvider) {
    return new SelectTeamBottomSheet_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(SelectTeamBottomSheet instance) {
    // get() runs on every injection; the provider's scope decides whether sheets share one
    // instance.
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(SelectTeamBottomSheet instance,
      ITranslationService translation) {
    instance.translation = translation;
  }
}
