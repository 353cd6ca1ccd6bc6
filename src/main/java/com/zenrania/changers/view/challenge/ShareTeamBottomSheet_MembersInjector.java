/*
 * Sets a ShareTeamBottomSheet's translation field from a Dagger provider: injectMembers takes one
 * value from it and passes it to the static injectTranslation, which writes the package-visible
 * field directly.
 */
package com.zenrania.changers.view.challenge;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareTeamBottomSheet_MembersInjector implements MembersInjector<ShareTeamBottomSheet> {
  private final Provider<ITranslationService> translationProvider;

  public ShareTeamBottomSheet_MembersInjector(
      Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<ShareTeamBottomSheet> create(
      Provider<ITranslationService> translationProvider) {
    return new ShareTeamBottomSheet_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(ShareTeamBottomSheet instance) {
    // get() runs on every injection; the provider's scope decides whether sheets share one
    // instance.
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(ShareTeamBottomSheet instance,
      ITranslationService translation) {
    instance.translation = translation;
  }
}
