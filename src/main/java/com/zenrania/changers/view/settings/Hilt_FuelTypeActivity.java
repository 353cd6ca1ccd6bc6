/*
 * Injects the fuel-type activity's dependencies through Dagger as soon as its context is
 * available, and wraps every base context with Applanga. The constructor adds a listener that
 * calls inject(). inject() gets the component from the activity and passes the activity to
 * injectFuelTypeActivity.
 */
package com.zenrania.changers.view.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.applanga.android.Applanga;
import com.zenrania.changers.presentation.shared.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FuelTypeActivity extends BaseActivity {
    /**
     * Flipped on the first injection, so a second inject() call becomes a no-op.
     */
    private boolean injected = false;

    Hilt_FuelTypeActivity() {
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
            ((FuelTypeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectFuelTypeActivity(UnsafeCasts.<FuelTypeActivity>unsafeCast(this));
        }
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        // The context is wrapped before the superclass keeps it.
        super.attachBaseContext(Applanga.wrap(baseContext));
    }
}
