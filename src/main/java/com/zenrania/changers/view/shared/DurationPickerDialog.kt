/*
 * Shows a dialog where the user picks hours and minutes within bounds, then hands the chosen total
 * in minutes back to the fragment that opened it. newInstance packs the texts and bounds into the
 * arguments, and DurationPickerViewModel reads them from its SavedStateHandle under the same keys.
 * Once the view exists, the pickers take their ranges from the view model, and a property callback
 * waits for the accept signal. On that signal it posts the result and closes the dialog, and the
 * callback is removed again when the view is destroyed.
 */
package com.zenrania.changers.view.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import com.zenrania.changers.databinding.DurationPickerDialogBinding
import com.zenrania.commonclient.shared.Logger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DurationPickerDialog : Hilt_DurationPickerDialog() {
    companion object {
        const val ARGUMENT_TITLE = "title"
        const val ARGUMENT_MESSAGE = "message"
        const val ARGUMENT_BUTTON_ACTION = "argument_button_action"
        const val ARGUMENT_MIN_DURATION = "min_duration"
        const val ARGUMENT_MAX_DURATION = "max_duration"
        /**
         * The opener listens on the parent fragment manager with this key and reads the Int stored
         * under KEY_MINUTES.
         */
        const val REQUEST_KEY = "duration_picker_request"
        const val KEY_MINUTES = "duration_picker_minutes"

        fun newInstance(title: String, message: String, buttonAction: String, minDuration: Int, maxDuration: Int): DurationPickerDialog {
            val dialog = DurationPickerDialog()

            val arguments = Bundle()
            arguments.putString(ARGUMENT_TITLE, title)
            arguments.putString(ARGUMENT_MESSAGE, message)
            arguments.putString(ARGUMENT_BUTTON_ACTION, buttonAction)
            arguments.putInt(ARGUMENT_MIN_DURATION, minDuration)
            arguments.putInt(ARGUMENT_MAX_DURATION, maxDuration)
            dialog.arguments = arguments

            return dialog
        }
    }

    private var _binding: DurationPickerDialogBinding? = null
    private var propertyCallback: Observable.OnPropertyChangedCallback? = null
    val viewModel: DurationPickerViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DurationPickerDialogBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.viewModel = viewModel
        // With a maximum of 150 the hour picker spans 0 to 2 and the minute picker 0 to 59, and
        // with 30 they span 0 to 0 and 0 to 30; the view model enforces the minimum.
        _binding?.minutePicker?.minValue = viewModel.minMinutes
        _binding?.minutePicker?.maxValue = viewModel.maxMinutes
        _binding?.hourPicker?.minValue = viewModel.minHours
        _binding?.hourPicker?.maxValue = viewModel.maxHours
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Clamping updates arrive with id 0, so only the explicit accept closes the
                // dialog.
                if (propertyId == DurationPickerViewModel.ACCEPTED) {
                    val minutes = viewModel.totalMinutes

                    Logger.logIfDebug(DurationPickerDialog::class.simpleName, "ACCEPTED. MINUTES: $minutes")

                    parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(Pair(KEY_MINUTES, minutes)))
                    dismissAllowingStateLoss()
                }
            }
        }
        propertyCallback = callback
        viewModel.addOnPropertyChangedCallback(callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view, so without removal a stale callback would keep this
        // fragment reachable, and a second callback would be added each time the view is
        // recreated.
        propertyCallback?.let { viewModel.removeOnPropertyChangedCallback(it) }
        propertyCallback = null
        _binding = null
    }
}
