package com.zenrania.changers

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkInfo.DetailedState
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.BackendServer
import com.google.android.gms.security.ProviderInstaller
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailureDatabase
import com.zenrania.changers.data.storage.couchbase.LastSyncedDatabase
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.presentation.login.Authenticator
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.pushnotifications.PusherChannelsClient
import com.zenrania.changers.service.webapi.WebClient
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * What the core job tests share: the replacement server on localhost, reached through a network
 * that has internet, a user signed in on it, and waiting while the main looper runs.
 */
object CoreTestSupport {

    /**
     * A new install in a new process: Robolectric makes a new App and data folder for each test, but
     * Kotlin objects (the token cache, the onboarding, App.room, App.couchbase) outlive them.
     */
    fun freshProcess() {
        AuthStorageService.save("")
        runBlocking(Dispatchers.IO) { App.room.clearAllTables() }
        // App.couchbase outlives the test too: a new install has read nothing yet.
        LastSyncedDatabase(App.couchbase).clear()
        LastFailureDatabase(App.couchbase).clear()
        OnboardingController.refreshOnboarding()
        freshPusherClient()
        freshSnackbars()
        freshBroadcasts()
    }

    /**
     * Local broadcasts as a new process has them: LocalBroadcastManager (a static singleton) still holds the receivers
     * of earlier tests' screens, which are never stopped, and a broadcast (the unit change) would refresh them all at
     * once, enough blocking reads to take every IO thread.
     */
    fun freshBroadcasts() {
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Snackbars as a new process has them: Material's SnackbarManager (a static singleton) may still hold an
     * earlier test's snackbar as shown, whose timeout went with that test's looper, and queue a later one behind it.
     */
    fun freshSnackbars() {
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    /** The Pusher client as a new process has it, built on first use: an earlier test's client is bound to that test's server and token. */
    private fun freshPusherClient() {
        runCatching { PusherChannelsClient.disconnect() }
        val type = PusherChannelsClient::class.java
        val lazy = type.getDeclaredField("pusherInstance\$delegate").apply { isAccessible = true }.get(null)
        val build = type.declaredMethods.single { it.name.startsWith("pusherInstance_delegate\$lambda") }.apply { isAccessible = true }
        val unset = Class.forName("kotlin.UNINITIALIZED_VALUE", true, lazy.javaClass.classLoader).getField("INSTANCE").get(null)
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, { build.invoke(null) })
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, unset)
    }

    fun startBackend(): BackendServer {
        freshProcess()
        online()
        return BackendServer().also { System.setProperty("changers.backend", it.start()) }
    }

    fun stopBackend(server: BackendServer) {
        server.stop()
        System.clearProperty("changers.backend")
    }

    /** On Wi-Fi with internet: Robolectric's default network lacks the capability the app checks before a request. */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Registers a user of the demo company and stores its token as the app does after a login. */
    fun signIn(): String {
        val created = WebClient.forSst.create(IUserApi::class.java).createUser(
            IUserApi.CreateUserRequestData(
                "Ada", "Lovelace", "ada-${UUID.randomUUID()}@mail.example", "secret-password", "demo-company", null,
                false, "", null
            )
        ).execute().body()!!.data
        AuthStorageService.save(created.token)
        App.prefs().isAuthenticationTokenInvalid = false
        return created.token
    }

    /** Signs in as a login does: the account with its token in AccountManager, the token in the app. */
    fun signInWithAccount(): String {
        val token = signIn()
        val accounts = AccountManager.get(RuntimeEnvironment.getApplication())
        val account = Account("ada@mail.example", Authenticator.ACCOUNT_TYPE)
        accounts.addAccountExplicitly(account, "secret", null)
        accounts.setAuthToken(account, Authenticator.AUTH_TOKEN_TYPE, token)
        return token
    }

    /** A worker built as WorkManager builds it, to be run by the test. */
    fun <W : ListenableWorker> worker(type: Class<W>): W {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") }
        )
        return type.getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(RuntimeEnvironment.getApplication(), params)
    }

    /** Runs the main looper, its clock going with the real one, until [condition] holds or [seconds] pass. */
    fun poll(seconds: Int = 10, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        var holds = condition()
        while (!holds && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            holds = condition()
        }
        return holds
    }

    fun waitFor(what: String, seconds: Int = 10, condition: () -> Boolean) = assertTrue(what, poll(seconds, condition))
}

/** Robolectric's AccountManager lacks notifyAccountAuthenticated, which the login calls on the account it adds. */
@Implements(AccountManager::class)
class AuthenticatingAccountManager : ShadowAccountManager() {
    @Implementation
    fun notifyAccountAuthenticated(account: Account): Boolean = account in getAccounts()
}

/**
 * Play services' security provider, which the host's Play services app installs: here, as on a device with Play
 * services, it counts as installed, so ProviderInstaller.installIfNeededAsync reports onProviderInstalled. Registered
 * for every test in robolectric.properties.
 */
@Implements(ProviderInstaller::class)
class PlayServicesProviderInstaller {
    companion object {
        @JvmStatic
        @Implementation
        fun installIfNeeded(context: Context) = Unit
    }
}
