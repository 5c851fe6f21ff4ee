// Stand-in for the vendor API (PlaylistApi), whose host is not in the code: an HTTP server on
// 127.0.0.1 answering `{code, message, data}` (BaseModel) from the request and a data file such as
// example/server.json:
// - /api/app/config: the file's "config" (adConfig, memberInfo);
// - /api/ad/priority: the file's "priority" ad type, with the request's platforms in the order of
//   the file's "priority.platforms";
// - /api/app/verifier: the file's "verifier" texts; it always refuses (isValid false);
// - /api/ad/report (a form) and /api/ad/ecpm/report (JSON): kept in [reports], printed, answered true.
// A part that the file lacks answers code 404 with a message; any other path is HTTP 404.
// Give the app [url] as its ServerUrl setting.
package standin.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder
import standin.LoopbackServer

class ApiStandIn(private val data: JsonObject) : LoopbackServer() {
    /** The reports received, in order: the path and the report's fields. */
    val reports: MutableList<Pair<String, Map<String, String>>> = java.util.Collections.synchronizedList(mutableListOf())

    override fun answer(exchange: HttpExchange) {
        val request = exchange.requestBody.readBytes().decodeToString()
        val (part, answer) = when (exchange.requestURI.path) {
            "/api/app/config" -> "config" to data["config"]
            "/api/ad/priority" -> "priority" to data["priority"]?.asJsonObject?.let { priority(it, JsonParser.parseString(request).asJsonObject) }
            "/api/app/verifier" -> "verifier" to data["verifier"]?.asJsonObject?.deepCopy()?.apply { addProperty("isValid", false) }
            "/api/ad/report" -> "report" to record(exchange.requestURI.path, request.split('&').associate {
                it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            })
            "/api/ad/ecpm/report" -> "report" to record(exchange.requestURI.path, JsonParser.parseString(request).asJsonObject.entrySet().associate {
                it.key to it.value.asString
            })
            else -> return exchange.sendResponseHeaders(404, -1)
        }
        val body = JsonObject().apply {
            addProperty("code", if (answer == null) 404 else 200)
            addProperty("message", if (answer == null) "$part is not in the data file" else "success")
            add("data", answer)
        }
        send(exchange, "application/json; charset=utf-8", body.toString().encodeToByteArray())
    }

    private fun record(path: String, fields: Map<String, String>): JsonElement {
        reports += path to fields
        println("vendor API stand-in: $path $fields")
        return JsonPrimitive(true)
    }

    private fun priority(priority: JsonObject, request: JsonObject): JsonElement {
        val asked = request["platforms"]?.asJsonArray?.map { it.asString }.orEmpty()
        val platforms = JsonArray().apply { priority["platforms"].asJsonArray.filter { it.asString in asked }.forEach(::add) }
        return JsonObject().apply {
            add("adType", priority["adType"])
            add("platforms", platforms)
        }
    }

    companion object {
        fun start(file: File) = ApiStandIn(JsonParser.parseString(file.readText()).asJsonObject)
    }
}
