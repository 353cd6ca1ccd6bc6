/*
 * Sets the translationService field of HabitReminderFragment from a provider held by this
 * injector. injectMembers asks the provider for a value on each call. It passes that value to the
 * static injectTranslationService, which callers can also use directly when they already have a
 * service.
 */
package com.zenrania.changers.view.habitbuilder;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HabitReminderFragment_MembersInjector implements MembersInjector<HabitReminderFragment> {
  private final Provider<ITranslationService> translationServiceProvider;

  public HabitReminderFragment_MembersInjector(
      Provider<ITranslationService> translationServiceProvider) {
    this.translationServiceProvider = translationServiceProvider;
  }

  public static MembersInjector<HabitReminderFragment> create(
      Provider<ITranslationService> translationServiceProvider) {
    return new HabitReminderFragment_MembersInjector(translationServiceProvider);
  }

  @Override
  public void injectMembers(HabitReminderFragment instance) {
    injectTranslationService(instance, translationServiceProvider.get());
  }

  public static void injectTranslationService(HabitReminderFragment instance,
      ITranslationService translationService) {
    // A plain field write that replaces any earlier value.
    instance.translationService = translationService;
  }
}
