/*
 * Gives StepCounterService its service component and fills its fields once, from onCreate.
 * componentManager() creates the ServiceComponentManager lazily, generatedComponent() reads the
 * component through it, and inject() casts that component to StepCounterService_GeneratedInjector
 * to fill the service.
 */
package com.zenrania.changers.service.stepcounter;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of StepCounterService: owns the service component and injects before onCreate runs.
 */
public abstract class Hilt_StepCounterService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked creation in componentManager() hands other threads a fully
   * built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_StepCounterService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injects before super.onCreate(), so StepCounterService's fields are already set once its own
    // onCreate returns from this call.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag is set before injecting, so only the first call injects, and an injection that
    // throws is not retried.
    if (!injected) {
      injected = true;
      ((StepCounterService_GeneratedInjector) this.generatedComponent()).injectStepCounterService(UnsafeCasts.<StepCounterService>unsafeCast(this));
    }
  }
}
