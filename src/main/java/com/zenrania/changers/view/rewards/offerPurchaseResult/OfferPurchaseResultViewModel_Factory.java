/*
 * Builds OfferPurchaseResultViewModel instances for Dagger from a rewards repository provider and
 * a SavedStateHandle provider. Each get call reads both providers and passes the values through
 * newInstance, giving a new view model every time. create wraps the providers without checking
 * them.
 */
package com.zenrania.changers.view.rewards.offerPurchaseResult;

import androidx.lifecycle.SavedStateHandle;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferPurchaseResultViewModel_Factory implements Factory<OfferPurchaseResultViewModel> {
  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public OfferPurchaseResultViewModel_Factory(
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public OfferPurchaseResultViewModel get() {
    // The repository is read before the state handle, matching the view model constructor's
    // parameter order.
    return newInstance(rewardsRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static OfferPurchaseResultViewModel_Factory create(
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new OfferPurchaseResultViewModel_Factory(rewardsRepositoryProvider, savedStateHandleProvider);
  }

  public static OfferPurchaseResultViewModel newInstance(RewardsRepository rewardsRepository,
      SavedStateHandle savedStateHandle) {
    // newInstance skips the providers, so callers can build the view model from values already in
    // hand.
    return new OfferPurchaseResultViewModel(rewardsRepository, savedStateHandle);
  }
}
