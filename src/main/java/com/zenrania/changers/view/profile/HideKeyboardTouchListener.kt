/*
 * On any touch, hides the soft keyboard and clears focus from the first-name, last-name and about
 * fields.
 */
package com.zenrania.changers.view.profile

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

class HideKeyboardTouchListener(private val holder: ProfileFragmentBindListeners) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        (holder.fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
            holder.fragment.binding.profileFragmentLayout.windowToken, 0
        )
        holder.fragment.binding.profileFragmentFirstName.clearFocus()
        holder.fragment.binding.profileFragmentLastName.clearFocus()
        holder.fragment.binding.profileFragmentAboutMeText.clearFocus()
        // Returning true consumes the touch, so the view gets no further handling of that event.
        return true
    }
}
