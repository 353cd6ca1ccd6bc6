package com.zenrania.changers.view.shared;

import com.zenrania.changers.data.repository.user.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ProfileRepository from RepositoryFactory.INSTANCE, failing immediately if the result
 * is null. create() returns one stateless instance, built lazily by the holder class.
 */
public final class RepositoryFactory_CreateProfileRepositoryFactory implements Factory<ProfileRepository> {
  @Override
  public ProfileRepository get() {
    return createProfileRepository();
  }

  public static RepositoryFactory_CreateProfileRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileRepository createProfileRepository() {
    return Preconditions.checkNotNullFromProvides(RepositoryFactory.INSTANCE.createProfileRepository());
  }

  private static final class InstanceHolder {
    private static final RepositoryFactory_CreateProfileRepositoryFactory INSTANCE = new RepositoryFactory_CreateProfileRepositoryFactory();
  }
}
