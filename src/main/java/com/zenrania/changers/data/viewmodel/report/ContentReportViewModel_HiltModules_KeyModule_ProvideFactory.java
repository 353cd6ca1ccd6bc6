/*
 * Gives Dagger the ContentReportViewModel key string through one shared factory. create() returns
 * the singleton held by InstanceHolder, which is created on first access. get() and provide() both
 * return KeyModule.provide() after a check that throws if it returned null.
 */
package com.zenrania.changers.data.viewmodel.report;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContentReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ContentReportViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ContentReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
