/*
 * Hosts the nearby offers screen, which other code opens with the intent from newIntent. onCreate
 * inflates the layout and then sets up the toolbar as the action bar, with an up arrow and a
 * translated title. Tapping up closes the activity. attachBaseContext wraps the base context with
 * Applanga so that its localized strings apply to this screen.
 */
package com.zenrania.changers.view.rewards.nearby

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.applanga.android.Applanga
import com.zenrania.changers.psd.R as PsdR
import com.zenrania.changers.R
import com.zenrania.changers.view.shared.ViewUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NearbyOffersActivity : Hilt_NearbyOffersActivity() {

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, NearbyOffersActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nearby_offers_activity)
        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(PsdR.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            // The action bar's own title is hidden because the translated text goes into the
            // separate toolbar_title view.
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ViewUtils.navUpArrow(this@NearbyOffersActivity))
            setHomeButtonEnabled(true)
        }
        val toolbarTitle: TextView = findViewById(PsdR.id.toolbar_title)
        Applanga.setText(toolbarTitle, translation.tr(R.string.climate_partner_offers_nearby))
        styleToolbarAndTitle(toolbar, toolbarTitle)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            // The up arrow finishes this activity instead of navigating to a parent, and returns
            // true to mark the tap handled. Other items fall through to super.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
