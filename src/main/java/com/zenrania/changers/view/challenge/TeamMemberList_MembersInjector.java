/*
 * Sets a TeamMemberList's translation field from a Dagger provider: injectMembers takes one value
 * from it and passes it to the static injectTranslation, which writes the package-visible field
 * directly.
 */
package com.zenrania.changers.view.challenge;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamMemberList_MembersInjector implements MembersInjector<TeamMemberList> {
  private final Provider<ITranslationService> translationProvider;

  public TeamMemberList_MembersInjector(Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<TeamMemberList> create(
      Provider<ITranslationService> translationProvider) {
    return new TeamMemberList_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(TeamMemberList instance) {
    // get() runs on every injection; the provider's scope decides whether lists share one
    // instance.
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(TeamMemberList instance, ITranslationService translation) {
    instance.translation = translation;
  }
}
