/*
 * Copies the about text into the fragment after each edit and logs the stored value through
 * logIfDebug.
 */
package com.zenrania.changers.view.profile

import android.text.Editable
import android.text.TextUtils

import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.shared.AfterTextChangedListener

class AboutWatcher(private val holder: ProfileFragmentBindListeners) : AfterTextChangedListener() {
    override fun afterTextChanged(s: Editable?) {
        val aboutString = s?.toString()
        // Null and empty input both end up stored as null.
        holder.fragment._about = if (TextUtils.isEmpty(aboutString)) null else aboutString
        Logger.logIfDebug("EditProfile", "about: ${holder.fragment.about}")
    }
}
