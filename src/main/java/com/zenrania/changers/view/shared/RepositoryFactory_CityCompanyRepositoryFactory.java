/*
 * Supplies the Repository of CityCompany lists. get() and the static cityCompanyRepository() both
 * delegate to RepositoryFactory.INSTANCE, and checkNotNullFromProvides rejects a null result. No
 * dependencies are needed, so create() always returns the one instance held in InstanceHolder.
 */
package com.zenrania.changers.view.shared;

import com.zenrania.changers.domain.model.challenge.CityCompany;
import com.zenrania.changers.domain.repository.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class RepositoryFactory_CityCompanyRepositoryFactory implements Factory<Repository<List<CityCompany>>> {
  @Override
  public Repository<List<CityCompany>> get() {
    return cityCompanyRepository();
  }

  public static RepositoryFactory_CityCompanyRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Repository<List<CityCompany>> cityCompanyRepository() {
    return Preconditions.checkNotNullFromProvides(RepositoryFactory.INSTANCE.cityCompanyRepository());
  }

  private static final class InstanceHolder {
    private static final RepositoryFactory_CityCompanyRepositoryFactory INSTANCE = new RepositoryFactory_CityCompanyRepositoryFactory();
  }
}
