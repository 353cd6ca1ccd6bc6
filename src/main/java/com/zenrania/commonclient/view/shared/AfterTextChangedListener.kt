/*
 * Leaves beforeTextChanged and onTextChanged empty, so a subclass supplies only afterTextChanged,
 * the one TextWatcher method still abstract.
 */
package com.zenrania.commonclient.view.shared

import android.text.TextWatcher

/**
 * A TextWatcher whose subclasses only implement afterTextChanged.
 */
abstract class AfterTextChangedListener : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
