// Stand-in for the vendor API (VendorApi), whose host is not in the code: an HTTP server on
// 127.0.0.1 answering `{code, message, data}` (BaseModel) from the request and a data file such as
// example/server.json:
// - /api/app/config: the file's "config" (adConfig, memberInfo);
// - /api/ad/priority: the file's "priority" ad type, with the request's platforms in the order of
//   the file's "priority.platforms";
// - /api/app/verifier: the file's "verifier" texts; it always refuses (isValid false);
// - /api/ad/report (a form) and /api/ad/ecpm/report (JSON): kept in [reports], printed, answered true;
// - the store's billing, from the file's "store" (not a billing service, a stand-in that answers
//   unpaid): /api/app/product gives its "product"; /api/app/order/create (pid, payPlatform) a new
//   unpaid order of that product, payType the requested platform, payParams the file's "pay"
//   (the pay page's url on another host, its referer, the deeplink prefix); /api/app/order/query
//   (orderSn) that order, unpaid, with the config's member info; /api/app/order/recovery (orderSn:
//   a transaction or order number) refuses. Only a test's own call to [markPaid] marks an order or
//   transaction paid: query and recovery then answer it paid, with the file's "member" info.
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
import java.util.concurrent.ConcurrentHashMap
import standin.LoopbackServer

class ApiStandIn(private val data: JsonObject) : LoopbackServer() {
    /** The reports received, in order: the path and the report's fields. */
    val reports: MutableList<Pair<String, Map<String, String>>> = java.util.Collections.synchronizedList(mutableListOf())

    /** The orders created: their number and price. */
    private val orders = ConcurrentHashMap<String, Double>()

    /** The order and transaction numbers marked paid, with the time of payment. */
    private val paid = ConcurrentHashMap<String, Long>()

    /** Marks an order or a transaction paid; only a test calls this, no request can. */
    fun markPaid(number: String) {
        paid[number] = System.currentTimeMillis()
    }

    override fun answer(exchange: HttpExchange) {
        val request = exchange.requestBody.readBytes().decodeToString()
        val form by lazy { request.split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") } }
        val store = data["store"]?.asJsonObject
        val (part, answer) = when (exchange.requestURI.path) {
            "/api/app/config" -> "config" to data["config"]
            "/api/ad/priority" -> "priority" to data["priority"]?.asJsonObject?.let { priority(it, JsonParser.parseString(request).asJsonObject) }
            "/api/app/verifier" -> "verifier" to data["verifier"]?.asJsonObject?.deepCopy()?.apply { addProperty("isValid", false) }
            "/api/ad/report" -> "report" to record(exchange.requestURI.path, form)
            "/api/ad/ecpm/report" -> "report" to record(exchange.requestURI.path, JsonParser.parseString(request).asJsonObject.entrySet().associate {
                it.key to it.value.asString
            })
            "/api/app/product" -> "store" to store?.get("product")
            "/api/app/order/create" -> "store" to store?.let {
                if (form["pid"] != it["product"].asJsonObject["id"].asString) return reply(exchange, 404, "no product ${form["pid"]}", null)
                create(it, form["payPlatform"].orEmpty())
            }
            "/api/app/order/query" -> "store" to store?.let {
                val number = form["orderSn"].orEmpty()
                order(it, number, orders[number] ?: return reply(exchange, 404, "no order $number", null))
            }
            "/api/app/order/recovery" -> "store" to store?.let {
                val number = form["orderSn"].orEmpty()
                if (!paid.containsKey(number)) return reply(exchange, 404, "no paid purchase has the number $number", null)
                order(it, number, orders[number] ?: it["product"].asJsonObject["price"].asDouble)
            }
            else -> return exchange.sendResponseHeaders(404, -1)
        }
        if (answer == null) reply(exchange, 404, "$part is not in the data file", null) else reply(exchange, 200, "success", answer)
    }

    private fun reply(exchange: HttpExchange, code: Int, message: String, answer: JsonElement?) {
        val body = JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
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

    /** A new unpaid order of the product, to be paid on [platform] with the file's pay parameters. */
    private fun create(store: JsonObject, platform: String): JsonElement {
        val number = "SO%06d".format(orders.size + 1)
        orders[number] = store["product"].asJsonObject["price"].asDouble
        return JsonObject().apply {
            addProperty("orderSn", number)
            addProperty("payType", platform)
            addProperty("payParams", store["pay"].toString())
        }
    }

    /** The order (or transaction) [number]: paid once marked, with the member info that brings. */
    private fun order(store: JsonObject, number: String, price: Double): JsonElement {
        val payTime = paid[number]
        return JsonObject().apply {
            addProperty("orderSn", number)
            addProperty("transactionSn", number)
            addProperty("isPaySuccess", payTime != null)
            addProperty("payTime", payTime ?: 0L)
            addProperty("price", price)
            addProperty("deviceId", "")
            add("memberInfo", if (payTime != null) store["member"] else data["config"]?.asJsonObject?.get("memberInfo"))
        }
    }

    companion object {
        fun start(file: File) = ApiStandIn(JsonParser.parseString(file.readText()).asJsonObject)
    }
}
