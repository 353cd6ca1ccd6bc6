/*
 * Builds LotteryDetailsViewModel instances for Dagger from two repositories, a SavedStateHandle
 * and the translation service. get resolves all four providers and passes them to newInstance,
 * which calls the constructor. create only stores the providers, so nothing is resolved until get
 * runs. Changing the constructor means updating newInstance, get and the constructor parameters of
 * this factory together.
 */
package com.zenrania.changers.view.rewards.lotteryDetails;

import androidx.lifecycle.SavedStateHandle;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;
import com.zenrania.changers.data.repository.user.ProfileRepository;
import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryDetailsViewModel_Factory implements Factory<LotteryDetailsViewModel> {
  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  /**
   * This supplies the saved state for the view model being built, so it is read on each get rather
   * than stored as a value.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ITranslationService> translationProvider;

  public LotteryDetailsViewModel_Factory(Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ITranslationService> translationProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.translationProvider = translationProvider;
  }

  @Override
  public LotteryDetailsViewModel get() {
    // All four providers are queried on every call, so each get returns a new view model with its
    // own SavedStateHandle.
    return newInstance(rewardsRepositoryProvider.get(), profileRepositoryProvider.get(), savedStateHandleProvider.get(), translationProvider.get());
  }

  public static LotteryDetailsViewModel_Factory create(
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ITranslationService> translationProvider) {
    return new LotteryDetailsViewModel_Factory(rewardsRepositoryProvider, profileRepositoryProvider, savedStateHandleProvider, translationProvider);
  }

  public static LotteryDetailsViewModel newInstance(RewardsRepository rewardsRepository,
      ProfileRepository profileRepository, SavedStateHandle savedStateHandle,
      ITranslationService translation) {
    // The argument order must match the constructor: rewards repository, profile repository, saved
    // state, then translation. The four types differ, so a wrong order fails to compile.
    return new LotteryDetailsViewModel(rewardsRepository, profileRepository, savedStateHandle, translation);
  }
}
