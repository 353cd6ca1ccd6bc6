package com.zenrania.changers.view.shared;

import com.zenrania.changers.data.repository.statistics.ChallengeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ChallengeRepository from RepositoryFactory.INSTANCE.createChallengeRepository(), with
 * the result null-checked. The factory holds no state, so create() always returns its single
 * InstanceHolder instance.
 */
public final class RepositoryFactory_CreateChallengeRepositoryFactory implements Factory<ChallengeRepository> {
  @Override
  public ChallengeRepository get() {
    return createChallengeRepository();
  }

  public static RepositoryFactory_CreateChallengeRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChallengeRepository createChallengeRepository() {
    return Preconditions.checkNotNullFromProvides(RepositoryFactory.INSTANCE.createChallengeRepository());
  }

  private static final class InstanceHolder {
    private static final RepositoryFactory_CreateChallengeRepositoryFactory INSTANCE = new RepositoryFactory_CreateChallengeRepositoryFactory();
  }
}
