/*
 * Opens the unit settings screen through its own intent factory; requireContext throws if the
 * fragment is detached.
 */
package com.zenrania.changers.view.profile

import android.view.View

import com.zenrania.changers.view.morescreen.UnitSettingsActivity

class UnitSettingsClickListener(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.startActivity(UnitSettingsActivity.newIntent(holder.fragment.requireContext()))
    }
}
