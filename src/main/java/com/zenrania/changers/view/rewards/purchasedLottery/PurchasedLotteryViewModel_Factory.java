/*
 * Builds PurchasedLotteryViewModel instances for Dagger from providers of RewardsRepository,
 * ProfileRepository and SavedStateHandle. get() resolves all three providers on each call and
 * forwards the results to newInstance, whose parameter order matches the constructor. create()
 * only stores the providers, so no dependency is resolved until get() is called.
 */
package com.zenrania.changers.view.rewards.purchasedLottery;

import androidx.lifecycle.SavedStateHandle;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;
import com.zenrania.changers.data.repository.user.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchasedLotteryViewModel_Factory implements Factory<PurchasedLotteryViewModel> {
  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PurchasedLotteryViewModel_Factory(Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PurchasedLotteryViewModel get() {
    // Nothing is cached in this factory, so each view model is built from whatever the three
    // providers return at the moment of this call.
    return newInstance(rewardsRepositoryProvider.get(), profileRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static PurchasedLotteryViewModel_Factory create(
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PurchasedLotteryViewModel_Factory(rewardsRepositoryProvider, profileRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build the view model without
   * creating a factory.
   */
  public static PurchasedLotteryViewModel newInstance(RewardsRepository rewardsRepository,
      ProfileRepository profileRepository, SavedStateHandle savedStateHandle) {
    return new PurchasedLotteryViewModel(rewardsRepository, profileRepository, savedStateHandle);
  }
}
