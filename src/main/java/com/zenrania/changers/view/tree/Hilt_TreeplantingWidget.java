/*
 * Overrides HomeFragment's inject() to fill TreeplantingWidget's fields from this instance's
 * component, reached through GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.tree;

import com.zenrania.changers.presentation.HomeFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of TreeplantingWidget: injects TreeplantingWidget's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_TreeplantingWidget extends HomeFragment {
  /**
   * Starts false; the first inject() sets it, so the component is cast and the injector called
   * only once per instance.
   */
  private boolean injected = false;

  Hilt_TreeplantingWidget() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TreeplantingWidget_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTreeplantingWidget(UnsafeCasts.<TreeplantingWidget>unsafeCast(this));
    }
  }
}
