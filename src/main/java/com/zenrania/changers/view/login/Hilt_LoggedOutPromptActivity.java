/*
 * Base for LoggedOutPromptActivity that injects its members once and wraps each incoming base
 * context with Applanga. The constructor only adds a context-available listener. When the context
 * arrives, inject() reaches the component via the component holder cast and passes the activity to
 * LoggedOutPromptActivity_GeneratedInjector.
 */
package com.zenrania.changers.view.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoggedOutPromptActivity extends BaseActivity  {
  Hilt_LoggedOutPromptActivity()  {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal()  {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    }
    );
  }

  private boolean injected = false;

  @Override
  protected void inject()  {
    // The guard keeps injection to a single run even if inject() is reached more than once.
    if (!injected) {
      injected = true;
      ((LoggedOutPromptActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoggedOutPromptActivity(((LoggedOutPromptActivity) UnsafeCasts.unsafeCast(this))
      );
    }
  }

  @Override
  protected void attachBaseContext(Context newBase)  {
    super.attachBaseContext(Applanga.wrap(newBase));
  }
}
