/*
 * Dagger factory with no provider inputs: get() calls the module's provideStateMachineFactory
 * directly each time and rejects a null result. create() only wraps the module, and the static
 * method allows the call without a factory instance.
 */
package app.di2;

import state.StateMachineFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies StateMachineFactory from ServiceModule.provideStateMachineFactory, calling it on each get().
 */
public final class StateMachineModule implements Factory<StateMachineFactory> {
  private final ServiceModule module;

  public StateMachineModule(ServiceModule module) {
    this.module = module;
  }

  @Override
  public StateMachineFactory get() {
    return provideStateMachineFactory(module);
  }

  public static StateMachineModule create(ServiceModule module) {
    return new StateMachineModule(module);
  }

  public static StateMachineFactory provideStateMachineFactory(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStateMachineFactory());
  }
}
