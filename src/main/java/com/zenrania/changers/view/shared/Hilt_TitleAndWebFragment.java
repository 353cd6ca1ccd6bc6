/*
 * Fills TitleAndWebFragment's fields by overriding the superclass's inject() and asking this
 * instance, viewed as a GeneratedComponentManagerHolder, for its component.
 */
package com.zenrania.changers.view.shared;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of TitleAndWebFragment: injects TitleAndWebFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_TitleAndWebFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_TitleAndWebFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set first, so repeated inject() calls reach the injector at most once.
      injected = true;
      ((TitleAndWebFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTitleAndWebFragment(UnsafeCasts.<TitleAndWebFragment>unsafeCast(this));
    }
  }
}
