/*
 * Shows the challenge results screen. newIntent builds a plain intent with no extras, and onCreate
 * inflates the layout and sets up a blue toolbar with a translated title and an up arrow.
 */
package com.zenrania.changers.view.challenge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.customviews.StyleableToolbar
import com.zenrania.changers.view.shared.ViewUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChallengeResultsActivity : Hilt_ChallengeResultsActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ChallengeResultsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.challengeresults_activity)

        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<StyleableToolbar>(R.id.toolbar))
        // The title is set from a string resource here, and styleToolbarAndTitle styles the
        // toolbar and its title view once the up indicator is in place.
        setToolbarTitle(R.string.challenge_results)
        setToolbarBackground(R.color.blue_changers)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(ViewUtils.navUpArrow(this))
        styleToolbarAndTitle(findViewById<StyleableToolbar>(R.id.toolbar), findViewById<StyleableTextView>(R.id.toolbar_title))

    }

    override fun attachBaseContext(newBase: Context) {
        // Applies the same Applanga context wrapping as ChallengeEndedActivity, before the
        // activity uses its base context.
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
