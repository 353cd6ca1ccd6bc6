/*
 * Base for AccountDeletedPromptActivity that fills in its members once its context exists and
 * wraps the base context with Applanga. Construction only registers a context-available listener.
 * When that listener fires, inject() gets the component through this object's component holder and
 * hands the activity to AccountDeletedPromptActivity_GeneratedInjector.
 */
package com.zenrania.changers.view.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AccountDeletedPromptActivity extends BaseActivity  {
  Hilt_AccountDeletedPromptActivity()  {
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
    // Marking the activity as injected before the injector runs makes repeated calls return
    // without doing anything.
    if (!injected) {
      injected = true;
      ((AccountDeletedPromptActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAccountDeletedPromptActivity(((AccountDeletedPromptActivity) UnsafeCasts.unsafeCast(this))
      );
    }
  }

  @Override
  protected void attachBaseContext(Context newBase)  {
    super.attachBaseContext(Applanga.wrap(newBase));
  }
}
