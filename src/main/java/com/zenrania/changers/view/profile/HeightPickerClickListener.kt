package com.zenrania.changers.view.profile

import android.view.View

/**
 * Each bound view opens the height picker.
 */
class HeightPickerClickListener(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.showHeightPicker()
    }
}
