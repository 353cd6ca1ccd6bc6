/*
 * Hosts UnitSettingsFragment in its own activity with a toolbar, an up arrow, a black navigation
 * bar and a translated title; callers start it with the Intent from newIntent.
 */
package com.zenrania.changers.view.morescreen

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.BaseActivityAuto
import com.zenrania.changers.view.shared.ViewUtils

class UnitSettingsActivity : BaseActivityAuto() {
  private var unitSettingsFragment = UnitSettingsFragment()

  companion object {
    fun newIntent(context: Context): Intent {
      return Intent(context, UnitSettingsActivity::class.java)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.unitsettings_activity)

    // On recreation the fragment manager restores the earlier fragment, so adding only when there
    // is no saved state keeps a second copy out of the container.
    if (savedInstanceState == null) {
      supportFragmentManager
        .beginTransaction()
        .add(R.id.unit_settings_fragment, unitSettingsFragment)
        .commit()
    }

    setupToolbar()

    ViewUtils.navUpArrow(this)?.let { upArrow ->
      setUpAs(upArrow)
    }
    setNavigationBarColor(android.R.color.black)

    Applanga.setText(
      findViewById<AppCompatTextView>(com.zenrania.changers.psd.R.id.toolbar_title),
      translation.tr(R.string.settings_unit_text)
    )
  }

  /**
   * Passes the Applanga-wrapped context to super, so every later resource lookup in this activity
   * goes through that wrapper.
   */
  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(Applanga.wrap(newBase))
  }
}
