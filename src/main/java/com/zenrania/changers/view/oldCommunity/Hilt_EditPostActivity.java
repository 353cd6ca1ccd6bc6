/*
 * Injects dependencies into EditPostActivity through its component the first time its context is
 * available, and wraps the base context via Applanga.wrap before attachment.
 */
package com.zenrania.changers.view.oldCommunity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EditPostActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_EditPostActivity() {
    super();
    // The listener must be added here, in the constructor, so that it is registered before the
    // context-available event fires during creation.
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
      // The flag is marked first so inject() does nothing on any later call for this instance.
      injected = true;
      ((EditPostActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectEditPostActivity((EditPostActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(Applanga.wrap(newBase));
  }
}
