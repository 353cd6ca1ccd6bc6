/*
 * Sends the profile checkbox's post-click state, already toggled by the checkbox, to the
 * presenter's profile-visibility toggle.
 */
package com.zenrania.changers.view.profile

import android.view.View

class ProfileVisibilityCheckBoxClickListener(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.presenter.onToggleProfileVisibility(holder.fragment.binding.profileFragmentProfileCheckBox.isChecked)
    }
}
