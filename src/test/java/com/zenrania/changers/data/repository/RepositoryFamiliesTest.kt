package com.zenrania.changers.data.repository

import androidx.room.Room
import backend.BackendServer
import com.zenrania.changers.data.repository.habittracker.HabitsRepository
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.data.repository.settings.TrackingStatusesRepository
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.storage.room.latestLocation.LatestLocationDatabase
import com.zenrania.changers.data.storage.room.rewards.OffersDatabase
import com.zenrania.changers.data.storage.room.rewards.RewardsDatabase
import com.zenrania.changers.data.web.rewards.RewardsWebApi
import com.zenrania.changers.data.web.settings.SourcesApiImpl
import com.zenrania.changers.data.web.shared.WebClientBuilder
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * One job per repository family: the answer of the replacement server, read through the app's own clients,
 * lands in the Room databases and is read back from there. The calls run on an IO thread, as the use cases
 * run them (Room refuses the main thread).
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryFamiliesTest {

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

    /** Where the signed-in user's token is kept, as the app's auth storage keeps it. */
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
    fun anEnabledTrackingSourceIsStoredAndReadBack() = runBlocking(Dispatchers.IO) {
        SourcesApiImpl(token, activity).enable(TransactionType.ACTIVITY_WALKING, TrackingSource.STEP_COUNTER)
        TrackingStatusesRepository(token, room, activity).fresh()

        val stored = room.trackingStatusDao().getAllTrackingStatus()
        assertEquals(TrackingSource.STEP_COUNTER, stored.first { it.activityId == TransactionType.ACTIVITY_WALKING }.sourceId)
        val readBack = TrackingStatusesRepository(token, room, activity).load()
        assertEquals(stored.map { it.activityId to it.sourceId }, readBack.map { it.activityId to it.sourceId })
    }

    @Test
    fun fitbitConnectsThroughItsTokenExchange() = runBlocking(Dispatchers.IO) {
        val statuses = SourcesApiImpl(token, activity).authenticateFitbit("fitbit-code-${UUID.randomUUID()}")
        assertEquals(TrackingSource.FITBIT, statuses.first { it.activityId == TransactionType.ACTIVITY_WALKING }.sourceId)
    }

    @Test
    fun habitsAndTheirActivitiesAreStoredAndReadBack() = runBlocking(Dispatchers.IO) {
        val repository = HabitsRepository(token, room, sst)
        val habits = repository.fresh("custom_activity", null)

        assertTrue(habits.isNotEmpty())
        assertEquals(habits.map { it.id }.toSet(), repository.load("custom_activity", null).map { it.id }.toSet())
        habits.forEach { assertEquals(it.actionId, room.customActivitySpecDao().getCustomActivitySpec(it.actionId).id) }
    }

    @Test
    fun offersAreCachedAndReadFromTheCache() = runBlocking(Dispatchers.IO) {
        val repository = RewardsRepository(
            Room.inMemoryDatabaseBuilder(context, RewardsDatabase::class.java).build(),
            Room.inMemoryDatabaseBuilder(context, OffersDatabase::class.java).build(),
            Room.inMemoryDatabaseBuilder(context, LatestLocationDatabase::class.java).build(),
            RewardsWebApi(WebClientBuilder("https://api.rewards.example/api/v1/").build(context)),
            token
        )
        val offers = repository.getOffersWithClimatePartners(20, 0, null, null, false)

        assertTrue(offers.isNotEmpty())
        // without a token the server would refuse: the second read can only come from the cache
        token.save("")
        assertEquals(offers.map { it.offer.offerId }, repository.getOffersWithClimatePartners(20, 0, null, null, false).map { it.offer.offerId })
    }
}
