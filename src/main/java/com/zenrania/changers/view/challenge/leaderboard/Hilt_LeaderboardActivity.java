/*
 * Base for LeaderboardActivity that injects its dependencies once a context becomes available, and
 * routes the base context through Applanga. The constructor registers the context listener. inject
 * casts this activity to the component holder and calls injectLeaderboardActivity. The injected
 * flag keeps later calls from injecting a second time.
 */
package com.zenrania.changers.view.challenge.leaderboard;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LeaderboardActivity extends BaseActivity {
  /**
   * Set to true before the component is called, so every inject() call after the first does
   * nothing.
   */
  private boolean injected = false;

  Hilt_LeaderboardActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits for this callback so that the component is only looked up once the activity
    // has a context.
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
      ((LeaderboardActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLeaderboardActivity(
          ((LeaderboardActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Every base context this activity receives passes through Applanga.wrap before it is
    // attached.
    super.attachBaseContext(Applanga.wrap(newBase));
  }
}
