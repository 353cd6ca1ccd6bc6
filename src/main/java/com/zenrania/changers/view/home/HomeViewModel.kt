/*
 * Sets up the home screen's background work when it is created: a one-time copy of step records
 * from a Couchbase store into the Room steps database, and a lookup of the latest recently ended
 * lottery whose results are still unseen. Both jobs run in viewModelScope and share the
 * PreferencesService flags. The migration runs on the IO dispatcher and is skipped once its flag
 * is set. The lottery job refreshes purchases, filters the cached list and sends at most one id to
 * lastLotteryFlow.
 */
package com.zenrania.changers.view.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.data.storage.room.steps.StepsDatabase
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.shared.utils.TimeUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import com.zenrania.changers.data.storage.couchbase.steps.StepsDatabase as CouchbaseStepsDatabase
import com.zenrania.changers.domain.model.steps.StepsData as StepsDataModel

class HomeViewModel @Inject constructor(
    @ApplicationContext context: Context,
    rewardsRepository: RewardsRepository,
    private val stepsDatabase: StepsDatabase
) : ViewModel() {
    private val prefs = PreferencesService(context)

    /**
     * Buffered, so send does not wait for a collector; receiveAsFlow hands each id to only one
     * collector.
     */
    private val lastLotteryChannel = Channel<Int>(Channel.BUFFERED)
    val lastLotteryFlow: Flow<Int> = lastLotteryChannel.receiveAsFlow()

    init {
        migrateStepsDatabase()
        viewModelScope.launch {
            try {
                // A failed refresh is swallowed, so the cached purchases below are still read.
                rewardsRepository.refreshPurchasedLotteries("https://service.example/api/lottery/lots/purchased")
            } catch (e: Exception) {
                // ignore
            }

            val data = rewardsRepository.getCachedPurchasedLotteries().first()
            // Keep lotteries that ended within the last three days and whose results have not been shown yet
            val lastLottery = data.filter { result ->
                val now = System.currentTimeMillis()
                val lotteryExpiration = TimeUtil.getUTCMillis(
                    TimeUtil.centralEuropeanTimeZoneId,
                    result.lottery.end_date,
                    "yyy-MM-dd'T'HH:mm:ssXXX"
                )
                // The window is 3*24*60*60*1000 = 259,200,000 ms. A lottery that ended one day ago
                // passes; one ending in the future or four days ago does not.
                !((now > lotteryExpiration + 3 * 24 * 60 * 60 * 1000) || (now <= lotteryExpiration || prefs.lotteryResultsDisplayed.contains(
                    (result.lottery.id ?: 0).toLong()
                )))
            }.maxByOrNull {
                TimeUtil.getUTCMillis(
                    TimeUtil.centralEuropeanTimeZoneId,
                    it.lottery.end_date,
                    "yyy-MM-dd'T'HH:mm:ssXXX"
                )
            } ?: return@launch
            // A null lottery id is sent as 0.
            lastLotteryChannel.send(lastLottery.lottery.id ?: 0)
        }
    }

    private fun migrateStepsDatabase() {
        if (prefs.hasMigratedStepsDatabase) return

        viewModelScope.launch(Dispatchers.IO) {
            // If the Couchbase store cannot be opened, the flag is set anyway, so the copy is
            // never tried again.
            val db = try {
                CouchbaseStepsDatabase(App.couchbase)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: run {
                prefs.hasMigratedStepsDatabase = true
                return@launch
            }
            val oldSteps = db.loadAll()
            val newSteps = oldSteps.map { data ->
                val time = data.date.toDateTimeAtStartOfDay(DateTimeZone.UTC)
                val zteStarting = ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(time.millis),
                    ZoneId.systemDefault()
                )
                val date = TimeUtil.getShortFormattedDate(zteStarting)
                // Steps are narrowed to Int; the third and last fields are always 0 and false for
                // copied rows.
                StepsDataModel(
                    data.steps.toInt(),
                    date,
                    0,
                    data.lastReadMilliseconds,
                    data.activeMilliseconds,
                    false
                )
            }
            // Inserting before clear means a failure in between leaves the old rows in place for
            // the next attempt.
            stepsDatabase.stepsDataDao().insertStepsData(newSteps)
            db.clear()
            // Set only once the copy has finished, so an interrupted copy is started again later.
            prefs.hasMigratedStepsDatabase = true
        }
    }
}
