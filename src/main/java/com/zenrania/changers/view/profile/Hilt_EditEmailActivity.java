/*
 * Injects EditEmailActivity's members as soon as the activity's context becomes available, and
 * wraps its base context with Applanga. The constructor registers the listener that triggers
 * injection, and a flag keeps injection to a single run.
 */
package com.zenrania.changers.view.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EditEmailActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_EditEmailActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so it is in place before the context arrives; each dispatch
    // calls inject(), which the flag lets run once.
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
      ((EditEmailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectEditEmailActivity(((EditEmailActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(Applanga.wrap(newBase));
  }
}
