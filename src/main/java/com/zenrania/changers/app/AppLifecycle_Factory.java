/*
 * Supplies AppLifecycle objects to Dagger. get() asks the stored provider for an AnalyticsService
 * on each call and passes it to newInstance, so every call builds a new AppLifecycle. create only
 * wraps the provider, and newInstance builds directly from a ready service.
 */
package com.zenrania.changers.app;

import com.zenrania.commonclient.service.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLifecycle_Factory implements Factory<AppLifecycle> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AppLifecycle_Factory(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AppLifecycle get() {
    return newInstance(analyticsServiceProvider.get());
  }

  public static AppLifecycle_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AppLifecycle_Factory(analyticsServiceProvider);
  }

  public static AppLifecycle newInstance(AnalyticsService analyticsService) {
    return new AppLifecycle(analyticsService);
  }
}
