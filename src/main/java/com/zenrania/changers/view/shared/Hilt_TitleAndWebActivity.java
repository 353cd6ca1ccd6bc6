/*
 * Base activity that adds locale wrapping and dependency injection for TitleAndWebActivity. The
 * constructor registers a context-available listener, so inject() runs once the activity receives
 * its context. The injected flag then turns any later inject() call into a no-op.
 */
package com.zenrania.changers.view.shared;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.view.BaseActivityAuto;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TitleAndWebActivity extends BaseActivityAuto {
  private boolean injected = false;

  Hilt_TitleAndWebActivity() {
    super();
    _initHiltInternal();
  }

  @Override
  protected void attachBaseContext(Context context) {
    // Every base context passes through Applanga.wrap before the superclass sees it.
    super.attachBaseContext(Applanga.wrap(context));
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
      // The flag is set before the component call, so a second call made during injection does not
      // inject again.
      injected = true;
      ((TitleAndWebActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent()).injectTitleAndWebActivity(UnsafeCasts.<TitleAndWebActivity>unsafeCast(this));
    }
  }

}
