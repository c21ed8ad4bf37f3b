// Stand-in for Sentry's ingest server (SentryDSN): a loopback HTTP server that takes the SDK's envelopes and keeps their items.
package com.solvodex.sentry

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream

/**
 * Takes `POST /api/<project>/envelope/` (gzip or plain): an envelope is a JSON header line, then items, each a JSON
 * header line ({type, length?, filename?, ...}) and its payload ([length] bytes, else up to the next newline).
 */
@Suppress("UNCHECKED_CAST")
class SentryIngest {
    class Item(val header: Map<String, Any?>, val payload: ByteArray) {
        val type get() = header["type"] as String?

        /** The payload as JSON (events, transactions, sessions, client reports). */
        fun json(): Map<String, Any?> = JSON.fromJson(String(payload)) as Map<String, Any?>
    }

    class Envelope(val project: String, val header: Map<String, Any?>, val items: List<Item>)

    private val envelopes = mutableListOf<Envelope>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    fun start(port: Int = 0): Int {
        val pool = Executors.newCachedThreadPool()
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/api/") { exchange -> try { reply(exchange) } finally { exchange.close() } }
        http.executor = pool
        http.start()
        server = http
        executor = pool
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    @Synchronized
    fun envelopes(): List<Envelope> = envelopes.toList()

    /** The error events received, each with the attachments sent in its envelope. */
    @Synchronized
    fun events(): List<Pair<Map<String, Any?>, List<Item>>> = envelopes.mapNotNull { envelope ->
        envelope.items.firstOrNull { it.type == "event" }?.let { it.json() to envelope.items.filter { item -> item.type == "attachment" } }
    }

    private fun reply(exchange: HttpExchange) {
        val segments = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
        // Any project id is taken, with any auth header or none, while Sentry's ingest rejects a
        // request whose DSN key or project it doesn't know. Sentry also serves the older store
        // endpoint, which gets a 404 here.
        val (code, body) = if (exchange.requestMethod == "POST" && segments.size == 3 && segments[2] == "envelope") {
            var bytes = exchange.requestBody.readBytes()
            if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") bytes = GZIPInputStream(ByteArrayInputStream(bytes)).readBytes()
            val envelope = parse(segments[1], bytes)
            synchronized(this) { envelopes.add(envelope) }
            println("[sentry] envelope ${envelope.header["event_id"]}: ${envelope.items.map { it.type }}")
            200 to JSON.toJson(mapOf("id" to envelope.header["event_id"]))
        } else {
            404 to JSON.toJson(mapOf("detail" to "Not found."))
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parse(project: String, bytes: ByteArray): Envelope {
        var at = 0
        fun line(): ByteArray {
            val end = (at until bytes.size).firstOrNull { bytes[it] == '\n'.code.toByte() } ?: bytes.size
            return bytes.copyOfRange(at, end).also { at = minOf(end + 1, bytes.size) }
        }
        val header = JSON.fromJson(String(line())) as Map<String, Any?>
        val items = mutableListOf<Item>()
        while (at < bytes.size) {
            val text = String(line())
            if (text.isBlank()) continue
            val itemHeader = JSON.fromJson(text) as Map<String, Any?>
            val length = (itemHeader["length"] as Number?)?.toInt()
            val payload = if (length == null) line() else bytes.copyOfRange(at, at + length).also { at = minOf(at + length + 1, bytes.size) }
            items.add(Item(itemHeader, payload))
        }
        return Envelope(project, header, items)
    }

    private companion object {
        val JSON = Moshi.Builder().build().adapter(Any::class.java)
    }
}
