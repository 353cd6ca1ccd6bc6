/*
 * Overrides TopLevelFragment's inject() hook to fill ActivitiesFragment's fields from the
 * component the object already exposes through GeneratedComponentManagerHolder. If the object
 * lacks that interface at run time, the cast fails.
 */
package com.zenrania.changers.view.activity;

import com.zenrania.changers.view.shared.TopLevelFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ActivitiesFragment: injects ActivitiesFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_ActivitiesFragment extends TopLevelFragment {
  private boolean injected = false;

  Hilt_ActivitiesFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Later calls return at once, so injection happens once per instance.
    if (!injected) {
      injected = true;
      ((ActivitiesFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectActivitiesFragment(UnsafeCasts.<ActivitiesFragment>unsafeCast(this));
    }
  }
}
