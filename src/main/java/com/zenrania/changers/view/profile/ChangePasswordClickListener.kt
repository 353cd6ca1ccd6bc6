/*
 * Sends a click straight to the fragment's change-password navigation.
 */
package com.zenrania.changers.view.profile

import android.view.View

class ChangePasswordClickListener(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.goToChangePassword()
    }
}
