/*
 * Injects UndefinedTutorial's fields once, through the component of whichever class in its chain
 * implements GeneratedComponentManagerHolder; the cast throws at run time if none does.
 */
package com.zenrania.changers.view.undefinedjourneys;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of UndefinedTutorial: injects UndefinedTutorial's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_UndefinedTutorial extends BaseFragment {
  private boolean injected = false;

  Hilt_UndefinedTutorial() {
    super();
  }

  @Override
  protected void inject() {
    // The flag stops repeated calls from injecting a second time.
    if (!injected) {
      injected = true;
      ((UndefinedTutorial_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUndefinedTutorial(UnsafeCasts.<UndefinedTutorial>unsafeCast(this));
    }
  }
}
