/*
 * Sets KudosActivity's translation field from a provider of ITranslationService. Either create()
 * or the constructor captures the provider. injectMembers() fetches a service from it on each call
 * and hands it to the static injectTranslation(), which can also be called directly with a service
 * already obtained.
 */
package com.zenrania.changers.view.kudos;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KudosActivity_MembersInjector implements MembersInjector<KudosActivity> {
  private final Provider<ITranslationService> translationProvider;

  public KudosActivity_MembersInjector(Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<KudosActivity> create(
      Provider<ITranslationService> translationProvider) {
    return new KudosActivity_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(KudosActivity instance) {
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(KudosActivity instance, ITranslationService translation) {
    instance.translation = translation;
  }
}
