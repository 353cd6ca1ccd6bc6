/*
 * Backs a home-office widget by loading settings, today's data and statistics through use cases
 * that do their work on an IO scope and call back on viewModelScope. Each result is written into a
 * LiveData field. Derived LiveData combine those fields so the view can switch between
 * organisation and user savings using the checked button. updateTodayData saves a new work place
 * and mobility pair, then rereads today data and stats without preload, which reports refresh
 * errors and clears isUpdatingTodaySettings. Distances and CO2 are divided by 1000 wherever they
 * are stored.
 */
package com.zenrania.changers.view.homeOffice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.R
import com.zenrania.changers.combineWith
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeDailyStats
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeMonthlyStats
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettings
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeStatistics
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeTodayData
import com.zenrania.changers.domain.model.homeOffice.UpdateHomeOfficeData
import com.zenrania.changers.domain.usecase.homeOffice.settings.ReadHomeOfficeSettings
import com.zenrania.changers.domain.usecase.homeOffice.stats.ReadHomeOfficeStats
import com.zenrania.changers.domain.usecase.homeOffice.todayData.ReadHomeOfficeTodayData
import com.zenrania.changers.domain.usecase.homeOffice.todayData.SaveHomeOfficeTodayData
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.view.shared.RepositoryFactory
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class HomeOfficeWidgetViewModel : ViewModel() {
  val isConfigured = MutableLiveData(false)
  val isEnabled = MutableLiveData(false)
  val homeOfficeTodayData = MutableLiveData<HomeOfficeTodayData?>(null)
  val dailyOrganizationStats = MutableLiveData<List<Pair<HomeOfficeDailyStats, Calendar>>>()
  private val dailyUserStats = MutableLiveData<List<Pair<HomeOfficeDailyStats, Calendar>>>()
  private val monthlyUserStats = MutableLiveData<HomeOfficeMonthlyStats?>()

  /**
   * The second value is true only when day_schedule equals "office"; with null today data it is
   * false.
   */
  val isConfiguredAndIsOffice: LiveData<Pair<Boolean, Boolean>> =
    combineWith(isConfigured, homeOfficeTodayData) { isConfig, todayData ->
      isConfig!! to (todayData?.day_schedule == "office")
    }

  val isUpdatingTodaySettings = MutableLiveData(false)
  val checkedButtonId: MutableLiveData<Int?> =
    MutableLiveData(R.id.home_office_widget_we_checkButton)

  /**
   * The organisation side takes the last entry of the date-sorted daily list, which is the most
   * recent weekday, so on a weekday it is today's placeholder or today's matched stats.
   */
  private val allSavedDistanceAndCO2 = combineWith(dailyOrganizationStats, monthlyUserStats) {
    organisationStats, userStats ->
    organisationStats?.lastOrNull()?.first to userStats
  }

  /**
   * The we button shows the organisation's latest day; any other id, including null, shows the
   * user's first monthly entry.
   */
  val savedDistanceAndCO2ToShow = combineWith(checkedButtonId, allSavedDistanceAndCO2) {
    checked, pair ->

    if (checked == null || checked != R.id.home_office_widget_we_checkButton)
      pair?.second?.distance to pair?.second?.co2
    else pair?.first?.distance to pair?.first?.co2
  }

  /**
   * Evaluated once, on first access, so a ViewModel that lives past midnight keeps the earlier
   * answer.
   */
  val isWeekend by lazy {
    val cl = Calendar.getInstance()

    cl.get(Calendar.DAY_OF_WEEK) in listOf(Calendar.SATURDAY, Calendar.SUNDAY)
  }

  init {
    startViewModel()
  }

  /**
   * Today data and stats are read with preload true, so their refresh failures are neither
   * reported nor used to clear the updating flag.
   */
  fun startViewModel() {
    readHomeOfficeSettings()
    readHomeOfficeTodayData(true)
    readHomeOfficeStats(true)
  }

  fun setCheckedButtonId(id: Int) {
    checkedButtonId.value = id
  }

  fun setWorkPlace(workPlace: String) {
    val value = homeOfficeTodayData.value ?: return
    homeOfficeTodayData.value = value.copy(day_schedule = workPlace)
  }

  /**
   * The defaults are read at call time, so updateTodayData(workPlace = "home") keeps the current
   * mobility type. A save happens only when both values are non-null.
   */
  fun updateTodayData(
    workPlace: String? = homeOfficeTodayData.value?.day_schedule,
    mobilityTypeId: Int? = homeOfficeTodayData.value?.mobility_type_id
  ) {
    isUpdatingTodaySettings.value = true

    val data = workPlace?.let{
      mobilityTypeId?.let{
        UpdateHomeOfficeData(workPlace, mobilityTypeId)
      }}

    // No callback runs when nothing is saved, so the flag must be cleared here or it would stay
    // true.
    if (data == null) isUpdatingTodaySettings.value = false

    data?.let {
      SaveHomeOfficeTodayData(
        RepositoryFactory.homeOfficeTodayDataRepository,
        viewModelScope,
        CoroutineScope(Dispatchers.IO),
        object : SaveHomeOfficeTodayData.Callback {
          // Rereading with preload true republishes the stored data, which undoes a setWorkPlace
          // change, and clears the updating flag through setData.
          override fun onError(t: Throwable) {
            readHomeOfficeTodayData(true)
            ErrorReportService.report(t)
          }

          // These reads run with preload false, so setData leaves the flag alone; extractStats or
          // a stats error clears it instead.
          override fun onTodayDataUpdated() {
            readHomeOfficeTodayData(false)
            readHomeOfficeStats(false)
          }
        },
        data
      ).perform()
    }
  }

  private fun readHomeOfficeSettings() {
    ReadHomeOfficeSettings(
      object : ReadHomeOfficeSettings.Callback {
        override fun onCachedResultReady(cachedVersion: HomeOfficeSettings) {
          isEnabled.value = cachedVersion.config?.enabled == true
          // A home_size of 0 is treated as not configured.
          isConfigured.value = cachedVersion.home_size != 0
        }

        override fun onSuccess(entity: HomeOfficeSettings) {
          isEnabled.value = entity.config?.enabled == true
          isConfigured.value = entity.home_size != 0
        }

        // Settings failures are ignored, so isEnabled and isConfigured keep their previous values.
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: HomeOfficeSettings) {
        }

        override fun onError(throwable: Throwable) {
        }
      },
      CoroutineScope(Dispatchers.IO),
      viewModelScope,
      RepositoryFactory.homeOfficeSettingsRepository,
      LastSynced,
      LastFailure
    ).perform()
  }

  private fun readHomeOfficeTodayData(preload: Boolean) {
    ReadHomeOfficeTodayData(
      object : ReadHomeOfficeTodayData.Callback {
        override fun onCachedResultReady(cachedVersion: HomeOfficeTodayData) {
          setData(cachedVersion)
        }

        override fun onSuccess(entity: HomeOfficeTodayData) {
          setData(entity)
        }

        override fun onCannotRefresh(throwable: Throwable, cachedVersion: HomeOfficeTodayData) {
          if (!preload) {
            setData(cachedVersion)
            ErrorReportService.report(throwable)
          }
        }

        override fun onError(throwable: Throwable) {
          if (!preload) {
            // Setting the same value still notifies observers, so the view redraws from the
            // unchanged data.
            homeOfficeTodayData.value = homeOfficeTodayData.value
            ErrorReportService.report(throwable)
          }
        }

        // Only the preload read clears the updating flag here. A value of 2500 is stored as 2.5.
        private fun setData(data: HomeOfficeTodayData?) {
          if (preload) isUpdatingTodaySettings.value = false
          homeOfficeTodayData.value = data?.copy(
            co2_emissions_saved = data.co2_emissions_saved / 1000.0,
            office_distance = data.office_distance / 1000.0
          )
        }
      },
      CoroutineScope(Dispatchers.IO),
      viewModelScope,
      RepositoryFactory.homeOfficeTodayDataRepository,
      LastSynced,
      LastFailure,
      preLoad = preload
    ).perform()
  }

  private fun readHomeOfficeStats(preload: Boolean) {
    ReadHomeOfficeStats(
      object : ReadHomeOfficeStats.Callback {
        override fun onCachedResultReady(cachedVersion: HomeOfficeStatistics) =
          extractStats(cachedVersion)

        override fun onSuccess(entity: HomeOfficeStatistics) = extractStats(entity)

        // A refresh failure still clears the updating flag when not preloading, because
        // extractStats will not run.
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: HomeOfficeStatistics) {
          if (!preload) {
            ErrorReportService.report(throwable)
            isUpdatingTodaySettings.value = false
          }
        }

        override fun onError(throwable: Throwable) {
          if (!preload) {
            ErrorReportService.report(throwable)
            isUpdatingTodaySettings.value = false
          }
        }

      },
      CoroutineScope(Dispatchers.IO),
      viewModelScope,
      RepositoryFactory.homeOfficeStatsRepository,
      LastSynced,
      LastFailure,
      preLoad = preload
    ).perform()
  }

  private fun extractStats(stats: HomeOfficeStatistics) {
    isUpdatingTodaySettings.value = false

    // User daily and monthly stats are updated only when organisation days are present; otherwise
    // they keep their old values.
    stats.organisation?.days?.let { days ->
      dailyOrganizationStats.value = extractDailyState(days)

      stats.user?.days?.let { userDays ->
        dailyUserStats.value = extractDailyState(userDays)

        // Only the first month entry is used, and its co2 and distance are divided by 1000.
        monthlyUserStats.value = stats.user!!.months.firstOrNull()?.let { monthStats ->
          monthStats.copy(co2 = monthStats.co2 / 1000.0, distance = monthStats.distance!! / 1000.0)
        }
      }
    }
  }

  /**
   * Server entries are written into the five weekday placeholders, and the list is then ordered
   * from oldest to newest.
   */
  private fun extractDailyState(stats: List<HomeOfficeDailyStats>):List<Pair<HomeOfficeDailyStats, Calendar>>{
    val lastFive = getLastFivePossibleStats()

    // Matching uses the day string, so server days must use the yyyy-MM-dd form that
    // LocalDate.toString produces. Days outside the window are dropped, and a duplicate day
    // overwrites the earlier one. The placeholder objects are changed in place.
    stats.forEach { stat ->
      lastFive.firstOrNull { it?.first?.day == stat.day }?.let {
        it.first.co2 = stat.co2 / 1000.0
        it.first.home_office_attendance = stat.home_office_attendance
        it.first.home_office_percentage = stat.home_office_percentage
        it.first.distance = stat.distance / 1000.0
      }
    }

    // The list is built from today backwards, so this sort reverses it.
    return lastFive.sortedBy { it?.second?.timeInMillis }
  }

  /**
   * Steps back one day at a time from today, skipping Saturday and Sunday, until five weekdays are
   * collected. Run on a Saturday, it skips counters 0 and 1 and then collects Friday through
   * Monday. Each placeholder starts with zero values.
   */
  fun getLastFivePossibleStats(): List<Pair<HomeOfficeDailyStats, Calendar>>{
    val currentLocalDate = LocalDate.now()
    var counter = 0L
    val lastFive = mutableListOf<Pair<HomeOfficeDailyStats, Calendar>>()

    while(lastFive.size < 5){
      val date = currentLocalDate.minusDays(counter)

      if(date.dayOfWeek !in listOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY)) {
        // Calendar months are zero-based, hence the minus one. The Calendar keeps the current time
        // of day, which the sort does not depend on because the dates differ.
        lastFive.add(
          HomeOfficeDailyStats(0.0, date.toString(), 0.0, 0, 0.0) to
              Calendar.getInstance().apply {
                set(date.year, date.month.value - 1, date.dayOfMonth)
              }
        )
      }

      counter++
    }

    return lastFive
  }

}
