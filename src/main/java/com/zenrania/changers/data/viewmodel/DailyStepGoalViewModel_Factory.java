/*
 * Builds DailyStepGoalViewModel objects for Dagger. The factory keeps its two providers and reads
 * neither until get() runs. get() then takes a value from each and passes both to newInstance,
 * which calls the view model constructor. create() is the static way to build the factory, and
 * newInstance serves callers that already hold the dependencies.
 */
package com.zenrania.changers.data.viewmodel;

import android.content.Context;

import com.zenrania.changers.data.repository.dailygoal.DailyGoalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyStepGoalViewModel_Factory implements Factory<DailyStepGoalViewModel> {
  private final Provider<DailyGoalRepository> repositoryProvider;

  private final Provider<Context> appContextProvider;

  public DailyStepGoalViewModel_Factory(Provider<DailyGoalRepository> repositoryProvider,
      Provider<Context> appContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DailyStepGoalViewModel get() {
    // Both providers are read again on each call, and newInstance always calls the constructor, so
    // two get() calls build two view models.
    return newInstance(repositoryProvider.get(), appContextProvider.get());
  }

  public static DailyStepGoalViewModel_Factory create(
      Provider<DailyGoalRepository> repositoryProvider, Provider<Context> appContextProvider) {
    return new DailyStepGoalViewModel_Factory(repositoryProvider, appContextProvider);
  }

  public static DailyStepGoalViewModel newInstance(DailyGoalRepository repository,
      Context appContext) {
    return new DailyStepGoalViewModel(repository, appContext);
  }
}
