/*
 * Drives the Google Fit walking path end to end against a local backend; setUp signs in and loads
 * the profile first. A Google account is stored as the default sign-in, GoogleFitReader activates
 * walking from a themed activity, and the test waits until Room lists walking with GOOGLE_FIT as
 * its source. It then inserts one step-count data point through the Fit history client and runs
 * the data-submission sync task. Finally it waits until Room holds a walking transaction whose
 * quantity equals those steps converted to whole metres.
 */
package com.zenrania.changers.service.thirdpart

import android.accounts.Account
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.sync.SyncTaskFactory
import com.zenrania.changers.view.shared.RepositoryFactory
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Google Fit as the walking source: once the user has granted Fit access, the app makes Fit its
 * walking source on the server, and the sync's data submission reads the day's steps recorded on
 * the device and submits them as a walking activity, which the app then reads back.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleFitReaderTest {
    private lateinit var server: BackendServer
    /**
     * A getter, so each use reads the application of the current Robolectric run instead of one
     * captured at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = CoreTestSupport.startBackend()
        CoreTestSupport.signInWithAccount()
        RepositoryFactory.createProfileRepository().load()
    }

    @After
    fun tearDown() = CoreTestSupport.stopBackend(server)

    @Test
    fun submitsTheStepsGoogleFitRecorded() {
        val google = GoogleSignInAccount.fromAccount(Account("ada@gmail.example", "com.google"))!!
        // Stores the account in Play services' sign-in storage, so the Fit clients and the reader
        // have a signed-in Google account without a sign-in screen.
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(google, GoogleSignInOptions.DEFAULT_SIGN_IN)
        // The AppCompat theme is set before setup because AppCompatActivity throws when it builds
        // its views under a non-AppCompat theme.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        GoogleFitReader(AuthStorageService).checkPermissionsAndActivate(screen, listOf(TransactionType.ACTIVITY_WALKING))
        CoreTestSupport.waitFor("Google Fit tracks walking") {
            runBlocking(Dispatchers.IO) { App.room.trackingStatusDao().getAllTrackingStatus() }
                .any { it.activityId == TransactionType.ACTIVITY_WALKING && it.sourceId == TrackingSource.GOOGLE_FIT }
        }

        val steps = DataSet.create(DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .setType(DataSource.TYPE_RAW).setStreamName("steps").build())
        // The data point starts ten minutes after local midnight and lasts 600 000 ms (ten
        // minutes), so it falls entirely within today.
        val morning = LocalDate.now().toDateTimeAtStartOfDay().plusMinutes(10).millis
        steps.add(steps.createDataPoint().setTimeInterval(morning, morning + 600_000, TimeUnit.MILLISECONDS)
            .also { it.getValue(Field.FIELD_STEPS).setInt(1234) })
        Fitness.getHistoryClient(app, google).insertData(steps)

        // The expected quantity: the distance Distance.fromSteps gives for 1234 steps, rounded to
        // the nearest whole metre to match the transaction's integer quantity.
        val walked = Distance.fromSteps(1234.0).meters.roundToInt()
        SyncTaskFactory(AuthStorageService, null).forDataSubmission().execute()
        // Given a longer limit of 20, because the steps must first be submitted to the server and
        // then come back into Room before this can hold.
        CoreTestSupport.waitFor("the steps submitted and read back", 20) {
            runBlocking(Dispatchers.IO) { App.room.transactionDao().getAllTransactions() }
                .any { it.transactionTypeId == TransactionType.ACTIVITY_WALKING && it.quantity == walked }
        }
    }
}
