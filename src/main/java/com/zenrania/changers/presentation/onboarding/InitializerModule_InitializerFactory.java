/*
 * Supplies the FlavorSpecificInitializer from InitializerModule.INSTANCE through one shared
 * factory object.
 */
package com.zenrania.changers.presentation.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InitializerModule_InitializerFactory implements Factory<FlavorSpecificInitializer> {
  @Override
  public FlavorSpecificInitializer get() {
    return initializer();
  }

  public static InitializerModule_InitializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FlavorSpecificInitializer initializer() {
    // Asks the module again on each call; a null result throws NullPointerException here and never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(InitializerModule.INSTANCE.initializer());
  }

  private static final class InstanceHolder {
    /**
     * Built the first time create runs, when this holder class is initialized.
     */
    private static final InitializerModule_InitializerFactory INSTANCE = new InitializerModule_InitializerFactory();
  }
}
