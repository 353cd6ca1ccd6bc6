/*
 * Shows the fragment's are-you-sure dialog with the account-delete text, passing false where
 * logout passes true.
 */
package com.zenrania.changers.view.profile

import android.view.View

import com.zenrania.changers.R

class AccountDeleteClickListener(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.showAreYouSureDialog(R.string.auto_settings_account_delete_dialog, false)
    }
}
