package com.zenrania.changers.view.shared;

import com.zenrania.changers.data.repository.habittracker.HabitsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a HabitsRepository through RepositoryFactory.INSTANCE.habitRepository() with a null
 * check. Since there are no inputs, create() always returns the same InstanceHolder instance.
 */
public final class RepositoryFactory_HabitRepositoryFactory implements Factory<HabitsRepository> {
  @Override
  public HabitsRepository get() {
    return habitRepository();
  }

  public static RepositoryFactory_HabitRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HabitsRepository habitRepository() {
    return Preconditions.checkNotNullFromProvides(RepositoryFactory.INSTANCE.habitRepository());
  }

  private static final class InstanceHolder {
    private static final RepositoryFactory_HabitRepositoryFactory INSTANCE = new RepositoryFactory_HabitRepositoryFactory();
  }
}
