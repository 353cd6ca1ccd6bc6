/*
 * Builds TrackingSourcesViewModel for Dagger from a SavedStateHandle, a translation service and an
 * Android Context. create() keeps the three providers in a new factory. get() reads each provider
 * once per call and passes the values to newInstance, which constructs a new view model every
 * time.
 */
package com.zenrania.changers.view.settings;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingSourcesViewModel_Factory implements Factory<TrackingSourcesViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ITranslationService> translationServiceProvider;

  private final Provider<Context> contextProvider;

  public TrackingSourcesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ITranslationService> translationServiceProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.translationServiceProvider = translationServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrackingSourcesViewModel get() {
    // The values are read in the order the view model's constructor takes them: saved state,
    // translation service, context. Reordering either side would hand arguments to the wrong
    // parameters.
    return newInstance(savedStateHandleProvider.get(), translationServiceProvider.get(), contextProvider.get());
  }

  public static TrackingSourcesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ITranslationService> translationServiceProvider,
      Provider<Context> contextProvider) {
    return new TrackingSourcesViewModel_Factory(savedStateHandleProvider, translationServiceProvider, contextProvider);
  }

  /**
   * Lets callers build the view model directly from values they already hold.
   */
  public static TrackingSourcesViewModel newInstance(SavedStateHandle savedStateHandle,
      ITranslationService translationService, Context context) {
    return new TrackingSourcesViewModel(savedStateHandle, translationService, context);
  }
}
