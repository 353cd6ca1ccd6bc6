/*
 * Builds PurchasedVoucherViewModel instances for Dagger from a SavedStateHandle provider and a
 * RewardsRepository provider. get() resolves both providers on each call and passes the values to
 * newInstance, which is the only caller of the constructor. create() just stores the providers in
 * a new factory.
 */
package com.zenrania.changers.view.rewards.purchasedVoucher;

import androidx.lifecycle.SavedStateHandle;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchasedVoucherViewModel_Factory implements Factory<PurchasedVoucherViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  public PurchasedVoucherViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
  }

  @Override
  public PurchasedVoucherViewModel get() {
    // The SavedStateHandle comes first here, unlike in the lottery factory, and this order must
    // match the constructor's parameters.
    return newInstance(savedStateHandleProvider.get(), rewardsRepositoryProvider.get());
  }

  public static PurchasedVoucherViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    return new PurchasedVoucherViewModel_Factory(savedStateHandleProvider, rewardsRepositoryProvider);
  }

  public static PurchasedVoucherViewModel newInstance(SavedStateHandle savedStateHandle,
      RewardsRepository rewardsRepository) {
    return new PurchasedVoucherViewModel(savedStateHandle, rewardsRepository);
  }
}
