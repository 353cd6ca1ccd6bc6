/*
 * Base for BaseActivityAuto that runs its injection once, as soon as the activity's Context
 * becomes available. attachBaseContext wraps the incoming Context with Applanga before the parent
 * class sees it.
 */
package com.zenrania.changers.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BaseActivityAuto extends BaseActivity {
  /**
   * Guards inject() so the injection happens at most once per activity instance.
   */
  private boolean injected = false;

  Hilt_BaseActivityAuto() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so the listener is in place before the activity receives its
    // context.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the injection call, so a repeated inject() from the listener or a subclass
      // returns without injecting again.
      injected = true;
      ((BaseActivityAuto_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectBaseActivityAuto(UnsafeCasts.<BaseActivityAuto>unsafeCast(this));
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(Applanga.wrap(newBase));
  }
}
