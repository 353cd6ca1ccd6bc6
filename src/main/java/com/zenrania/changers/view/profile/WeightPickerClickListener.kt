package com.zenrania.changers.view.profile

import android.view.View

/**
 * Each bound view opens the weight picker.
 */
class WeightPickerClickListener(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.showWeightPicker()
    }
}
