/*
 * Base for StepsGoalSettingsActivity that injects its fields when a context is first available and
 * wraps the base context with Applanga. The constructor registers the context listener. The
 * listener calls inject(), which casts this activity to reach its component and then casts the
 * component to the matching injector interface.
 */
package com.zenrania.changers.view.stepsgoal;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StepsGoalSettingsActivity extends BaseActivity {
  /**
   * False until the first inject() call, then true for the rest of the activity's life.
   */
  private boolean injected = false;

  Hilt_StepsGoalSettingsActivity() {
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
    if (!injected) {
      // Both casts throw ClassCastException if this activity is not a
      // GeneratedComponentManagerHolder or its component lacks this injector.
      injected = true;
      ((StepsGoalSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectStepsGoalSettingsActivity(UnsafeCasts.<StepsGoalSettingsActivity>unsafeCast(this));
    }
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(Applanga.wrap(base));
  }
}
