/*
 * A Dagger MembersInjector that assigns the translation field of a TrackingDetail. injectMembers
 * takes the value from the stored provider, while the static injectTranslation takes it from the
 * caller.
 */
package com.zenrania.changers.view.newtracking;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackingDetail_MembersInjector implements MembersInjector<TrackingDetail> {
  private final Provider<ITranslationService> translationProvider;

  public TrackingDetail_MembersInjector(Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<TrackingDetail> create(
      Provider<ITranslationService> translationProvider) {
    return new TrackingDetail_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(TrackingDetail instance) {
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(TrackingDetail instance, ITranslationService translation) {
    // This is a plain field write with no null check, so a null translation is stored as is.
    instance.translation = translation;
  }
}
