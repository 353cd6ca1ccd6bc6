package com.zenrania.changers.view.profile

import android.view.View

/**
 * Same action as listeners 1 and 2; opens the birth date picker.
 */
class DobPickerClickListener3(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.showDobPicker()
    }
}
