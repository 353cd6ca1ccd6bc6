/*
 * Injects RegisterFragment's members once per instance by casting this AuthFragment subclass to
 * GeneratedComponentManagerHolder and calling its component's injector.
 */
package com.zenrania.changers.view.login;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of RegisterFragment: injects RegisterFragment's fields through the component that AuthFragment keeps.
 */
public abstract class Hilt_RegisterFragment extends AuthFragment {
  private boolean injected = false;

  Hilt_RegisterFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Later calls return here, so injection happens once per instance.
    if (!injected) {
      injected = true;
      ((RegisterFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectRegisterFragment(UnsafeCasts.<RegisterFragment>unsafeCast(this));
    }
  }
}
