/*
 * Tapping the label leaves the checkbox unchanged, so its inverted state is sent as the requested
 * value.
 */
package com.zenrania.changers.view.profile

import android.view.View

class LeaderboardVisibilityTextClickListener(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.presenter.onToggleLeaderboardVisibility(!holder.fragment.binding.profileFragmentVisibilityCheckBox.isChecked)
    }
}
