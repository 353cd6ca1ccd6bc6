package com.zenrania.changers.view.stepsgoal

import android.content.Context
import android.content.Intent
import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

/**
 * Screen for choosing the daily steps goal: holds StepsGoalSettingsFragment, which stores the goal
 * and finishes this activity.
 */
@AndroidEntryPoint
class StepsGoalSettingsActivity : Hilt_StepsGoalSettingsActivity() {
    companion object {
        fun newIntent(context: Context): Intent = Intent(context, StepsGoalSettingsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, StepsGoalSettingsFragment())
                .commitNow()
        }
    }
}
