/*
 * Base class for CustomActivityListActivity that ties Hilt field injection to the activity
 * lifecycle and wraps its base context with Applanga. The constructor registers a
 * context-available listener that calls inject(). inject() gets the component from this activity
 * through GeneratedComponentManagerHolder and passes the activity to
 * injectCustomActivityListActivity. The injected flag limits this to one run per instance.
 */
package com.zenrania.changers.view.customactivities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CustomActivityListActivity extends BaseActivity {
  /**
   * Set before injecting, so any later inject() call returns at once.
   */
  private boolean injected = false;

  Hilt_CustomActivityListActivity() {
    super();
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
      injected = true;
      ((CustomActivityListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCustomActivityListActivity((CustomActivityListActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void attachBaseContext(Context context) {
    super.attachBaseContext(Applanga.wrap(context));
  }
}
