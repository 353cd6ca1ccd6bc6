/*
 * Builds a real ProfileWebApi over the app's own client and feeds its exceptionFrom hand-made
 * error responses, checking which app exception each one becomes. The call from readProfile only
 * gives exceptionFrom its second argument; the test never executes it.
 */
package com.zenrania.changers.data.web

import com.zenrania.changers.data.repository.AppVersionException
import com.zenrania.changers.data.repository.UnknownException
import com.zenrania.changers.data.web.shared.WebClientBuilder
import com.zenrania.changers.data.web.user.ProfileWebApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

/**
 * The server's error answers, read with the app's own client, become the app's exceptions: both version codes
 * (2030 unsupported app version, 2023 invalid user agent) stop the app as outdated.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorMappingTest {

    private val webApi = ProfileWebApi(WebClientBuilder("https://sst.backend.example/api/").build(RuntimeEnvironment.getApplication()))
    private val call = webApi.readProfile("token")

    /**
     * Wraps any text as an application/json error body under the given HTTP status, so valid and
     * invalid bodies go through the same path into exceptionFrom.
     */
    private fun answer(status: Int, json: String) =
        Response.error<Any>(status, json.toResponseBody("application/json".toMediaType()))

    @Test
    fun outdatedVersionAnswersBecomeAppVersionException() {
        // Both codes arrive under the same HTTP 400 and the same envelope, so only the status
        // field inside the body can lead to AppVersionException.
        for (code in listOf(2030, 2023)) {
            val error = webApi.exceptionFrom(answer(400, """{"success":false,"status":$code,"data":null}"""), call)
            assertTrue("status $code", error is AppVersionException)
        }
    }

    @Test
    fun anUnmappedAnswerKeepsTheHttpStatus() {
        // A body that is not JSON at all must still give an UnknownException, and it must keep the
        // HTTP status it came with, 418 here.
        val error = webApi.exceptionFrom(answer(418, "not json"), call)
        assertEquals(418, (error as UnknownException).httpError)
    }
}
