/*
 * Holds the home office settings form and the CO2 figures derived from it. Each field lives under
 * its own SavedStateHandle key. Writes from updateValue, setIsHomeOfficeDay or show therefore
 * reach the LiveData read from the same key and survive recreation. On creation the stored
 * settings are loaded once, cached copy first, and shown, and isInitialized then reports whether
 * they were set up before. saveHomeOfficeSettings packs the fields and the loaded config into
 * HomeOfficeSettings and reports through isLoading and wasSaveRequestSuccessful.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeOtherSettings
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettings
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettingsConfig
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeWeeklySchedule
import com.zenrania.changers.domain.usecase.homeOffice.settings.SaveHomeOfficeSettings
import com.zenrania.changers.presentation.onboarding.homeOffice.util.WorkPlace
import com.zenrania.changers.view.shared.RepositoryFactory
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The home office settings being edited across the settings screens: home office size, energy
 * type, home office days, office distance and usual mobility, with the CO2 figures they give.
 */
class HomeOfficeSettingsViewModel(private val savedState: SavedStateHandle) : ViewModel() {

    private val repository = RepositoryFactory.homeOfficeSettingsRepository

    /**
     * Emission factors from the loaded settings. They stay null until init has read them, and
     * while null both CO2 figures come out 0.0. They are sent back unchanged on save.
     */
    private var config: HomeOfficeSettingsConfig? = null

    /**
     * The sizes offered, in square metres.
     */
    val homeOfficeSizeOptions: List<Int> = (5..50 step 5).toList()

    /**
     * Each LiveData reads its savedState key, so it stays null until that key is first written.
     */
    val homeOfficeSize: LiveData<Int> = savedState.getLiveData(HOME_OFFICE_SIZE)
    val energyType: LiveData<Int> = savedState.getLiveData(ENERGY_TYPE)
    val workDistance: LiveData<Double> = savedState.getLiveData(WORK_DISTANCE)
    val mobilityType: LiveData<Int> = savedState.getLiveData(MOBILITY_TYPE)
    val homeOfficeDays: LiveData<Map<Int, Boolean>?> = savedState.getLiveData(HOME_OFFICE_DAYS)

    val isLoading = MutableLiveData(false)

    /**
     * The channel is buffered, so a result sent while nobody collects waits for the next
     * collector. receiveAsFlow hands each result to one collector only.
     */
    private val saveResults = Channel<Boolean>(Channel.BUFFERED)
    val wasSaveRequestSuccessful: Flow<Boolean> = saveResults.receiveAsFlow()

    /**
     * Null until the stored settings are read; then whether they were set up before.
     */
    private val initialized = MutableStateFlow<Boolean?>(null)

    /**
     * kg CO2 a home office day costs: the apartment's footprint per m² times its size, plus the
     * equipment's footprint, for the chosen energy type.
     */
    val co2EmissionPerDay: LiveData<Double> = combined(homeOfficeSize, energyType) {
        // Example: with 0.5 kg per m² and 1.0 kg of equipment for the chosen energy type, size 20
        // gives 0.5 × 20 + 1.0 = 11.0. A factor missing for that energy type counts as 0.0.
        val energy = energyType.value
        val perM2 = config?.apartment_footprint_per_m2?.firstOrNull { it.energy_type_id == energy }?.value ?: 0.0
        val equipment = config?.equipment_footprint_per_day?.firstOrNull { it.energy_type_id == energy }?.value ?: 0.0
        perM2 * (homeOfficeSize.value ?: 0) + equipment
    }

    /**
     * kg CO2 a home office day saves: the commute there and back with the usual mobility.
     */
    val co2SavingPerDay: LiveData<Double> = combined(workDistance, mobilityType) {
        // Example: 0.2 kg per km and 15 km give 0.2 × 15 × 2 = 6.0. An unknown mobility type or an
        // unset distance gives 0.0.
        val perKm = config?.mobility_emissions?.firstOrNull { it.mobility_type_id == mobilityType.value }?.value ?: 0.0
        perKm * (workDistance.value ?: 0.0) * 2
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // A failing fresh load turns into null, so the form starts empty and isInitialized
            // still emits.
            val settings = repository.loadCached() ?: runCatching { repository.loadFresh() }.getOrNull()
            // Back on the main thread, because writing the saved state sets LiveData values.
            launch(Dispatchers.Main) {
                settings?.let { show(it) }
                // A record with home size 0 counts as not yet set up.
                initialized.value = settings != null && settings.home_size != 0
            }
        }
    }

    /**
     * Waits until the load in init has finished, then emits its result.
     */
    fun isInitialized(): Flow<Boolean> = initialized.filterNotNull()

    fun updateValue(key: String, value: Any) {
        savedState[key] = value
    }

    fun setIsHomeOfficeDay(day: Int, isHomeOfficeDay: Boolean) {
        // Plus builds a new map with the day's entry added or replaced. For example, Monday to
        // true plus Tuesday to false keeps both. The new instance is stored, so observers are
        // notified.
        savedState[HOME_OFFICE_DAYS] = (homeOfficeDays.value ?: emptyMap()) + (day to isHomeOfficeDay)
    }

    fun saveHomeOfficeSettings() {
        isLoading.value = true
        val days = homeOfficeDays.value ?: emptyMap()
        // Keys are Calendar day constants for Monday to Friday, and a day never set counts as an
        // office day.
        fun workPlace(day: Int) = if (days[day] == true) WorkPlace.HOME else WorkPlace.OFFICE
        val settings = HomeOfficeSettings(
            config = config,
            energy_type_id = energyType.value ?: 0,
            home_size = homeOfficeSize.value ?: 0,
            mobility_type_id = mobilityType.value ?: 0,
            office_distance = workDistance.value ?: 0.0,
            settings = HomeOfficeOtherSettings(
                HomeOfficeWeeklySchedule(
                    workPlace(Calendar.MONDAY), workPlace(Calendar.TUESDAY), workPlace(Calendar.WEDNESDAY),
                    workPlace(Calendar.THURSDAY), workPlace(Calendar.FRIDAY)
                )
            )
        )
        SaveHomeOfficeSettings(repository, viewModelScope, CoroutineScope(Dispatchers.IO),
            object : SaveHomeOfficeSettings.Callback {
                override fun onError(t: Throwable) = finished(false)
                override fun onHomeOfficeSettingsSaved() = finished(true)
            }, settings).perform()
    }

    /**
     * Clears the isLoading flag that saveHomeOfficeSettings set, then queues the result. trySend
     * does not suspend.
     */
    private fun finished(success: Boolean) {
        isLoading.value = false
        saveResults.trySend(success)
    }

    private fun show(settings: HomeOfficeSettings) {
        // config is set before the fields, so the CO2 mediators, which recompute on each field
        // write, already use the new factors.
        config = settings.config
        savedState[HOME_OFFICE_SIZE] = settings.home_size
        savedState[ENERGY_TYPE] = settings.energy_type_id
        savedState[WORK_DISTANCE] = settings.office_distance
        savedState[MOBILITY_TYPE] = settings.mobility_type_id
        // Without a weekly schedule, the stored home office days stay as they were.
        settings.settings?.weekly_schedule?.let { week ->
            savedState[HOME_OFFICE_DAYS] = mapOf(
                Calendar.MONDAY to (week.mon == WorkPlace.HOME),
                Calendar.TUESDAY to (week.tue == WorkPlace.HOME),
                Calendar.WEDNESDAY to (week.wed == WorkPlace.HOME),
                Calendar.THURSDAY to (week.thu == WorkPlace.HOME),
                Calendar.FRIDAY to (week.fri == WorkPlace.HOME)
            )
        }
    }

    /**
     * Recomputes value() whenever either source emits; the lambda reads the sources' current
     * values itself. The mediator only produces results while something observes it.
     */
    private fun combined(a: LiveData<*>, b: LiveData<*>, value: () -> Double) = MediatorLiveData<Double>().apply {
        addSource(a) { this.value = value() }
        addSource(b) { this.value = value() }
    }

    companion object {
        private const val HOME_OFFICE_SIZE = "HOME_OFFICE_SIZE"
        private const val ENERGY_TYPE = "ENERGY_TYPE"
        private const val WORK_DISTANCE = "WORK_DISTANCE"
        private const val MOBILITY_TYPE = "MOBILITY_TYPE"
        private const val HOME_OFFICE_DAYS = "HOME_OFFICE_DAYS"
    }
}
