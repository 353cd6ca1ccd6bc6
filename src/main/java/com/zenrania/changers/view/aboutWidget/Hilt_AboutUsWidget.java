/*
 * Overrides HomeFragment's inject() hook so that the component this fragment already holds fills
 * AboutUsWidget's fields. At run time the object must be a GeneratedComponentManagerHolder, or the
 * cast throws ClassCastException.
 */
package com.zenrania.changers.view.aboutWidget;

import com.zenrania.changers.presentation.HomeFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AboutUsWidget: injects AboutUsWidget's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_AboutUsWidget extends HomeFragment {
  private boolean injected = false;

  Hilt_AboutUsWidget() {
    super();
  }

  @Override
  protected void inject() {
    // Only the first call injects.
    if (!injected) {
      injected = true;
      ((AboutUsWidget_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAboutUsWidget(UnsafeCasts.<AboutUsWidget>unsafeCast(this));
    }
  }
}
