/*
 * Injects dependencies into WhatsNewGarminCyclingPrompt once its context is available, and routes
 * its base context through Applanga.wrap before the superclass attaches it.
 */
package com.zenrania.changers.view.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WhatsNewGarminCyclingPrompt extends BaseActivity {
  private boolean injected = false;

  Hilt_WhatsNewGarminCyclingPrompt() {
    super();
    // This is called from the constructor so the listener exists before the activity reports its
    // context as available during creation.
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
    // The flag makes injection happen at most once per instance, however many times inject() is
    // called.
    if (!injected) {
      injected = true;
      ((WhatsNewGarminCyclingPrompt_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWhatsNewGarminCyclingPrompt((WhatsNewGarminCyclingPrompt) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(Applanga.wrap(newBase));
  }
}
