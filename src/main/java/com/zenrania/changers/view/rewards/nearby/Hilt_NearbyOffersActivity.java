/*
 * Activity base for NearbyOffersActivity that has Hilt fill the activity's fields once a context
 * is available, and wraps the base context with Applanga. The constructor registers a listener,
 * the listener calls inject, and the injected flag limits injection to a single run.
 */
package com.zenrania.changers.view.rewards.nearby;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NearbyOffersActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_NearbyOffersActivity() {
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
      // The flag is set before injecting, so any repeated inject call returns at once.
      injected = true;
      ((NearbyOffersActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectNearbyOffersActivity(UnsafeCasts.<NearbyOffersActivity>unsafeCast(this));
    }
  }

  @Override
  protected void attachBaseContext(Context context) {
    super.attachBaseContext(Applanga.wrap(context));
  }
}
