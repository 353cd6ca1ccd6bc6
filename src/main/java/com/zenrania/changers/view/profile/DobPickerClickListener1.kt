package com.zenrania.changers.view.profile

import android.view.View

/**
 * Same action as listeners 2 and 3; each bound view opens the birth date picker.
 */
class DobPickerClickListener1(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.showDobPicker()
    }
}
