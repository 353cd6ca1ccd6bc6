/*
 * Copies the first-name field into the fragment after each edit and logs the stored value, storing
 * an empty string for null input rather than null.
 */
package com.zenrania.changers.view.profile

import android.text.Editable

import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.shared.AfterTextChangedListener

class FirstNameWatcher(private val holder: ProfileFragmentBindListeners) : AfterTextChangedListener() {
    override fun afterTextChanged(s: Editable?) {
        holder.fragment._firstName = s?.toString() ?: ""
        Logger.logIfDebug("EditProfile", "firstname: ${holder.fragment.firstName}")
    }
}
