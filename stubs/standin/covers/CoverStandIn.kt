// Stand-in for the online artist-cover search (a Discogs-shaped database search), whose host is not
// in the code: an HTTP server on 127.0.0.1 that
// - answers GET /database/search?q=NAME with the covers of the catalogue's artists whose name holds
//   NAME, ignoring case, as {"results": [{"id", "title", "cover_image"}]} (none: an empty list);
// - serves /covers/RRGGBB.png as a plain 300×300 PNG of that colour, made on request.
// The catalogue holds the example artists; one of its covers is a .gif, which it doesn't serve.
// Give the app [url] as its CoverSearchUrl setting.
package standin.covers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import javax.imageio.ImageIO
import standin.LoopbackServer

class CoverStandIn : LoopbackServer() {
    override fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val colour = Regex("/covers/([0-9a-f]{6})\\.png").matchEntire(path)?.groupValues?.get(1)
        when {
            // Only q is read here, while Discogs also honours parameters such as type, page and
            // per_page and adds a pagination object to its answer, which this stub leaves out.
            path == "/database/search" -> send(exchange, "application/json", search(query(exchange)["q"].orEmpty()).toString().encodeToByteArray())
            colour != null -> send(exchange, "image/png", png(colour))
            else -> exchange.sendResponseHeaders(404, -1)
        }
    }

    private fun query(exchange: HttpExchange) = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun search(name: String) = JsonObject().apply {
        val results = JsonArray()
        CATALOGUE.filterKeys { name.isNotBlank() && it.contains(name.trim(), ignoreCase = true) }.forEach { (artist, covers) ->
            covers.forEach { cover ->
                results.add(JsonObject().apply {
                    addProperty("id", results.size() + 1)
                    addProperty("title", artist)
                    addProperty("cover_image", "${url}covers/$cover")
                })
            }
        }
        add("results", results)
    }

    private fun png(colour: String): ByteArray {
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(colour.toInt(16)); fillRect(0, 0, 300, 300); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    companion object {
        /** Each artist's covers, in the search's order. */
        val CATALOGUE = mapOf(
            "The Walkers" to listOf("walkers.gif", "c0392b.png", "2e86c1.png"),
            "Nova Lane" to listOf("8e44ad.png", "27ae60.png", "f39c12.png")
        )
    }
}
