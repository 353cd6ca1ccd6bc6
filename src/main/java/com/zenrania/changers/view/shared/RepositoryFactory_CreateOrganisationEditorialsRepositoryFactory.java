package com.zenrania.changers.view.shared;

import com.zenrania.changers.data.repository.user.OrganisationEditorialsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an OrganisationEditorialsRepository. get() and the static method both delegate to
 * RepositoryFactory.INSTANCE and throw if it returns null. create() always returns the single
 * instance that InstanceHolder initialises on first use.
 */
public final class RepositoryFactory_CreateOrganisationEditorialsRepositoryFactory implements Factory<OrganisationEditorialsRepository> {
  @Override
  public OrganisationEditorialsRepository get() {
    return createOrganisationEditorialsRepository();
  }

  public static RepositoryFactory_CreateOrganisationEditorialsRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OrganisationEditorialsRepository createOrganisationEditorialsRepository() {
    return Preconditions.checkNotNullFromProvides(RepositoryFactory.INSTANCE.createOrganisationEditorialsRepository());
  }

  private static final class InstanceHolder {
    private static final RepositoryFactory_CreateOrganisationEditorialsRepositoryFactory INSTANCE = new RepositoryFactory_CreateOrganisationEditorialsRepositoryFactory();
  }
}
