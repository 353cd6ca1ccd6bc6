/*
 * Builds ContentReportViewModel objects for Dagger from a ContentReportRepository provider. The
 * provider is stored at construction and read only inside get(), which passes the repository to
 * newInstance. newInstance calls the constructor, so every get() returns a new view model.
 * create() is the static way to make the factory.
 */
package com.zenrania.changers.data.viewmodel.report;

import com.zenrania.changers.data.repository.report.ContentReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentReportViewModel_Factory implements Factory<ContentReportViewModel> {
  private final Provider<ContentReportRepository> repositoryProvider;

  public ContentReportViewModel_Factory(Provider<ContentReportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContentReportViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ContentReportViewModel_Factory create(
      Provider<ContentReportRepository> repositoryProvider) {
    return new ContentReportViewModel_Factory(repositoryProvider);
  }

  public static ContentReportViewModel newInstance(ContentReportRepository repository) {
    return new ContentReportViewModel(repository);
  }
}
