/*
 * Supplies the SelectOfferViewModel key string to Dagger as a Factory. create() returns one shared
 * instance, and get() and provide() delegate to KeyModule.provide. checkNotNullFromProvides
 * rejects a null result.
 */
package com.zenrania.changers.view.rewards.selectOffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectOfferViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectOfferViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SelectOfferViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The INSTANCE field is first initialized when create() first reads it.
   */
  private static final class InstanceHolder {
    private static final SelectOfferViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectOfferViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
