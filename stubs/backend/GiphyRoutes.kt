package backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * Stand-in for Giphy's search API (GET v1/gifs/search, as the Giphy core SDK asks it, which App.giphy() points here
 * with the setting changers.backend): a small catalog of GIFs, the ones whose title or tags hold every word of the
 * query, paged by offset and limit, in Giphy's answer shape (data, pagination, meta). Each GIF is one solid colour,
 * drawn by this server at the size of the rendition asked for (media/{id}/{width}x{height}.gif).
 */
private class Gif(val id: String, val title: String, val tags: List<String>, val colour: Int)

private val gifs = listOf(
    Gif("bike-green", "Green bike ride", listOf("bike", "cycling", "green"), 0x20C040),
    Gif("bike-blue", "Bike to work", listOf("bike", "commute", "work"), 0x1565C0),
    Gif("bike-orange", "Bike bell ring", listOf("bike", "bell"), 0xEF6C00),
    Gif("tree-plant", "Planting a tree", listOf("tree", "nature", "green"), 0x558B2F),
    Gif("walk-park", "Walk in the park", listOf("walk", "park", "nature"), 0x6A1B9A),
    Gif("high-five", "High five", listOf("team", "celebrate"), 0xC62828)
)

private fun gifBytes(colour: Int, width: Int, height: Int): ByteArray {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply { color = Color(colour); fillRect(0, 0, width, height); dispose() }
    return ByteArrayOutputStream().also { ImageIO.write(image, "gif", it) }.toByteArray()
}

internal fun giphyRoutes(r: Routes) {
    r.get("v1/gifs/search") { req, _ ->
        if (req.query["api_key"].isNullOrBlank()) {
            return@get Reply(401, obj("meta" to obj("status" to 401, "msg" to "No API key found in request.")))
        }
        val words = req.query["q"].orEmpty().lowercase().split(" ").filter { it.isNotBlank() }
        val found = gifs.filter { gif -> words.all { word -> (gif.tags + gif.title.lowercase()).any { it.contains(word) } } }
        val offset = req.int("offset", 0).coerceAtLeast(0)
        val page = found.drop(offset).take(req.int("limit", 25).coerceIn(1, 100))
        fun rendition(gif: Gif, width: Int, height: Int) = obj(
            "url" to "${req.baseUrl}/media/${gif.id}/${width}x$height.gif", "width" to width, "height" to height,
            "size" to gifBytes(gif.colour, width, height).size, "frames" to 1
        )
        Reply(200, obj(
            "data" to page.map { gif ->
                obj(
                    "type" to "gif", "id" to gif.id, "title" to gif.title, "tags" to gif.tags,
                    "images" to obj(
                        "original" to rendition(gif, 240, 180), "downsized" to rendition(gif, 240, 180),
                        "fixed_width" to rendition(gif, 200, 150), "fixed_height" to rendition(gif, 267, 200)
                    )
                )
            },
            "pagination" to obj("total_count" to found.size, "count" to page.size, "offset" to offset),
            "meta" to obj("status" to 200, "msg" to "OK", "response_id" to "search-${req.query["q"].orEmpty()}-$offset")
        ))
    }
    r.get("media/*/*") { _, (id, size) ->
        val gif = gifs.firstOrNull { it.id == id } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        val (width, height) = size.removeSuffix(".gif").split("x").map { it.toIntOrNull()?.coerceIn(1, 1000) ?: 1 }
        Reply(200, gifBytes(gif.colour, width, height), "image/gif")
    }
}
