/*
 * Injects the activity's members once, as soon as a context is available. It casts itself to the
 * component holder, then hands itself to that component as a SplashActivityAuto_GeneratedInjector.
 */
package com.zenrania.changers.presentation.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SplashActivityAuto extends BaseActivity {
  /**
   * Set on the first inject call, so any later call does nothing.
   */
  private boolean injected = false;

  Hilt_SplashActivityAuto() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The context listener or another caller of this override may run first, and only the first
    // one injects.
    if (!injected) {
      injected = true;
      ((SplashActivityAuto_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSplashActivityAuto(UnsafeCasts.<SplashActivityAuto>unsafeCast(this));
    }
  }
  @Override
  protected void attachBaseContext(Context context) {
    super.attachBaseContext(Applanga.wrap(context));
  }
}
