/*
 * Gives an AppCompatActivity a lazily created ActivityComponentManager and injects KudosActivity's
 * members once the activity's context becomes available. The constructor registers the listener,
 * and the first notification calls inject(), which fetches the injector through
 * generatedComponent(). View models default to Hilt's activity factory, which is built over the
 * superclass factory.
 */
package com.zenrania.changers.view.kudos;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of KudosActivity: keeps the activity's Hilt component and injects KudosActivity's fields once the
 * activity has a context.
 */
public abstract class Hilt_KudosActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_KudosActivity() {
    super();
    // Registering in the constructor puts the listener in place before the context becomes
    // available.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The volatile field lets calls skip the lock once the manager exists, and the second check
    // inside the lock stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Further notifications or direct calls return here, so members are injected once per
    // instance.
    if (!injected) {
      injected = true;
      ((KudosActivity_GeneratedInjector) this.generatedComponent()).injectKudosActivity(UnsafeCasts.<KudosActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
