/*
 * Supplies an AnalyticsService on demand: get() fetches a Context from the held provider and
 * passes it, with the stored FirebaseAnalyticsModule, to the static provideAnalyticsService. That
 * method calls the module's own provideAnalyticsService and lets only a non-null result through.
 * The constructor and create() just store both inputs, so no Context is requested until get()
 * runs.
 */
package com.zenrania.changers.service.analytics;

import android.content.Context;

import com.zenrania.commonclient.service.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseAnalyticsModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final FirebaseAnalyticsModule module;

  private final Provider<Context> contextProvider;

  public FirebaseAnalyticsModule_ProvideAnalyticsServiceFactory(FirebaseAnalyticsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsService get() {
    return provideAnalyticsService(module, contextProvider.get());
  }

  public static FirebaseAnalyticsModule_ProvideAnalyticsServiceFactory create(
      FirebaseAnalyticsModule module, Provider<Context> contextProvider) {
    return new FirebaseAnalyticsModule_ProvideAnalyticsServiceFactory(module, contextProvider);
  }

  public static AnalyticsService provideAnalyticsService(FirebaseAnalyticsModule instance,
      Context context) {
    // A null return from the module's method makes checkNotNullFromProvides throw instead of
    // handing null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsService(context));
  }
}
