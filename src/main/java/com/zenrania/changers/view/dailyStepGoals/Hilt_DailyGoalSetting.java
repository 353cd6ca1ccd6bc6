/*
 * Base class for DailyGoalSetting that runs Hilt injection when the activity's context becomes
 * available, and routes the base context through Applanga.wrap.
 */
package com.zenrania.changers.view.dailyStepGoals;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DailyGoalSetting extends BaseActivity {
  private boolean injected = false;

  Hilt_DailyGoalSetting() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The constructor registers this listener before the activity gets its context, so injection
    // needs no call from the subclass.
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
      injected = true;
      ((DailyGoalSetting_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDailyGoalSetting((DailyGoalSetting) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void attachBaseContext(Context context) {
    super.attachBaseContext(Applanga.wrap(context));
  }
}
