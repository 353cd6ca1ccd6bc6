/*
 * Injects OrganisationDetailsFragment's members once per instance through the injector that the
 * fragment's Hilt component implements.
 */
package com.zenrania.changers.view.kudos;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of OrganisationDetailsFragment: injects OrganisationDetailsFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_OrganisationDetailsFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_OrganisationDetailsFragment() {
    super();
  }

  @Override
  protected void inject() {
    // If the checked cast to GeneratedComponentManagerHolder fails, ClassCastException is thrown
    // after the flag is set, so no retry happens.
    if (!injected) {
      injected = true;
      ((OrganisationDetailsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOrganisationDetailsFragment(UnsafeCasts.<OrganisationDetailsFragment>unsafeCast(this));
    }
  }
}
