package com.zenrania.changers.view.shared;

import com.zenrania.changers.data.repository.report.ContentReportRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ContentReportRepository by delegating to RepositoryFactory.INSTANCE and failing fast
 * on null. Because the factory has no inputs, create() always hands back the same lazily built
 * instance.
 */
public final class RepositoryFactory_ContentReportRepositoryFactory implements Factory<ContentReportRepository> {
  @Override
  public ContentReportRepository get() {
    return contentReportRepository();
  }

  public static RepositoryFactory_ContentReportRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentReportRepository contentReportRepository() {
    return Preconditions.checkNotNullFromProvides(RepositoryFactory.INSTANCE.contentReportRepository());
  }

  private static final class InstanceHolder {
    private static final RepositoryFactory_ContentReportRepositoryFactory INSTANCE = new RepositoryFactory_ContentReportRepositoryFactory();
  }
}
