/*
 * Holds the state behind the duration picker: the dialog's texts and bounds read from saved state,
 * and the chosen duration kept as one total in minutes. The hours and minutes properties split
 * that total. When either is set, it rebuilds the total, clamps it into the allowed range and
 * tells all observers to refresh. accept sends a separate change id that the dialog turns into its
 * result.
 */
package com.zenrania.changers.view.shared

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenrania.changers.R
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Logger
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

class DurationPickerViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val translation: ITranslationService
) : ViewModel(), Observable, LifecycleObserver {
    companion object {
        const val ACCEPTED = 10
    }

    /**
     * Each argument is required, and a missing key makes the !! throw while the view model is
     * constructed.
     */
    var title = savedStateHandle.get<String>(DurationPickerDialog.ARGUMENT_TITLE)!!
    var message = savedStateHandle.get<String>(DurationPickerDialog.ARGUMENT_MESSAGE)!!
    var buttonAction = savedStateHandle.get<String>(DurationPickerDialog.ARGUMENT_BUTTON_ACTION)!!
    private val _minDuration = savedStateHandle.get<Int>(DurationPickerDialog.ARGUMENT_MIN_DURATION)!!
    private val _maxDuration = savedStateHandle.get<Int>(DurationPickerDialog.ARGUMENT_MAX_DURATION)!!
    var hoursLabel = translation.tr(R.string.hours_label)
    var minutesLabel = translation.tr(R.string.minutes_label)
    val minHours = 0
    val minMinutes = 0
    val maxHours get() = _maxDuration / 60
    val maxMinutes get() = min(_maxDuration, 59)

    var totalMinutes: Int = _minDuration

    init {
        val minDuration = _minDuration

        require(minDuration >= 0) { "minDuration ($_minDuration) cannot be negative)" }
        // The bounds must satisfy 0 <= min < max, or construction fails with
        // IllegalArgumentException.
        require(minDuration < _maxDuration) { "minDuration ($_minDuration) must be less than maxDuration ($_maxDuration)" }

        totalMinutes = minDuration
    }

    private fun adjustMinutes(minutes: Int, isCallFromMinutes: Boolean) {
        Logger.logIfDebug("DurationPickerViewModel", "ADJUST MINUTES: $minutes")

        // With min 10 and max 90 at 1h20, setting minutes to 45 gives 105, which drops an hour to
        // 45. Setting hours to 2 gives 140, which is capped at 90. Setting hours to 0 at 1h05
        // gives 5, which is raised to 10.
        totalMinutes =
            if (minutes < _minDuration)
                _minDuration
            else if (minutes > _maxDuration && isCallFromMinutes)
                max(minutes - 60, _minDuration)
            else if (minutes > _maxDuration)
                _maxDuration
            else
                minutes

        // Id 0 reports every property as changed, so the bound pickers re-read hours and minutes
        // and snap to the clamped value.
        callbacks.notifyCallbacks(this, 0, null)

        Logger.logIfDebug("DurationPickerViewModel", "ADJUSTED MINUTES: $totalMinutes")
    }

    var minutes: Int
    get() = totalMinutes % 60
        set(value) {
            adjustMinutes(hours * 60 + value, true)
        }

    var hours: Int
        get() = totalMinutes / 60
        set(value) {
            adjustMinutes(value * 60 + minutes, false)
        }

    fun accept() {
        callbacks.notifyChange(this, ACCEPTED)
    }

    private val callbacks: PropertyChangeRegistry by lazy { PropertyChangeRegistry() }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
