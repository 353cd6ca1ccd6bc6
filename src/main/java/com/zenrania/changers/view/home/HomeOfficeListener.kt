/*
 * Shows the new home-office feature prompt the first time the widget asks. It hides the bottom
 * navigation while the prompt is open, and the prompt either opens home-office settings or closes
 * itself.
 */
package com.zenrania.changers.view.home

import android.view.View

import com.zenrania.changers.presentation.onboarding.homeOffice.HomeOfficeSettingsActivity
import com.zenrania.changers.view.homeOffice.HomeOfficeWidget
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.getNewHomeOfficeFeaturePrompt

class HomeOfficeListener(
    private val activity: HomeActivity,
) : HomeOfficeWidget.Listener {
    override fun showHomeOfficeAlert() {
        // This flag makes the prompt a one-time event across launches.
        if (activity.prefs.hasShownHomeOfficeFeature) return
        getNewHomeOfficeFeaturePrompt(
            activity.translation,
            View.OnClickListener {
                activity.startActivity(HomeOfficeSettingsActivity.newIntent(activity))
            },
            View.OnClickListener {
                // The dismiss action pops the prompt off the back stack and brings back the
                // navigation hidden below.
                activity.supportFragmentManager.popBackStack()
                activity.showBottomNav()
            },
        ).show(
            activity.supportFragmentManager,
            ActivityPrompt.TAG,
        )

        // The flag is set when the prompt is shown, not when the user acts on it. The prompt
        // therefore never returns, even if it is dismissed some other way.
        activity.prefs.hasShownHomeOfficeFeature = true
        activity.hideBottomNav()
    }
}
