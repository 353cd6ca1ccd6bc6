package com.zenrania.changers.view.shared;

import com.zenrania.changers.data.repository.statistics.CharityRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a CharityRepository through RepositoryFactory.INSTANCE, rejecting null. create()
 * returns one shared instance, which the holder class builds on first access.
 */
public final class RepositoryFactory_CreateCharityRepositoryFactory implements Factory<CharityRepository> {
  @Override
  public CharityRepository get() {
    return createCharityRepository();
  }

  public static RepositoryFactory_CreateCharityRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CharityRepository createCharityRepository() {
    return Preconditions.checkNotNullFromProvides(RepositoryFactory.INSTANCE.createCharityRepository());
  }

  private static final class InstanceHolder {
    private static final RepositoryFactory_CreateCharityRepositoryFactory INSTANCE = new RepositoryFactory_CreateCharityRepositoryFactory();
  }
}
