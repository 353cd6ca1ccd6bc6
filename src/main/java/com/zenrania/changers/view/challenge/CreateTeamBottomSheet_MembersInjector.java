/*
 * Sets a CreateTeamBottomSheet's translation field from a Dagger provider: injectMembers takes one
 * value from it and passes it to the static injectTranslation, which writes the package-visible
 * field directly.
 */
package com.zenrania.changers.view.challenge;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateTeamBottomSheet_MembersInjector implements MembersInjector<CreateTeamBottomSheet> {
  private final Provider<ITranslationService> translationProvider;

  public CreateTeamBottomSheet_MembersInjector(
      Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<CreateTeamBottomSheet> create(
      Provider<ITranslationService> translationProvider) {
    return new CreateTeamBottomSheet_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(CreateTeamBottomSheet instance) {
    // get() runs on every injection; the provider's scope decides whether sheets share one
    // instance.
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(CreateTeamBottomSheet instance,
      ITranslationService translation) {
    instance.translation = translation;
  }
}
