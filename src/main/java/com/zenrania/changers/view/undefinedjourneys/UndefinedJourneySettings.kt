/*
 * Screen that hosts the undefined-journey settings fragment and is started through the Intent
 * built by newInstance. Its base context is wrapped by Applanga before any resources are read.
 */
package com.zenrania.changers.view.undefinedjourneys

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.applanga.android.Applanga
import com.zenrania.changers.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UndefinedJourneySettings : Hilt_UndefinedJourneySettings() {
    companion object {
        fun newInstance(context: Context): Intent = Intent(context, UndefinedJourneySettings::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.undefined_journey_settings_activity)
        setLightStatusBar()
        // Only on a first start. After recreation, the fragment manager restores the existing
        // fragment. commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, UndefinedJourneySettingsFragment.newInstance())
                .commitNow()
        }
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(Applanga.wrap(context))
    }
}
