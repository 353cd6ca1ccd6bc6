/*
 * Base activity that performs Hilt injection for PurchasedLotteryActivity and wraps its base
 * context with Applanga. The constructor registers a listener, so inject() runs as soon as a
 * context becomes available. The injected flag turns every later call to inject() into a no-op.
 */
package com.zenrania.changers.view.rewards.purchasedLottery;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PurchasedLotteryActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_PurchasedLotteryActivity() {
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
      // The flag is set before the component call, so a second or re-entrant call cannot inject
      // the same activity twice.
      injected = true;
      ((PurchasedLotteryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPurchasedLotteryActivity((PurchasedLotteryActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The activity keeps the wrapped context as its base, not newBase itself, so lookups through
    // this activity go through Applanga's wrapper.
    super.attachBaseContext(Applanga.wrap(newBase));
  }
}
