/*
 * Overrides the superclass's inject() to fill TopLevelFragment's fields from the component that
 * this instance exposes as a GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.shared;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of TopLevelFragment: injects TopLevelFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_TopLevelFragment extends BaseFragment {
  /**
   * False until the first inject(); after that, every inject() call returns without doing
   * anything.
   */
  private boolean injected = false;

  Hilt_TopLevelFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TopLevelFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTopLevelFragment(UnsafeCasts.<TopLevelFragment>unsafeCast(this));
    }
  }
}
