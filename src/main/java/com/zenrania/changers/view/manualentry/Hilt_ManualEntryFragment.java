/*
 * Injects ManualEntryFragment's members once per instance, using the generated injector from the
 * fragment's Hilt component.
 */
package com.zenrania.changers.view.manualentry;

import com.zenrania.changers.presentation.ExpandableFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ManualEntryFragment: injects ManualEntryFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_ManualEntryFragment extends ExpandableFragment {
  private boolean injected = false;

  Hilt_ManualEntryFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set before the injector call, so an exception during injection leaves later
    // inject() calls doing nothing.
    if (!injected) {
      injected = true;
      ((ManualEntryFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectManualEntryFragment(UnsafeCasts.<ManualEntryFragment>unsafeCast(this));
    }
  }
}
