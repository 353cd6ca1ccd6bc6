/*
 * Builds DurationPickerViewModel instances for Dagger. get() resolves a SavedStateHandle and then
 * an ITranslationService from their providers. It passes both to newInstance, which calls the
 * constructor directly.
 */
package com.zenrania.changers.view.shared;

import androidx.lifecycle.SavedStateHandle;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DurationPickerViewModel_Factory implements Factory<DurationPickerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ITranslationService> translationProvider;

  public DurationPickerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ITranslationService> translationProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.translationProvider = translationProvider;
  }

  @Override
  public DurationPickerViewModel get() {
    // Both providers are queried anew on every call, and newInstance always uses new, so each
    // get() yields a separate view model.
    return newInstance(savedStateHandleProvider.get(), translationProvider.get());
  }

  public static DurationPickerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ITranslationService> translationProvider) {
    return new DurationPickerViewModel_Factory(savedStateHandleProvider, translationProvider);
  }

  /**
   * This static entry point skips the providers and is meant for callers that already hold both
   * dependencies.
   */
  public static DurationPickerViewModel newInstance(SavedStateHandle savedStateHandle,
      ITranslationService translation) {
    return new DurationPickerViewModel(savedStateHandle, translation);
  }
}
