package com.zenrania.changers.data.repository

import androidx.room.Room
import backend.BackendServer
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.zenrania.changers.data.repository.dailygoal.DailyGoalRepository
import com.zenrania.changers.data.repository.settings.CarTypeRepository
import com.zenrania.changers.data.repository.settings.MobilitySettingsRepository
import com.zenrania.changers.data.repository.statistics.UserStatisticsRepository
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.repository.user.ReferralRepository
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.shared.WebClientBuilder
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.domain.repository.Repository
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The repository families that compile once the domain part's nullable Repository lands: profile and referral,
 * statistics (Room), car settings (written and read back on the server), and the daily goal (Couchbase Lite).
 */
@RunWith(RobolectricTestRunner::class)
class BlockedFamiliesTest {

    companion object {
        private val server = BackendServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            System.setProperty("changers.backend", server.start())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("changers.backend")
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    private val sst = WebClientBuilder("https://sst.backend.example/api/").build(context)
    private val activity = WebClientBuilder("https://activity.backend.example/api/").build(context)
    private val room = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()

    private val token = object : Repository<String> {
        var value = ""
        override fun fresh() = value
        override fun load() = value
        override fun save(entity: String) {
            value = entity
        }
    }

    @Before
    fun register() = runBlocking(Dispatchers.IO) {
        val created = sst.create(IUserApi::class.java).createUser(
            IUserApi.CreateUserRequestData("Ada", "Lovelace", "ada-${UUID.randomUUID()}@mail.example",
                "secret-password", null, null, false, "", null)
        ).execute()
        token.save(created.body()!!.data.token)
    }

    @Test
    fun profileAndReferralAreStoredAndReadBack() = runBlocking(Dispatchers.IO) {
        val fresh = ProfileRepository(token, room, sst).fresh()!!
        assertEquals("Ada", ProfileRepository(token, room, sst).load()!!.user.firstname)
        assertEquals(fresh.user.id, room.profileDao().getProfile().user.id)

        val referral = ReferralRepository(token, room, sst).fresh()!!
        assertEquals(referral.totalReferrals, ReferralRepository(token, room, sst).load()!!.totalReferrals)
    }

    @Test
    fun userStatisticsAreStoredAndReadBack() = runBlocking(Dispatchers.IO) {
        // the statistics are the signed-in user's, whose id comes from the stored profile
        ProfileRepository(token, room, sst).fresh()
        val repository = UserStatisticsRepository(token, room, activity)
        val stats = repository.fresh()!!
        assertEquals(stats.id, repository.load()!!.id)
    }

    @Test
    fun chosenCarFuelIsSavedAndReadBack() = runBlocking(Dispatchers.IO) {
        val fuelType = CarTypeRepository(token, activity).fresh()!!.last()
        val repository = MobilitySettingsRepository(token, activity)
        repository.save(listOf(repository.fresh()!!.first().copy(fuelTypeId = fuelType.id, fuelConsumption = 6.5f)))
        assertEquals(fuelType.id, repository.fresh()!!.first().fuelTypeId)
    }

    @Test
    fun aSavedDailyGoalIsReadBackFromCouchbase() = runBlocking(Dispatchers.IO) {
        val repository = DailyGoalRepository(token, Database("changers", DatabaseConfiguration(context)), activity)
        val goal = repository.fresh()!!.first()
        repository.saveDailGoal(listOf(goal.copy(goal = 12345)))
        assertEquals(12345, repository.load()!!.first { it.id == goal.id }.goal)
    }
}
