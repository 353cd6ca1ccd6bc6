/*
 * Gives BaseFragment's inject hook the code that sets AbstractPassphraseFragment's members, run on
 * the first call only.
 */
package com.zenrania.changers.view.onboarding;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AbstractPassphraseFragment: injects AbstractPassphraseFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_AbstractPassphraseFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_AbstractPassphraseFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set ahead of the injector call, so any later inject() returns at once, even if this
      // injection throws.
      injected = true;
      ((AbstractPassphraseFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAbstractPassphraseFragment(UnsafeCasts.<AbstractPassphraseFragment>unsafeCast(this));
    }
  }
}
