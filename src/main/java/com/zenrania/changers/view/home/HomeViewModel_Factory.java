/*
 * Builds HomeViewModel instances from three providers: a Context, a RewardsRepository and a
 * StepsDatabase. get() reads each provider once per call and passes the values to newInstance in
 * that order, so two get() calls give two separate view models. The static create() and
 * newInstance() let callers build the factory or the view model without an existing factory
 * instance.
 */
package com.zenrania.changers.view.home;

import android.content.Context;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;
import com.zenrania.changers.data.storage.room.steps.StepsDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  private final Provider<StepsDatabase> stepsDatabaseProvider;

  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<StepsDatabase> stepsDatabaseProvider) {
    this.contextProvider = contextProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.stepsDatabaseProvider = stepsDatabaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // The factory keeps no values of its own, so each call asks every provider again.
    return newInstance(contextProvider.get(), rewardsRepositoryProvider.get(), stepsDatabaseProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<StepsDatabase> stepsDatabaseProvider) {
    return new HomeViewModel_Factory(contextProvider, rewardsRepositoryProvider, stepsDatabaseProvider);
  }

  public static HomeViewModel newInstance(Context context, RewardsRepository rewardsRepository,
      StepsDatabase stepsDatabase) {
    return new HomeViewModel(context, rewardsRepository, stepsDatabase);
  }
}
