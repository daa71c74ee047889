/*
 * Stand-in for the SDK's backend, written for this project: the real servers can't be had here.
 * A small local HTTP server (JDK HttpServer) on 127.0.0.1 that answers the SDK's endpoints from
 * the data it is given and records every request it receives:
 *   POST /smartfloors/v1/apps/{appId}/init           -> the data's "init" object
 *   POST /smartfloors/v1/apps/{appId}/fetchStrategy  -> the data's "fetchStrategy" object
 *   POST /ingest/v1/events?appId=&sdkVersion=&userId=&platform=  -> 200, body recorded
 *   POST /v1/ingest/{dataset}                        -> 200, body recorded (the remote debug log)
 * The data is one JSON object; a missing "init" or "fetchStrategy" answers 503, so a test can
 * play a server that is down for that call. When the data holds "apiKey", the smart-floors calls
 * must carry it in X-API-KEY (else 401). Point the SDK at it with the system properties
 * debug.garsavan.base_url and debug.garsavan.remote_log_url (see README).
 */
package standin.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class BackendStandIn(data: String) : AutoCloseable {

    /** One request as received: which endpoint, the query string, the API key header and the body. */
    data class Request(val endpoint: String, val path: String, val query: String?, val apiKey: String?, val body: String)

    @Volatile
    private var data: JsonObject = Json.parseToJsonElement(data).jsonObject

    private val requests = CopyOnWriteArrayList<Request>()
    private var server: HttpServer? = null

    /** Listeners told of each request as it arrives, e.g. to print it. */
    val onRequest = CopyOnWriteArrayList<(Request) -> Unit>()

    /** Replaces the data the server answers from. */
    fun setData(data: String) {
        this.data = Json.parseToJsonElement(data).jsonObject
    }

    /** Starts serving on [port] (0 picks a free one) and returns the base URL. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}"
    }

    /** The requests received at [endpoint] ("init", "fetchStrategy", "events" or "debugLog"), oldest first. */
    fun received(endpoint: String): List<Request> = requests.filter { it.endpoint == endpoint }

    override fun close() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val endpoint = when {
            path.startsWith("/smartfloors/v1/apps/") && path.endsWith("/init") -> "init"
            path.startsWith("/smartfloors/v1/apps/") && path.endsWith("/fetchStrategy") -> "fetchStrategy"
            path == "/ingest/v1/events" -> "events"
            path.startsWith("/v1/ingest/") -> "debugLog"
            else -> null
        }
        if (endpoint == null || exchange.requestMethod != "POST") {
            respond(exchange, 404, "")
            return
        }
        val request = Request(
            endpoint,
            path,
            exchange.requestURI.rawQuery,
            exchange.requestHeaders.getFirst("X-API-KEY"),
            exchange.requestBody.readBytes().decodeToString(),
        )
        requests += request
        onRequest.forEach { it(request) }

        if (endpoint == "events" || endpoint == "debugLog") {
            respond(exchange, 200, "{}")
            return
        }
        val requiredKey = data["apiKey"]?.jsonPrimitive?.content
        if (requiredKey != null && request.apiKey != requiredKey) {
            respond(exchange, 401, "{}")
            return
        }
        val answer = data[endpoint]
        if (answer == null) respond(exchange, 503, "{}") else respond(exchange, 200, answer.toString())
    }

    private fun respond(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Runs the server until stopped: args are the port and the data file; prints each request. */
        @JvmStatic
        fun main(args: Array<String>) {
            require(args.size == 2) { "usage: BackendStandIn <port> <data.json>" }
            val standIn = BackendStandIn(File(args[1]).readText())
            standIn.onRequest += { println("${it.endpoint} ${it.path}${it.query?.let { q -> "?$q" } ?: ""} ${it.body}") }
            println("Backend stand-in at ${standIn.start(args[0].toInt())}")
        }
    }
}
