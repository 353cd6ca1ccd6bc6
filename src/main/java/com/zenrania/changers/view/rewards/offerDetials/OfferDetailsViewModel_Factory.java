/*
 * Builds OfferDetailsViewModel instances for Dagger from four providers: the rewards and profile
 * repositories, a SavedStateHandle and a translation service. get pulls one value from each
 * provider on every call and passes them through newInstance, so each call yields a new view
 * model. create and newInstance let callers build the factory or the view model directly.
 */
package com.zenrania.changers.view.rewards.offerDetials;

import androidx.lifecycle.SavedStateHandle;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;
import com.zenrania.changers.data.repository.user.ProfileRepository;
import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferDetailsViewModel_Factory implements Factory<OfferDetailsViewModel> {
  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ITranslationService> translationProvider;

  public OfferDetailsViewModel_Factory(Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ITranslationService> translationProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.translationProvider = translationProvider;
  }

  @Override
  public OfferDetailsViewModel get() {
    // The providers are read in constructor-argument order. Whether a repository is shared or
    // fresh depends on how each provider is bound, not on this factory.
    return newInstance(rewardsRepositoryProvider.get(), profileRepositoryProvider.get(), savedStateHandleProvider.get(), translationProvider.get());
  }

  public static OfferDetailsViewModel_Factory create(
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ITranslationService> translationProvider) {
    // create is a plain constructor call: the providers are stored as given, with no null check.
    return new OfferDetailsViewModel_Factory(rewardsRepositoryProvider, profileRepositoryProvider, savedStateHandleProvider, translationProvider);
  }

  public static OfferDetailsViewModel newInstance(RewardsRepository rewardsRepository,
      ProfileRepository profileRepository, SavedStateHandle savedStateHandle,
      ITranslationService translation) {
    // newInstance needs no providers, so it can build the view model from values the caller
    // already holds.
    return new OfferDetailsViewModel(rewardsRepository, profileRepository, savedStateHandle, translation);
  }
}
