/*
 * Injects CompanyEmailFragment's members once per instance through the generated injector, which
 * it obtains from the fragment's Hilt component.
 */
package com.zenrania.changers.view.kudos;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CompanyEmailFragment: injects CompanyEmailFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_CompanyEmailFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CompanyEmailFragment() {
    super();
  }

  @Override
  protected void inject() {
    // A second call returns at this guard, so members that are already injected are not replaced.
    if (!injected) {
      injected = true;
      ((CompanyEmailFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCompanyEmailFragment(UnsafeCasts.<CompanyEmailFragment>unsafeCast(this));
    }
  }
}
