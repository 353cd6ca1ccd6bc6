/*
 * Click action for the kudos warning: it opens the settings screen with organisation settings
 * requested, then finishes the current activity.
 */
package com.zenrania.changers.view.main

import android.view.View
import com.zenrania.changers.view.settings.MoreScreenParentFragment

internal class KudosNotReadyClickLambda(private val activity: TopLevelActivity) :
    (View) -> Unit {
    override fun invoke(it: View) {
        // second argument keeps its default, third is set
        activity.startActivity(MoreScreenParentFragment.newIntent(activity, launchOrganisationSettings = true))
        activity.finish()
    }
}
