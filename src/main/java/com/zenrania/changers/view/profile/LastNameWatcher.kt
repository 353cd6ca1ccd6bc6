/*
 * Copies the last-name field into the fragment after each edit, storing an empty string for null
 * input, and logs the stored value.
 */
package com.zenrania.changers.view.profile

import android.text.Editable

import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.shared.AfterTextChangedListener

class LastNameWatcher(private val holder: ProfileFragmentBindListeners) : AfterTextChangedListener() {
    override fun afterTextChanged(s: Editable?) {
        holder.fragment._lastName = s?.toString() ?: ""
        Logger.logIfDebug("EditProfile", "lastname: ${holder.fragment.lastName}")
    }
}
