/*
 * Shows the fragment's are-you-sure dialog with the logout text, passing true where account
 * deletion passes false.
 */
package com.zenrania.changers.view.profile

import android.view.View

import com.zenrania.changers.R

class LogoutClickListener(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.showAreYouSureDialog(R.string.auto_settings_logout_dialog, true)
    }
}
