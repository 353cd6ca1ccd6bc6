/*
 * Injects OrganisationSetupFragment's members once per instance, passing the fragment, cast to
 * that subclass, to its component's generated injector.
 */
package com.zenrania.changers.view.kudos;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of OrganisationSetupFragment: injects OrganisationSetupFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_OrganisationSetupFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_OrganisationSetupFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Only the first call gets past here, so members are set once even when inject() is called
    // again.
    if (!injected) {
      injected = true;
      ((OrganisationSetupFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOrganisationSetupFragment(UnsafeCasts.<OrganisationSetupFragment>unsafeCast(this));
    }
  }
}
