/*
 * Every constructor calls inject() once the LinearLayout constructor has returned, so
 * RankingsOverview's injected fields already hold values when its property initializers and init
 * block execute. The component comes from a ViewComponentManager that componentManager() creates
 * lazily via the overridable createComponentManager().
 */
package com.zenrania.changers.view.challenge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of RankingsOverview: keeps the view's Hilt component and injects RankingsOverview's fields while it is
 * constructed.
 */
public abstract class Hilt_RankingsOverview extends LinearLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_RankingsOverview(Context context) {
    super(context);
    inject();
  }

  Hilt_RankingsOverview(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_RankingsOverview(Context context, AttributeSet attrs, int defStyleAttr) {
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
    // Built on the first call and reused afterwards, without synchronization.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // The flag is set before the cast and injection, so only the first call takes effect.
    if (!injected) {
      injected = true;
      ((RankingsOverview_GeneratedInjector) this.generatedComponent()).injectRankingsOverview(UnsafeCasts.<RankingsOverview>unsafeCast(this));
    }
  }
}
