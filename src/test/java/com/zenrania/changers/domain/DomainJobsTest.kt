/*
 * Runs the app's real use cases and ViewModels end to end against the server set up by
 * BackendTest, one feature per test. Most tests first call register, which returns the new user's
 * id; AuthStorageService then holds the token that later authenticated calls send. Tests that act
 * as two users save one token and put it back by hand. Each use case gets an io scope, a direct
 * scope, a repository or web api and a callback. Every callback hands its outcome, a value or a
 * Throwable, to the done of answer, and the test checks the typed result of answer.
 */
package com.zenrania.changers.domain

import backend.BackendTest
import backend.answer
import backend.onIo
import backend.register
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.viewmodel.DailyStepGoalViewModel
import com.zenrania.changers.data.viewmodel.habittracker.HabitsViewModel
import com.zenrania.changers.data.web.kudos.SendKudosWebApi
import com.zenrania.changers.data.web.notification.NotificationWebApi
import com.zenrania.changers.data.web.onboarding.JoinTeamFromDeepLinkWebApi
import com.zenrania.changers.data.web.onboarding.PassphraseWebApi
import com.zenrania.changers.data.web.settings.FitbitApi
import com.zenrania.changers.data.web.settings.SourcesApiImpl
import com.zenrania.changers.data.web.shared.toBackend
import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.ReminderSettings
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.badges.BadgeCategory
import com.zenrania.changers.domain.model.carsettings.FuelType
import com.zenrania.changers.domain.model.carsettings.MobilitySettings
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeTodayData
import com.zenrania.changers.domain.model.homeOffice.UpdateHomeOfficeData
import com.zenrania.changers.domain.model.kudos.KudosTheme
import com.zenrania.changers.domain.model.notification.Notification
import com.zenrania.changers.domain.model.notification.NotificationCategory
import com.zenrania.changers.domain.model.notification.NotificationData
import com.zenrania.changers.domain.model.notification.NotificationStats
import com.zenrania.changers.domain.model.notification.ReferralResponse
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.badges.ReadBadgeCategories
import com.zenrania.changers.domain.usecase.customactivity.AddCustomActivity
import com.zenrania.changers.domain.usecase.customactivity.ReadCustomActivitySpecs
import com.zenrania.changers.domain.usecase.homeOffice.todayData.ReadHomeOfficeTodayData
import com.zenrania.changers.domain.usecase.homeOffice.todayData.SaveHomeOfficeTodayData
import com.zenrania.changers.domain.usecase.kudos.ReadKudosThemes
import com.zenrania.changers.domain.usecase.kudos.SendKudos
import com.zenrania.changers.domain.usecase.manualentry.CreateManualEntries
import com.zenrania.changers.domain.usecase.notification.MarkAllNotificationsAsSeen
import com.zenrania.changers.domain.usecase.notification.ReadNotificationStats
import com.zenrania.changers.domain.usecase.notification.ReadNotifications
import com.zenrania.changers.domain.usecase.onboarding.JoinTeamFromDeepLink
import com.zenrania.changers.domain.usecase.onboarding.ValidatePassphrase
import com.zenrania.changers.domain.usecase.settings.DisconnectSource
import com.zenrania.changers.domain.usecase.settings.EnableFitbit
import com.zenrania.changers.domain.usecase.settings.EnableStepCounter
import com.zenrania.changers.domain.usecase.settings.ReadCarTypesList
import com.zenrania.changers.domain.usecase.settings.SetCarFuel
import com.zenrania.changers.domain.usecase.settings.SetCarpooling
import com.zenrania.changers.domain.usecase.settings.StopCarpooling
import com.zenrania.changers.domain.usecase.statistics.ReadCurrentUserStatistics
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.sync.LastAdded
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.shared.RepositoryFactory
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * Each group of use cases as its screen runs it: the real use case, the app's repository or web api, the
 * replacement server.
 */
class DomainJobsTest : BackendTest() {

    @Test
    fun aPassphraseOpensItsOrganisationAndAnUnknownOneNothing() {
        // Each match outcome becomes its own string, so one assertEquals shows which callback
        // fired. Errors reach done as Throwables, never as one of the compared strings.
        fun validate(text: String) = answer<String> { done ->
            ValidatePassphrase(object : ValidatePassphrase.Callback {
                override fun onError(ex: Throwable) = done(ex)
                override fun onConnectionError(ex: Throwable) = done(ex)
                override fun onNothingMatches() = done("nothing")
                override fun onEmailMatches() = done("email")
                override fun onPassphraseMatches(passphrase: String) = done("passphrase $passphrase")
            }, io, direct, PassphraseWebApi(WebClient.forSst), text).perform()
        }
        // A known passphrase is echoed back through onPassphraseMatches, a text shaped like an
        // email address gives onEmailMatches, and an unknown text gives onNothingMatches.
        assertEquals("passphrase demo-company", validate("demo-company"))
        assertEquals("email", validate("someone@company.example"))
        assertEquals("nothing", validate("no-such-organisation"))
    }

    @Test
    fun aPassphraseCheckThatCannotReachTheServerReportsAConnectionError() {
        // WebClient.forSst is read only after the property has been changed, so this api targets
        // port 1 on the loopback address, which is expected to refuse the connection. The test
        // then requires onConnectionError and not onError.
        val backend = System.getProperty("changers.backend")
        System.setProperty("changers.backend", "http://127.0.0.1:1")
        try {
            val outcome = answer<String> { done ->
                ValidatePassphrase(object : ValidatePassphrase.Callback {
                    override fun onError(ex: Throwable) = done("error")
                    override fun onConnectionError(ex: Throwable) = done("connection error")
                    override fun onNothingMatches() = done("nothing")
                    override fun onEmailMatches() = done("email")
                    override fun onPassphraseMatches(passphrase: String) = done("passphrase")
                }, io, direct, PassphraseWebApi(WebClient.forSst), "demo-company").perform()
            }
            assertEquals("connection error", outcome)
        } finally {
            // Restores the previous backend address even when the assertion fails, so the tests
            // that run later reach the server again.
            System.setProperty("changers.backend", backend)
        }
    }

    @Test
    fun theStepCounterThenFitbitTakeOverWalkingAndDisconnectingLeavesManualTracking() {
        register()
        val sources = RepositoryFactory.createTrackingStatusesRepository()
        val api = SourcesApiImpl(AuthStorageService, WebClient.forActivity)
        // Finds the source currently tracking walking. first throws if the list has no walking
        // status, and that fails the test.
        fun walkingSource(list: List<TrackingStatus>) = list.first { it.activityId == TransactionType.ACTIVITY_WALKING }.sourceId

        // Enabling the step counter must hand walking to STEP_COUNTER in the list that onSuccess
        // returns.
        val enabled = answer<List<TrackingStatus>> { done ->
            EnableStepCounter(object : EnableStepCounter.Callback {
                override fun onError(throwable: Throwable) = done(throwable)
                override fun onSuccess(newSources: List<TrackingStatus>) = done(newSources)
            }, io, direct, sources, api).perform()
        }
        assertEquals(TrackingSource.STEP_COUNTER, walkingSource(enabled))

        // the code that Fitbit's authorisation page sends to the app's redirect is exchanged for its token, and Fitbit takes walking over
        val code = onIo {
            // Redirects are not followed, so the Location header of the authorization answer can
            // be read. Everything after code= in it is the authorization code that EnableFitbit
            // exchanges.
            OkHttpClient.Builder().followRedirects(false).build()
                .newCall(Request.Builder().url(toBackend(FitbitApi.authUrl().toHttpUrl())).build()).execute().header("Location")!!
        }.substringAfter("code=")
        val fitbit = answer<List<TrackingStatus>> { done ->
            EnableFitbit(object : EnableFitbit.Callback {
                // A request for authorization, or a failed one, means the code was not accepted,
                // so both end the wait with an AssertionError.
                override fun onFitbitAuthNeeded() = done(AssertionError("auth needed"))
                override fun onFitbitAuthFailed() = done(AssertionError("auth failed"))
                override fun onError(throwable: Throwable) = done(throwable)
                override fun onSuccess(newSources: List<TrackingStatus>) = done(newSources)
            }, io, direct, sources, code, api).perform()
        }
        assertEquals(TrackingSource.FITBIT, walkingSource(fitbit))

        val disconnected = answer<List<TrackingStatus>> { done ->
            DisconnectSource(object : DisconnectSource.Callback {
                override fun onSuccess(newSources: List<TrackingStatus>) = done(newSources)
                override fun onError(throwable: Throwable) = done(throwable)
            }, TransactionType.ACTIVITY_WALKING, io, direct, api, sources).perform()
        }
        // Disconnecting the source must put walking back on MANUAL, both in the list the callback
        // gets and in the stored copy checked next.
        assertEquals(TrackingSource.MANUAL, walkingSource(disconnected))
        // load reads the repository's stored list, so this check only passes if DisconnectSource
        // saved its new list.
        assertEquals(TrackingSource.MANUAL, walkingSource(onIo { sources.load()!! }))
    }

    @Test
    fun theCarsFuelAndCarpoolingAreStoredAndCarpoolingStopped() {
        register()
        val settings = RepositoryFactory.mobilitySettingsRepository()
        // The read is forced, and the last fuel type in the list is used. last throws if the list
        // is empty.
        val fuel = answer<List<FuelType>> { done ->
            ReadCarTypesList(read(done), io, direct, RepositoryFactory.carTypeRepository(), LastSynced, LastFailure, true).perform()
        }.last()
        // SetCarFuel stores the chosen fuel together with a consumption of 6.5. SetCarpooling then
        // stores 3 and 50, which the check below reads back as poolingQuantity and
        // poolingPercentage.
        answer<MobilitySettings> { done ->
            SetCarFuel(object : SetCarFuel.Callback {
                override fun onSuccess(carSettings: MobilitySettings) = done(carSettings)
                override fun onError(throwable: Throwable) = done(throwable)
            }, io, direct, settings, fuel, 6.5f).perform()
        }
        // Carpooling is set after the fuel, so the stored settings must keep both changes, not
        // only the last one.
        answer<MobilitySettings> { done ->
            SetCarpooling(object : SetCarpooling.Callback {
                override fun onSuccess(carSettings: MobilitySettings) = done(carSettings)
                override fun onError(throwable: Throwable) = done(throwable)
            }, io, direct, settings, 3, 50).perform()
        }
        // fresh reads the settings again through the repository instead of using the values the
        // callbacks returned.
        val car = onIo { settings.fresh()!!.first() }
        assertEquals(listOf(fuel.id, 6.5f, true, 3, 50), listOf(car.fuelTypeId, car.fuelConsumption, car.poolingEnabled, car.poolingQuantity, car.poolingPercentage))

        answer<MobilitySettings> { done ->
            StopCarpooling(object : StopCarpooling.Callback {
                override fun onSuccess(carSettings: MobilitySettings) = done(carSettings)
                override fun onError(throwable: Throwable) = done(throwable)
            }, io, direct, settings).perform()
        }
        // Stopping carpooling must turn pooling off while leaving the fuel choice unchanged.
        assertEquals(listOf(false, fuel.id), onIo { settings.fresh()!!.first() }.let { listOf(it.poolingEnabled, it.fuelTypeId) })
    }

    @Test
    fun theCurrentUsersStatisticsAreRead() {
        // The statistics read must report the id that register returned, so the data belongs to
        // the user just created.
        val id = register()
        val statistics = answer<UserStatistics> { done ->
            ReadCurrentUserStatistics(read(done), io, direct, RepositoryFactory.createUserStatisticsRepository(), LastSynced, LastFailure, true).perform()
        }
        assertEquals(id, statistics.id)
    }

    @Test
    fun aReferralIsNotifiedListedAndMarkedSeen() {
        // The first user is the referee. The second register passes the referee's id, and
        // afterwards the referee's token is restored, so the following reads run as the referee.
        val refereeId = register()
        val refereeToken = AuthStorageService.load()!!
        register(refereeId = refereeId)
        AuthStorageService.save(refereeToken)

        // Declared as a function so that each call runs a new read. The second call therefore sees
        // the effect of marking everything seen.
        fun stats() = answer<NotificationStats> { done ->
            ReadNotificationStats(read(done), io, direct, RepositoryFactory.createNotificationStatsRepository(), LastSynced, LastFailure).perform()
        }
        assertEquals(1, stats().unseen)
        val notifications = answer<List<Notification>> { done ->
            ReadNotifications(read(done), io, direct, RepositoryFactory.createNotificationsRepository(), LastSynced, LastFailure).perform()
        }
        // single also fails unless there is exactly one notification, so the referral must be the
        // only one.
        assertEquals(NotificationCategory.REFERRAL, notifications.single().category)
        assertTrue(notifications.single().data is NotificationData.Invitee)

        answer<String> { done ->
            MarkAllNotificationsAsSeen(object : MarkAllNotificationsAsSeen.Callback {
                override fun onSuccess() = done("seen")
                override fun onError(t: Throwable) = done(t)
            }, io, direct, NotificationWebApi(WebClient.forSst, AuthStorageService)).perform()
        }
        assertEquals(0, stats().unseen)
    }

    @Test
    fun kudosInAThemeReachTheColleaguesNotifications() {
        // The colleague registers first and their token is kept. The second register makes the
        // sender the current user for ReadKudosThemes and SendKudos.
        val colleague = register()
        val colleagueToken = AuthStorageService.load()
        register()
        val theme = answer<List<KudosTheme>> { done ->
            ReadKudosThemes(read(done), io, direct, LastSynced, LastFailure, RepositoryFactory.createKudosThemesRepository()).perform()
        }.first()
        // Writes a three-byte file to the app's cache directory and passes it to SendKudos as its
        // image file.
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "kudos.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The colleague's id is the recipient, and the first theme's slug is passed with !!, so a
        // theme without a slug fails the test.
        answer<Any?> { done ->
            SendKudos(SendKudosWebApi(WebClient.forSst, AuthStorageService), read(done), io, direct, "n/a", "recognition", image,
                colleague, theme.slug!!, 0, "Thank you!", false, null, null).perform()
        }

        // Restoring the colleague's token makes ReadNotifications return the recipient's list.
        // That list must hold exactly one notification, of category RECOGNITION.
        AuthStorageService.save(colleagueToken)
        val notifications = answer<List<Notification>> { done ->
            ReadNotifications(read(done), io, direct, RepositoryFactory.createNotificationsRepository(), LastSynced, LastFailure).perform()
        }
        assertEquals(listOf(NotificationCategory.RECOGNITION), notifications.map { it.category })
    }

    @Test
    fun aHabitReminderIsCreatedAndReadBack() {
        register()
        val habits = viewModel(HabitsViewModel::class.java)
        // The predicate passed to valueOf requires a non-empty map, and the first key of that map
        // is the habit to change.
        val habit = valueOf(habits.getHabits()) { it.isNotEmpty() }.keys.first()

        habits.setReminder(habit.id, ReminderSettings(mon = true, time = "08:30", enabled = true))
        // updatedItem holds the habit after the change, and its user reminder must have Monday
        // set.
        assertEquals(true, valueOf(habits.updatedItem)!!.reminder?.user?.mon)

        // the reminder is read back from the habits the screen reloads
        valueOf(habits.getHabits()) { reloaded -> reloaded.keys.any { it.id == habit.id && it.reminder?.user?.time == "08:30" } }
    }

    @Test
    fun aHomeOfficeDayIsSavedAndReadBack() {
        register()
        val today = RepositoryFactory.homeOfficeTodayDataRepository
        // SaveHomeOfficeTodayData takes direct before io, the reverse of the order used by the
        // other use cases here.
        answer<String> { done ->
            SaveHomeOfficeTodayData(today, direct, io, object : SaveHomeOfficeTodayData.Callback {
                override fun onError(t: Throwable) = done(t)
                override fun onTodayDataUpdated() = done("saved")
            }, UpdateHomeOfficeData("home", TransactionType.ACTIVITY_CAR.code)).perform()
        }
        val day = answer<HomeOfficeTodayData> { done ->
            ReadHomeOfficeTodayData(read(done), io, direct, today, LastSynced, LastFailure, true, false).perform()
        }
        assertEquals("home", day.day_schedule)
    }

    @Test
    fun theBadgeCategoriesAreRead() {
        register()
        val categories = answer<List<BadgeCategory>> { done ->
            ReadBadgeCategories(read(done), io, direct, RepositoryFactory.badgesRepository, LastSynced, LastFailure, true, false).perform()
        }
        // Categories may be empty one by one. The test only requires at least one badge across all
        // of them.
        assertTrue(categories.flatMap { it.badges }.isNotEmpty())
    }

    @Test
    fun aCustomActivityIsAddedFromItsSpecOrItsQrCode() {
        register()
        // onCannotRefresh counts as a failure here, so a spec list that comes only from the cache
        // never passes.
        val specs = answer<List<CustomActivitySpec>> { done ->
            ReadCustomActivitySpecs(2, object : ReadCustomActivitySpecs.Callback {
                override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<CustomActivitySpec>) = done(throwable)
                override fun onError(throwable: Throwable) = done(throwable)
                override fun onSuccess(entity: List<CustomActivitySpec>) = done(entity)
            }, io, direct, RepositoryFactory.createCustomSpecsRepository(), LastSynced, LastFailure, true).perform()
        }
        val yoga = specs.first { it.id == 201L }
        // added builds the use case from the callback it is given, so both ways of adding share
        // one callback and one way of waiting.
        fun added(start: (AddCustomActivity.Callback) -> AddCustomActivity) = answer<CreateCustomActivityResponse> { done ->
            start(object : AddCustomActivity.Callback {
                override fun onActivityCreated(customActivity: CreateCustomActivityResponse) = done(customActivity)
                override fun onError(t: Throwable) = done(t)
            }).perform()
        }
        // The cast requires the transactions repository to implement AddCustomActivity.Repository
        // as well. If it does not, the test fails with a ClassCastException.
        val transactions = RepositoryFactory.createTransactionsRepository() as AddCustomActivity.Repository
        // Adding from the spec with 201 as its id and 1800 as the last argument must create
        // activity 201.
        assertEquals(201L, added { AddCustomActivity(yoga, transactions, direct, io, LastAdded, it, 1800) }.activityId)
        // Adding from the text event-check-in with null must create activity 402.
        assertEquals(402L, added { AddCustomActivity("event-check-in", transactions, direct, io, LastAdded, it, null) }.activityId)
    }

    @Test
    fun aDailyGoalIsSavedAndReadBack() {
        register()
        val goals = viewModel(DailyStepGoalViewModel::class.java)
        // loadDailyGoals fills dailyStepsData. stepGoal!! fails the test if the loaded data has no
        // step goal.
        goals.loadDailyGoals()
        val steps = valueOf(goals.dailyStepsData).stepGoal!!

        goals.saveDailyGoal(listOf(steps.copy(goal = 12345)))
        // completeSavingGoal is read before the reload, so the reload comes only after the save
        // has reported back.
        valueOf(goals.completeSavingGoal)
        // Clearing the LiveData means the value read next has to come from the new load, not from
        // the data seen before the save.
        goals.dailyStepsData.value = null
        goals.loadDailyGoals()
        assertEquals(12345, valueOf(goals.dailyStepsData).stepGoal!!.goal)
        // Besides the ViewModel, the goals returned by the repository's load must contain the new
        // goal of 12345.
        assertTrue(onIo { RepositoryFactory.createDailyGoalRepository().load()!! }.any { it.goal == 12345 })
    }

    @Test
    fun aManualWalkIsListedAmongTheTransactions() {
        register()
        // The walk starts three hours ago and lasts one hour, so it lies wholly in the past. The
        // read below spans from one day before to one day after its start.
        val start = DateTime.now().minusHours(3)
        val transactions = RepositoryFactory.createTransactionsRepository()
        answer<Any> { done ->
            CreateManualEntries(object : CreateManualEntries.Callback {
                override fun onSuccess(transactions: List<CreateMobilityActivityResponse>) = done(transactions)
                override fun onError(throwable: Throwable) = done(throwable)
            }, listOf(CreateManualEntries.ManualEntry(
                Distance.fromMeters(5_000.0), start.toString(ISODateTimeFormat.dateTimeNoMillis()),
                start.plusHours(1).toString(ISODateTimeFormat.dateTimeNoMillis()), TransactionType.ACTIVITY_WALKING, start.millis, 3600L
            )), transactions, direct, io).perform()
        }
        val day = ISODateTimeFormat.date()
        // forceRefresh reads the list from the server. An empty customCategoryFilter is passed,
        // and the only transaction type expected back is the walk.
        val listed = answer<List<Transaction>> { done ->
            ReadTransactions(read(done), io, direct, transactions, LastSynced, LastFailure,
                start.minusDays(1).toString(day), start.plusDays(1).toString(day), customCategoryFilter = emptyList(), forceRefresh = true).perform()
        }
        assertEquals(listOf(TransactionType.ACTIVITY_WALKING), listed.map { it.transactionTypeId })
    }

    @Test
    fun aTeamInviteLinkJoinsItsTeam() {
        val userId = register()
        // Takes the last team across all team types the server returns. last throws if there are
        // no teams at all.
        val team = onIo { RepositoryFactory.createTeamTypeRepository().fresh()!! }.flatMap { it.teams.orEmpty() }.last()
        // The team id is passed as a string, with the last two arguments null.
        answer<ReferralResponse> { done ->
            JoinTeamFromDeepLink(object : JoinTeamFromDeepLink.Callback {
                override fun onSuccess(response: ReferralResponse) = done(response)
                override fun onError(throwable: Throwable) = done(throwable)
            }, io, direct, JoinTeamFromDeepLinkWebApi(WebClient.forSst, AuthStorageService), team.id.toString(), null, null).perform()
        }
        // A fresh read of the user's teams must list exactly the joined team.
        assertEquals(listOf(team.id), onIo { RepositoryFactory.createTeamRepository().fresh(userId) }.map { it.teamId })
    }
}
