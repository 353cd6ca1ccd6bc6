/*
 * A Dagger MembersInjector that sets the translation field of a BasePromptDialogFragment.
 * injectMembers fetches a value with Provider.get and passes it to the static injectTranslation,
 * which callers can also use directly with a value they already hold.
 */
package com.zenrania.changers.view.manualtracking.prompts;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePromptDialogFragment_MembersInjector implements MembersInjector<BasePromptDialogFragment> {
  private final Provider<ITranslationService> translationProvider;

  public BasePromptDialogFragment_MembersInjector(
      Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<BasePromptDialogFragment> create(
      Provider<ITranslationService> translationProvider) {
    return new BasePromptDialogFragment_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(BasePromptDialogFragment instance) {
    // Each call asks the provider for a value. Whether instances share one service depends on the
    // provider's binding.
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(BasePromptDialogFragment instance,
      ITranslationService translation) {
    instance.translation = translation;
  }
}
