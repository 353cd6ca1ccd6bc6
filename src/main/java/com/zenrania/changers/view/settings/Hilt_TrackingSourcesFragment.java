/*
 * On its first call, inject reads the component from this object as a
 * GeneratedComponentManagerHolder and injects it as a TrackingSourcesFragment through
 * TrackingSourcesFragment_GeneratedInjector. The flag set before the call turns repeats into
 * no-ops.
 */
package com.zenrania.changers.view.settings;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of TrackingSourcesFragment: injects TrackingSourcesFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_TrackingSourcesFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_TrackingSourcesFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TrackingSourcesFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTrackingSourcesFragment(UnsafeCasts.<TrackingSourcesFragment>unsafeCast(this));
    }
  }
}
