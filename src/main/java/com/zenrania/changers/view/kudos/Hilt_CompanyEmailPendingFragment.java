/*
 * Injects CompanyEmailPendingFragment's members once per instance: it casts the fragment to
 * GeneratedComponentManagerHolder, takes its component and calls that component's injector.
 */
package com.zenrania.changers.view.kudos;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CompanyEmailPendingFragment: injects CompanyEmailPendingFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_CompanyEmailPendingFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CompanyEmailPendingFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set before injection, so an exception during injection leaves it true, and later
    // calls skip injection.
    if (!injected) {
      injected = true;
      ((CompanyEmailPendingFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCompanyEmailPendingFragment(UnsafeCasts.<CompanyEmailPendingFragment>unsafeCast(this));
    }
  }
}
