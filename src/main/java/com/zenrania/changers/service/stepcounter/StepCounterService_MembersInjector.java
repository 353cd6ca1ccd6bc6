/*
 * Fills the stepsDatabase field of a StepCounterService. injectMembers asks the held provider for
 * a StepsDatabase and hands it to the static injectStepsDatabase, which does the assignment. The
 * provider is queried on each injectMembers call, so the instance set is whatever the provider
 * returns at that moment.
 */
package com.zenrania.changers.service.stepcounter;

import com.zenrania.changers.data.storage.room.steps.StepsDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StepCounterService_MembersInjector implements MembersInjector<StepCounterService> {
  private final Provider<StepsDatabase> stepsDatabaseProvider;

  public StepCounterService_MembersInjector(Provider<StepsDatabase> stepsDatabaseProvider) {
    this.stepsDatabaseProvider = stepsDatabaseProvider;
  }

  public static MembersInjector<StepCounterService> create(
      Provider<StepsDatabase> stepsDatabaseProvider) {
    return new StepCounterService_MembersInjector(stepsDatabaseProvider);
  }

  @Override
  public void injectMembers(StepCounterService instance) {
    injectStepsDatabase(instance, stepsDatabaseProvider.get());
  }

  public static void injectStepsDatabase(StepCounterService instance,
      StepsDatabase stepsDatabase) {
    // A plain field write, so the field must not be private for this class to reach it.
    instance.stepsDatabase = stepsDatabase;
  }
}
