/*
 * Builds AwrBannerViewModel instances. get() draws one value from each provider and passes the
 * SavedStateHandle first and the translation service second to newInstance, which invokes the
 * constructor. A new view model is made on every get() call, and create() only stores the two
 * providers.
 */
package com.zenrania.changers.view.allianzworldrun;

import androidx.lifecycle.SavedStateHandle;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AwrBannerViewModel_Factory implements Factory<AwrBannerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ITranslationService> translationProvider;

  public AwrBannerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ITranslationService> translationProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.translationProvider = translationProvider;
  }

  @Override
  public AwrBannerViewModel get() {
    // The argument order here is the reverse of AllianzWorldRunPromptViewModel_Factory and follows
    // this constructor's parameters.
    return newInstance(savedStateHandleProvider.get(), translationProvider.get());
  }

  public static AwrBannerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ITranslationService> translationProvider) {
    return new AwrBannerViewModel_Factory(savedStateHandleProvider, translationProvider);
  }

  public static AwrBannerViewModel newInstance(SavedStateHandle savedStateHandle,
      ITranslationService translation) {
    // Takes ready values directly and applies no null check.
    return new AwrBannerViewModel(savedStateHandle, translation);
  }
}
