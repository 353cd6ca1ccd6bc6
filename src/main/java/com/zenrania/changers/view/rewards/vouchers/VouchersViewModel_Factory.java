/*
 * Builds VouchersViewModel for Dagger from a single rewards repository provider. get() reads the
 * provider on each call and passes the value to newInstance, which constructs a new view model.
 */
package com.zenrania.changers.view.rewards.vouchers;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VouchersViewModel_Factory implements Factory<VouchersViewModel> {
  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  public VouchersViewModel_Factory(Provider<RewardsRepository> rewardsRepositoryProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
  }

  @Override
  public VouchersViewModel get() {
    return newInstance(rewardsRepositoryProvider.get());
  }

  public static VouchersViewModel_Factory create(
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    return new VouchersViewModel_Factory(rewardsRepositoryProvider);
  }

  /**
   * Lets a caller holding a repository build the view model without a provider.
   */
  public static VouchersViewModel newInstance(RewardsRepository rewardsRepository) {
    return new VouchersViewModel(rewardsRepository);
  }
}
