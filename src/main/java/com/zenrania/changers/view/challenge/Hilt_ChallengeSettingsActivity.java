/*
 * Base class for ChallengeSettingsActivity. At construction it registers a listener that has
 * Dagger fill the activity's fields once its context exists, and it routes the base context
 * through Applanga.wrap.
 */
package com.zenrania.changers.view.challenge;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChallengeSettingsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ChallengeSettingsActivity() {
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
    // The flag is set first, so any later call skips injection; the casts fail if the activity or
    // its component lacks the expected interfaces.
    if (!injected) {
      injected = true;
      ((ChallengeSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectChallengeSettingsActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
      super.attachBaseContext(Applanga.wrap(
                newBase));
  }
}
