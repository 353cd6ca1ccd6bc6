/*
 * Sets the translation field of an ActivitiesFilterDialog. injectMembers gets an
 * ITranslationService from the held provider and passes it to the static injectTranslation, which
 * performs the assignment. Because the provider is asked on every injectMembers call, each dialog
 * receives whatever instance the provider returns at that time.
 */
package com.zenrania.changers.view.activity;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitiesFilterDialog_MembersInjector implements MembersInjector<ActivitiesFilterDialog> {
  private final Provider<ITranslationService> translationProvider;

  public ActivitiesFilterDialog_MembersInjector(
      Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<ActivitiesFilterDialog> create(
      Provider<ITranslationService> translationProvider) {
    return new ActivitiesFilterDialog_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(ActivitiesFilterDialog instance) {
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(ActivitiesFilterDialog instance,
      ITranslationService translation) {
    // A direct field write, so the translation field must be reachable from this package.
    instance.translation = translation;
  }
}
