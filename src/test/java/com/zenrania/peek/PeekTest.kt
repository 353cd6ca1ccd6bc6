package com.zenrania.peek

import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.Cache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Link previews: Peek fetches a page once (jsoup), builds the preview from its Open Graph tags and
 * answers later calls from its caches.
 */
@RunWith(RobolectricTestRunner::class)
class PeekTest {
    private lateinit var server: HttpServer
    private var fetches = 0

    @Before
    fun setUp() {
        // Android sets the system user agent; Robolectric does not.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)")
        // Plain HTTP only: the first (https://) attempt of a fetch is dropped after a second.
        System.setProperty("sun.net.httpserver.maxReqTime", "1")
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/article") { exchange ->
            fetches++
            val page = """<html><head><title>Plain title</title>
                <meta property="og:title" content="A greener commute">
                <meta property="og:description" content="Cycling to work saves CO2.">
                <meta property="og:image" content="https://img.example/bike.png">
                </head><body></body></html>""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html")
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        server.createContext("/empty") { exchange ->
            val page = "<html><head></head><body></body></html>".toByteArray()
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        server.start()
        Peek.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun previewComesFromOpenGraphTagsAndIsCached() = runBlocking {
        val preview = Peek.into(url("/article"))!!
        assertEquals("A greener commute", preview.title)
        assertEquals("Cycling to work saves CO2.", preview.description)
        assertEquals("https://img.example/bike.png", preview.picture)

        assertEquals(preview, Peek.into(url("/article")))
        assertEquals(1, fetches)
    }

    @Test
    fun previewIsKeptOnDiskBesideTheHttpCacheForTheNextStart() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // the app's web client keeps its HTTP cache in the cache dir
        Cache(app.cacheDir, 5L * 1024 * 1024).initialize()
        Peek.into(url("/article"))

        // the next start: memory is empty, the disk cache opens again
        Peek.init(app)

        assertEquals("A greener commute", Peek.into(url("/article"))?.title)
        assertEquals(1, fetches)
    }

    @Test
    fun pageWithoutTitleOrDescriptionGivesNoPreview() = runBlocking {
        assertNull(Peek.into(url("/empty")))
    }
}
