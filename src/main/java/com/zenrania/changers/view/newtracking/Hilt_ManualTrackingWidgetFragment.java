/*
 * Gives HomeFragment's inject hook a body that sets ManualTrackingWidgetFragment's members, once
 * per instance, from the component this object exposes.
 */
package com.zenrania.changers.view.newtracking;

import com.zenrania.changers.presentation.HomeFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ManualTrackingWidgetFragment: injects ManualTrackingWidgetFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_ManualTrackingWidgetFragment extends HomeFragment {
  private boolean injected = false;

  Hilt_ManualTrackingWidgetFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Only the first call passes; the flag is raised before the injector runs, so a failed
    // injection is not attempted again.
    if (!injected) {
      injected = true;
      ((ManualTrackingWidgetFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectManualTrackingWidgetFragment(UnsafeCasts.<ManualTrackingWidgetFragment>unsafeCast(this));
    }
  }
}
