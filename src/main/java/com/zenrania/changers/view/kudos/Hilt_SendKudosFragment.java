/*
 * Injects SendKudosFragment's members once per instance through the generated injector of the
 * fragment's Hilt component.
 */
package com.zenrania.changers.view.kudos;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of SendKudosFragment: injects SendKudosFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_SendKudosFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_SendKudosFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is raised before injection, so an injection failure is not retried by later calls.
    if (!injected) {
      injected = true;
      ((SendKudosFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSendKudosFragment(UnsafeCasts.<SendKudosFragment>unsafeCast(this));
    }
  }
}
