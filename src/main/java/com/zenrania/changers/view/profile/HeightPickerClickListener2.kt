package com.zenrania.changers.view.profile

import android.view.View

/**
 * Same action as listeners 1 and 3; opens the height picker.
 */
class HeightPickerClickListener2(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.showHeightPicker()
    }
}
