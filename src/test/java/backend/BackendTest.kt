package backend

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.shared.RepositoryFactory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app as it starts (the App of the manifest, its WebClient, RepositoryFactory, Hilt graph and databases)
 * against the replacement server, which the setting changers.backend points every host at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {

    companion object {
        val server = BackendServer()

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

    @Before
    fun online() = CoreTestSupport.online()

    /** Where the use cases run their work and post their answers, as the screens hand them in. */
    protected val io = CoroutineScope(Dispatchers.IO)
    protected val direct = CoroutineScope(Dispatchers.Unconfined)

    /** A view model as the app's Hilt graph hands it to a screen (an activity's graph under a retained one). */
    protected fun <T : ViewModel> viewModel(type: Class<T>): T {
        val activity = singletonGraph().child("retainedComponentBuilder").child("activityComponentBuilder", Activity())
        val models = activity.child("getViewModelComponentBuilder", SavedStateHandle()) as ViewModelFactoriesEntryPoint
        return type.cast(models.hiltViewModelMap.getValue(type.name).get())
    }

    /** A binding of the app's Hilt singleton graph, as the graph hands it to its classes. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> inGraph(providerField: String): T {
        val singleton = singletonGraph()
        return (singleton.javaClass.getDeclaredField(providerField).apply { isAccessible = true }.get(singleton) as Provider<T>).get()
    }

    private fun singletonGraph() =
        (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).componentManager().generatedComponent()

    /** Builds the child component that [builder] of this (generated, private) component starts. */
    private fun Any.child(builder: String, vararg args: Any): Any {
        var next = javaClass.getMethod(builder).apply { isAccessible = true }.invoke(this)
        if (args.isNotEmpty()) next = next.javaClass.declaredMethods.first { it.parameterCount == 1 }
            .apply { isAccessible = true }.invoke(next, *args)
        return next.javaClass.getMethod("build").apply { isAccessible = true }.invoke(next)
    }

    /** Waits until [data] holds a value that [accepts]; returns it. */
    protected fun <T> valueOf(data: LiveData<T>, accepts: (T) -> Boolean = { true }): T =
        answer { done -> data.observeForever { if (it != null && accepts(it)) done(it) } }

    /** A read's callback that hands its final answer (or its error) to [done]. */
    protected fun <T> read(done: (Any?) -> Unit) = object : ReadEntity.Callback<T> {
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: T) = done(throwable)
        override fun onError(throwable: Throwable) = done(throwable)
        override fun onSuccess(entity: T) = done(entity)
    }
}

/** Registers a new user (by default of the demo company), signs it in as the app does and stores its profile. */
fun register(passphrase: String? = "demo-company", refereeId: Long? = null): Long {
    val created = WebClient.forSst.create(IUserApi::class.java).createUser(
        IUserApi.CreateUserRequestData(
            "Ada", "Lovelace", "ada-${UUID.randomUUID()}@mail.example", "secret-password", passphrase, null, false, refereeId?.toString() ?: "", null
        )
    ).execute().body()!!.data
    AuthStorageService.save(created.token)
    onIo { RepositoryFactory.createProfileRepository().fresh() }
    return created.user.id
}

/** Runs blocking repository work off the main thread, as the use cases do (Room refuses the main thread). */
fun <T> onIo(work: () -> T): T = runBlocking(Dispatchers.IO) { work() }

/** Starts a job and waits for what it hands to its callback; a Throwable handed over fails the test. */
@Suppress("UNCHECKED_CAST")
fun <T> answer(start: ((Any?) -> Unit) -> Unit): T {
    val latch = CountDownLatch(1)
    val box = AtomicReference<Any?>()
    start { box.set(it); latch.countDown() }
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (latch.await(50, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle()
            (box.get() as? Throwable)?.let { throw AssertionError(it) }
            return box.get() as T
        }
    }
    throw AssertionError("no answer")
}
