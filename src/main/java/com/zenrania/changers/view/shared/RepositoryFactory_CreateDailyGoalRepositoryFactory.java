package com.zenrania.changers.view.shared;

import com.zenrania.changers.data.repository.dailygoal.DailyGoalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a DailyGoalRepository by calling RepositoryFactory.INSTANCE.createDailyGoalRepository()
 * and null-checking the result. Having no dependencies, the factory is a single shared instance
 * reached through create().
 */
public final class RepositoryFactory_CreateDailyGoalRepositoryFactory implements Factory<DailyGoalRepository> {
  @Override
  public DailyGoalRepository get() {
    return createDailyGoalRepository();
  }

  public static RepositoryFactory_CreateDailyGoalRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DailyGoalRepository createDailyGoalRepository() {
    return Preconditions.checkNotNullFromProvides(RepositoryFactory.INSTANCE.createDailyGoalRepository());
  }

  private static final class InstanceHolder {
    private static final RepositoryFactory_CreateDailyGoalRepositoryFactory INSTANCE = new RepositoryFactory_CreateDailyGoalRepositoryFactory();
  }
}
