/*
 * Builds AllianzWorldRunPromptViewModel instances. get() takes one value from each provider and
 * passes the translation service and the SavedStateHandle, in that order, to newInstance, which
 * calls the constructor. Nothing is cached, so every get() call produces a new view model.
 * create() only wraps the two providers.
 */
package com.zenrania.changers.view.allianzworldrun;

import androidx.lifecycle.SavedStateHandle;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllianzWorldRunPromptViewModel_Factory implements Factory<AllianzWorldRunPromptViewModel> {
  private final Provider<ITranslationService> translationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AllianzWorldRunPromptViewModel_Factory(
      Provider<ITranslationService> translationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.translationProvider = translationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AllianzWorldRunPromptViewModel get() {
    // Both providers are queried on each call, translation first, and their order must match the
    // constructor's parameters.
    return newInstance(translationProvider.get(), savedStateHandleProvider.get());
  }

  public static AllianzWorldRunPromptViewModel_Factory create(
      Provider<ITranslationService> translationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AllianzWorldRunPromptViewModel_Factory(translationProvider, savedStateHandleProvider);
  }

  public static AllianzWorldRunPromptViewModel newInstance(ITranslationService translation,
      SavedStateHandle savedStateHandle) {
    // Unlike the provider-based path, this takes ready values and performs no null check on them.
    return new AllianzWorldRunPromptViewModel(translation, savedStateHandle);
  }
}
