package com.zenrania.changers.presentation.settings;

import com.zenrania.changers.view.challenge.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of InfoFragment: injects its fields through its own injector.
 */
public abstract class Hilt_InfoFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_InfoFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((InfoFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectInfoFragment(UnsafeCasts.<InfoFragment>unsafeCast(this));
    }
  }
}
