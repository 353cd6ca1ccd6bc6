/*
 * Forwards a click on the Garmin walking row to the presenter, passing the checkbox's checked
 * state as it is when the click arrives.
 */
package com.zenrania.changers.view.settings

import android.view.View

internal class GarminWalkingToggleListener(
    private val holder: IntegrationViewHolder,
    private val fragment: MoreScreenFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.presenter.onGarminWalkingClicked(holder.checkBox.isChecked)
    }
}
