/*
 * Each of the three constructors runs the FrameLayout constructor and then inject(), so
 * CurrentChallengeSeparator's @Inject fields are set before its own initializers and init blocks
 * run. The component comes from a ViewComponentManager that componentManager() builds on first use
 * through createComponentManager(), which a subclass may override.
 */
package com.zenrania.changers.view.challenge.barwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CurrentChallengeSeparator: keeps the view's Hilt component and injects CurrentChallengeSeparator's fields while it is
 * constructed.
 */
public abstract class Hilt_CurrentChallengeSeparator extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_CurrentChallengeSeparator(Context context) {
    super(context);
    inject();
  }

  Hilt_CurrentChallengeSeparator(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_CurrentChallengeSeparator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created on the first call and reused after; no lock guards it.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // Only the first call injects; the cast to the subclass type requires this object to be a
    // CurrentChallengeSeparator.
    if (!injected) {
      injected = true;
      ((CurrentChallengeSeparator_GeneratedInjector) this.generatedComponent()).injectCurrentChallengeSeparator(UnsafeCasts.<CurrentChallengeSeparator>unsafeCast(this));
    }
  }
}
