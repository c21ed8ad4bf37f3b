// Stand-in for the app's REST backend (BackendBaseURL + BackendCode/): a loopback HTTP server for the endpoints of the app's Retrofit interfaces.
package com.solvodex.backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.GZIPOutputStream

/**
 * State is one JSON tree (the data file's shape, see sample-data.json): "sync" records
 * {type, id, data, owner?, package?}, "tokens", "codes", "devices", "checkin", "tour_users",
 * "conversation_participants", "message_templates", "bookings", "itinerary_tours",
 * "oauth_tokens", "settings", "auth_methods", "files" and the tracked "events".
 */
class Backend(data: File? = null) {
    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val folder = data?.absoluteFile?.parentFile
    private val random = SecureRandom()
    private var state = mutableMapOf<String, Any?>()
    private val files = mutableMapOf<String, ByteArray>()
    private var version = 0L
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    var url = ""
        private set

    init {
        load(data?.readText() ?: "{}")
    }

    fun start(port: Int = 0): Int {
        val pool = Executors.newCachedThreadPool()
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> try { reply(exchange) } finally { exchange.close() } }
        http.executor = pool
        http.start()
        server = http
        executor = pool
        url = "http://127.0.0.1:${http.address.port}/"
        log("listening on $url")
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    /** Replaces the whole state with [text] (same shape as the data file). */
    @Synchronized
    fun load(text: String) {
        state = norm(json.fromJson(text)).obj()
        files.clear()
        map("files").forEach { (path, name) -> files[path] = File(folder, name as String).readBytes() }
        version = records().maxOfOrNull { it["version"].long() ?: 0 } ?: 0
        records().forEach { if (it["version"] == null) it["version"] = ++version; publish(it) }
    }

    /** The current state as JSON text. */
    @Synchronized
    fun json(): String = json.toJson(state)

    /** Adds or replaces the sync record [type]/[id]; [owner] is a user id seeing it alone. */
    @Synchronized
    fun putRecord(type: String, id: Long, data: Any?, owner: Long? = null) {
        val record = records().firstOrNull { it["type"] == type && it["id"].long() == id }
            ?: mutableMapOf<String, Any?>("type" to type, "id" to id).also { list("sync").add(it) }
        record["data"] = norm(data)
        if (owner != null) record["owner"] = owner
        change(record)
    }

    @Synchronized
    fun putFile(path: String, bytes: ByteArray) {
        files[path.trim('/')] = bytes
    }

    @Synchronized
    fun events(): List<Map<String, Any?>> = list("events").map { it.obj().toMap() }

    @Synchronized
    fun lastCode(email: String): String? =
        map("codes").entries.lastOrNull { it.value.obj()["email"] == email }?.key

    private class Reply(val code: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8")

    private fun reply(exchange: HttpExchange) {
        val reply = try {
            synchronized(this) { route(exchange) }
        } catch (e: Exception) {
            log("error ${e.javaClass.simpleName}: ${e.message}")
            err(400, e.message ?: e.javaClass.simpleName)
        }
        log("${exchange.requestMethod} ${exchange.requestURI} -> ${reply.code}")
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.write(reply.body)
    }

    private fun route(exchange: HttpExchange): Reply {
        var segments = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }
            .map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
        // The app puts BackendCode in front of every path: drop it.
        if (segments.size > 1 && segments[0] != "client" && segments[0] != "files") segments = segments.drop(1)
        val method = exchange.requestMethod
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val bytes = exchange.requestBody.readBytes()
        val body by lazy { norm(json.fromJson(String(bytes))) }
        val args = mutableListOf<String>()
        fun at(m: String, pattern: String): Boolean {
            val parts = pattern.split('/')
            args.clear()
            return m == method && parts.size == segments.size &&
                parts.indices.all { parts[it] == segments[it] || parts[it] == "*" && args.add(segments[it]) }
        }
        when {
            at("POST", "client/auth/check") -> return check(body.obj())
            at("POST", "client/auth/magic-link/*") -> return magicLink(args[0])
            at("POST", "client/auth/oauth-verification") -> return oauth(body.obj())
            // Any other GET is a file download (RawUrlService): the files it holds, no token needed.
            method == "GET" && segments.firstOrNull() != "client" ->
                return files[segments.joinToString("/")]?.let { Reply(200, it, "application/octet-stream") } ?: err(404, "Not found.")
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.trim()?.substringAfterLast(' ')
        val uid = map("tokens")[token].long()
        val user = records().firstOrNull { it["type"] == "user" && it["id"].long() == uid && it["action"] != 1L }
            ?: return err(401, "Authentication credentials were not provided.")
        val profile = user["data"].obj()
        return when {
            at("GET", "client/sync") -> ok(sync(uid!!, query))
            at("GET", "client/tour/*/updates") -> ok(mapOf("users" to (map("tour_users")[tour(args[0])] ?: emptyList<Any>())))
            at("DELETE", "client/auth/profile/avatar") -> {
                profile["avatar"] = null
                change(user)
                ok(emptyMap<String, Any>())
            }
            at("POST", "client/auth/profile/avatar") -> avatar(user, exchange.requestHeaders.getFirst("Content-Type").orEmpty(), bytes)
            at("POST", "client/auth/profile") -> {
                for (key in listOf("first_name", "last_name", "phone")) profile[key] = body.obj()[key]
                profile["display_name"] = displayName(profile)
                change(user)
                ok(emptyMap<String, Any>())
            }
            at("POST", "client/itinerary/*/add_participant") -> addParticipant(user, args[0].toLong(), body.obj())
            at("POST", "client/auth/report-location") -> {
                val position = mapOf("timestamp" to Instant.now().toString(), "latitude" to body.obj()["lat"], "longitude" to body.obj()["lng"])
                profile["latest_position"] = position
                change(user)
                map("tour_users").values.flatMap { it.list() }.map { it.obj()["user"].obj() }
                    .filter { it["id"].long() == uid }.forEach { it["latest_position"] = position }
                ok(mapOf("status" to "ok"))
            }
            at("POST", "client/tour/create/from-ref-name") -> booking(user, body.obj())
            at("DELETE", "client/auth/delete-user-account") -> {
                user["action"] = 1L
                change(user)
                map("tokens").values.removeIf { it.long() == uid }
                ok(emptyMap<String, Any>())
            }
            at("GET", "client/itinerary/search") -> ok(search(query["q"].orEmpty()))
            at("POST", "client/auth/logout") -> {
                map("tokens").remove(token)
                ok(emptyMap<String, Any>())
            }
            at("POST", "client/auth/change-email") -> changeEmail(uid!!, body.obj()["email"] as String)
            at("GET", "client/auth/twilio") -> ok(mapOf("token" to twilioToken(profile["email"]), "identity" to profile["email"]))
            at("POST", "client/chat/set_conversation_notification_level") -> {
                val b = body.obj()
                conversation(uid!!, b["conversation_identifier"] ?: b["tour_channel_identifier"], "notification_level", b["notification_level"])
            }
            at("POST", "client/chat/reactivate_conversation") ->
                conversation(uid!!, body.obj()["conversation_identifier"], "non_guest_participants_state", "active_synced")
            at("GET", "client/chat/conversation/*") ->
                ok(mapOf("results" to listOf(mapOf("participants" to (map("conversation_participants")[args[0]] ?: emptyList<Any>())))))
            at("GET", "client/chat/templated_chat_messages") -> ok(state["message_templates"]
                ?: mapOf("templates" to emptyList<Any>(), "topics" to emptyList<Any>(), "languages" to emptyList<Any>()))
            at("GET", "client/checkin/*") -> map("checkin")[tour(args[0])]?.obj()
                .let { ok(mapOf("status" to (it?.get("status") ?: "closed"), "data" to it?.get("data"))) }
            at("GET", "client/checkin/*/tags") -> map("checkin")[tour(args[0])]?.obj().let {
                val data = it?.get("data")?.obj()?.filterKeys { key -> key != "users" }?.plus("tag_categories" to it["tag_categories"])
                ok(mapOf("status" to (it?.get("status") ?: "closed"), "data" to data))
            }
            at("PUT", "client/checkin/*") -> updateCheckIn(tour(args[0]), body.obj()["users"].obj())
            at("POST", "client/checkin/*/qrcode") -> qrCheckIn(tour(args[0]), body.obj())
            at("POST", "client/track") -> {
                list("events").addAll(body.list())
                ok(emptyMap<String, Any>())
            }
            else -> err(404, "Not found.")
        }
    }

    private fun sync(uid: Long, query: Map<String, String>): List<Any?> {
        val after = query["after"]?.toLongOrNull() ?: 0
        val before = query["before"]?.toLongOrNull() ?: Long.MAX_VALUE
        val types = query["type"]?.split(',')
        val id = query["id"]?.toLongOrNull()
        return records().filter {
            val v = it["version"].long()!!
            v > after && v < before && (types == null || it["type"] in types) && (id == null || it["id"].long() == id) &&
                (if (it["type"] == "user") it["id"].long() == uid else it["owner"].long().let { owner -> owner == null || owner == uid })
        }.sortedBy { it["version"].long() }.take(query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE).map { record ->
            // "type" must come before "data": the app picks the data adapter by the type read so far.
            listOf("version", "type", "id", "action", "data", "url", "url_data_size").filter { record[it] != null }.associateWith { record[it] }
        }
    }

    private fun check(body: Map<String, Any?>): Reply {
        val did = body["did"] as? String ?: code(12)
        val known = map("devices")[did].long()?.let { id -> records().firstOrNull { it["type"] == "user" && it["id"].long() == id && it["action"] != 1L } }
        val user = known ?: newUser("device-${code(8)}@anonymous.invalid", fake = true).also { map("devices")[did] = it["id"] }
        val uid = user["id"].long()
        val token = map("tokens").entries.firstOrNull { it.value.long() == uid }?.key ?: issueToken(uid!!)
        return ok(auth(token, user, verified = user["fake"] != true))
    }

    private fun changeEmail(uid: Long, email: String): Reply {
        val code = (1..6).map { random.nextInt(10) }.joinToString("")
        map("codes")[code] = mutableMapOf<String, Any?>("email" to email, "user" to uid)
        log("mail to $email: your sign-in code is $code")
        return ok(mapOf("message" to "We sent a sign-in code to $email.", "always_allow_short_codes" to true))
    }

    private fun magicLink(code: String): Reply {
        val pending = map("codes").remove(code)?.obj() ?: return err(404, "This code is wrong or has expired.")
        val email = pending["email"] as String
        val user = userByEmail(email) ?: records().firstOrNull { it["type"] == "user" && it["id"].long() == pending["user"].long() && it["action"] != 1L }
            ?.also { it["data"].obj().apply { put("email", email); put("login", email); put("display_name", displayName(this)) }; it.remove("fake"); change(it) }
            ?: newUser(email, fake = false)
        return ok(auth(issueToken(user["id"].long()!!), user, verified = true))
    }

    private fun oauth(body: Map<String, Any?>): Reply {
        val email = map("oauth_tokens")[body["token"]] as? String ?: return err(400, "Unknown sign-in token.")
        val user = userByEmail(email) ?: newUser(email, fake = false)
        return ok(auth(issueToken(user["id"].long()!!), user, verified = true))
    }

    private fun auth(token: String, user: Map<String, Any?>, verified: Boolean) = mapOf(
        "token" to token,
        "email_verified" to verified,
        "fake_email" to (user["fake"] == true),
        "user" to user["data"],
        "tour_operator" to records().firstOrNull { it["type"] == "tour_operator" }?.get("data"),
        "settings" to state["settings"],
        "auth_methods" to state["auth_methods"],
    )

    private fun avatar(user: MutableMap<String, Any?>, contentType: String, bytes: ByteArray): Reply {
        val boundary = "--" + contentType.substringAfter("boundary=", "").trim('"')
        val text = String(bytes, Charsets.ISO_8859_1)
        val part = text.split(boundary).firstOrNull { "name=\"avatar\"" in it.substringBefore("\r\n\r\n") }
            ?: return err(400, "No avatar part.")
        val name = part.substringBefore("\r\n\r\n").substringAfter("filename=\"", "avatar.jpg").substringBefore('"')
        val prefix = "files/avatars/${user["id"]}-${code(6)}"
        files["$prefix/$name"] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        user["data"].obj()["avatar"] = mapOf("p" to "$url$prefix", "s" to name)
        change(user)
        return ok(emptyMap<String, Any>())
    }

    private fun addParticipant(user: Map<String, Any?>, itineraryId: Long, body: Map<String, Any?>): Reply {
        records().firstOrNull { it["type"] == "itinerary" && it["id"].long() == itineraryId }
            ?: return ok(mapOf("status" to "error", "type" to "not_found", "message" to "Itinerary $itineraryId not found."))
        val tourId = map("itinerary_tours")["$itineraryId"].long()
            ?: return ok(mapOf("status" to "error", "type" to "no_departures", "message" to "Itinerary $itineraryId has no departures."))
        return joinTour(user, tourId, "${body["date"]}T${body["time"]}:00")
    }

    private fun joinTour(user: Map<String, Any?>, tourId: Long, start: String, created: String = "created"): Reply {
        val uid = user["id"].long()
        records().firstOrNull { it["type"] == "tour_participant" && it["owner"].long() == uid && it["data"].obj()["tour_id"].long() == tourId }
            ?.let { return ok(mapOf("status" to "already_exists", "tour_participant" to it["data"])) }
        val id = nextId("tour_participant")
        putRecord("tour_participant", id, mapOf("id" to id, "tour_id" to tourId, "start_datetime" to start, "pre_trip_items" to emptyList<Any>(), "tickets" to emptyList<Any>()), uid)
        val profile = user["data"].obj()
        (map("tour_users").getOrPut("$tourId") { mutableListOf<Any?>() }.list()).add(mutableMapOf("id" to id,
            "user" to profile.filterKeys { it in listOf("id", "first_name", "last_name", "display_name", "avatar", "phone", "latest_position") }.toMutableMap()))
        return ok(mapOf("status" to created, "tour_participant" to records().last()["data"]))
    }

    private fun booking(user: Map<String, Any?>, body: Map<String, Any?>): Reply {
        val matches = list("bookings").map { it.obj() }.filter {
            (it["ref"] as String).equals(body["ref"] as String, true) && (body["public_id"] == null || it["public_id"] == body["public_id"])
        }
        return when {
            matches.isEmpty() -> ok(mapOf("status" to "not_found", "message" to "No booking ${body["ref"]}."))
            matches.size > 1 -> ok(mapOf("status" to "multiple", "bookings" to matches))
            !(matches[0]["last_name"] as String).equals(body["name"] as String, true) ->
                ok(mapOf("status" to "error", "type" to "bad_input", "message" to "The last name does not match the booking."))
            else -> joinTour(user, matches[0]["tour_id"].long()!!, matches[0]["start_datetime"] as String)
        }
    }

    private fun search(q: String): List<Map<String, Any?>> = records()
        .filter { it["type"] == "itinerary" && it["action"] != 1L }
        .map { it["data"].obj() }
        .map { it to listOf("name", "description", "highlights").sumOf { key -> if ((it[key] as? String)?.contains(q, true) == true) (if (key == "name") 2.0 else 1.0) else 0.0 } }
        .filter { it.second > 0 }.sortedByDescending { it.second }
        .map { mapOf("id" to it.first["id"], "rank" to it.second) }

    private fun conversation(uid: Long, identifier: Any?, key: String, value: Any?): Reply {
        val record = records().firstOrNull {
            it["type"] == "twilio_conversation" && it["owner"].long().let { owner -> owner == null || owner == uid } && it["data"].obj().let { d ->
                identifier != null && "$identifier" in listOf(d["twilio_conversation_sid"], d["twilio_conversation_unique_name"], "${d["group_tour_chat_channel_id"]}")
            }
        } ?: return err(404, "Conversation $identifier not found.")
        record["data"].obj()[key] = value
        change(record)
        return ok(emptyMap<String, Any>())
    }

    private fun updateCheckIn(tourId: String, users: Map<String, Any?>): Reply {
        val list = map("checkin")[tourId]?.obj()?.get("data")?.obj()?.get("users")?.list() ?: return err(404, "No check-in for tour $tourId.")
        for ((id, change) in users) {
            val entry = list.map { it.obj() }.firstOrNull { it["id"].long() == id.toLong() } ?: return err(400, "No participant $id.")
            val c = change.obj()
            entry["status"] = c["status"]
            entry["user"].obj().apply { put("email", c["email"]); put("phone", c["phone"]) }
            entry["checkin_notes"] = c["checkin_notes"]
            c["tags"]?.let { entry["tags"] = it }
        }
        return ok(emptyMap<String, Any>())
    }

    private fun qrCheckIn(tourId: String, body: Map<String, Any?>): Reply {
        val value = body["value"] as String
        val (tour, entry) = map("checkin").entries.flatMap { (tour, c) ->
            c.obj()["data"]?.obj()?.get("users")?.list().orEmpty().map { tour to it.obj() }
        }.firstOrNull { (_, u) -> value in listOfNotNull(u["id"].long()?.toString(), u["checkin_url"], u["main_booking"].long()?.toString()) }
            ?: return ok(mapOf("status" to "not_found", "message" to "No booking for this code."))
        val id = entry["id"].long()
        return when {
            tour != tourId -> ok(mapOf("status" to "wrong_tour", "message" to "This guest is booked on another tour."))
            entry["status"] == "checked-in" -> ok(mapOf("status" to "already_checked_in", "message" to "Already checked in.", "tour_participant_id" to id))
            else -> {
                entry["status"] = "checked-in"
                body["tags"]?.let { entry["tags"] = it }
                ok(mapOf("status" to "success", "message" to "Checked in.", "tour_participant_id" to id))
            }
        }
    }

    private fun newUser(email: String, fake: Boolean): MutableMap<String, Any?> {
        val id = nextId("user")
        putRecord("user", id, mapOf("id" to id, "login" to email, "email" to email, "display_name" to email.substringBefore('@'),
            "is_staff" to false, "is_admin" to false, "is_guide" to false, "is_observer" to false, "is_rbac_user" to false))
        return records().last().also { if (fake) it["fake"] = true }
    }

    private fun userByEmail(email: String) =
        records().firstOrNull { it["type"] == "user" && it["action"] != 1L && it["fake"] != true && it["data"].obj()["email"] == email }

    private fun displayName(profile: Map<String, Any?>) =
        listOfNotNull(profile["first_name"], profile["last_name"]).joinToString(" ").ifBlank { (profile["email"] as String).substringBefore('@') }

    // JWT-shaped like Twilio's access tokens: the chat identity travels in grants.identity
    private fun twilioToken(identity: Any?): String {
        val b64 = java.util.Base64.getUrlEncoder().withoutPadding()
        val grants = json.toJson(mapOf("grants" to mapOf("identity" to identity)))
        // The token's header is an encoded empty object and its last part is a random 16-character
        // string, so unlike Twilio's access tokens, whose header names a signing algorithm and
        // whose third part is a signature over the first two, this token cannot be verified; its
        // payload also holds only grants.identity, without the issuer, subject and expiry claims
        // that Twilio puts in its tokens.
        return b64.encodeToString("{}".toByteArray()) + "." + b64.encodeToString(grants.toByteArray()) + "." + code(16)
    }

    private fun issueToken(uid: Long) = code(40).also { map("tokens")[it] = uid }

    private fun nextId(type: String) = (records().filter { it["type"] == type }.maxOfOrNull { it["id"].long() ?: 0 } ?: 0) + 1

    private fun change(record: MutableMap<String, Any?>) {
        record["version"] = ++version
        record.putIfAbsent("action", 0L)
        publish(record)
    }

    /** A tour_template record with a "package" is served gzipped at its url, as the app downloads it. */
    private fun publish(record: MutableMap<String, Any?>) {
        val pack = record["package"] ?: return
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(json.toJson(pack).toByteArray()) }
        val path = "files/tour_templates/${record["id"]}-${record["version"]}.json.gz"
        files[path] = out.toByteArray()
        record["url"] = path
        record["url_data_size"] = out.size().toLong()
    }

    /** The app names a tour by the id of its tour_participant record (the id its screens hand on); check-in and tour_users are kept by that record's tour_id. */
    private fun tour(participantId: String) =
        records().firstOrNull { it["type"] == "tour_participant" && it["id"].long() == participantId.toLongOrNull() }?.let { "${it["data"].obj()["tour_id"]}" }.orEmpty()

    private fun records() = list("sync").map { it.obj() }
    private fun map(key: String) = state.getOrPut(key) { mutableMapOf<String, Any?>() }.obj()
    private fun list(key: String) = state.getOrPut(key) { mutableListOf<Any?>() }.list()
    private fun code(length: Int) = (1..length).map { "abcdefghijkmnpqrstuvwxyz23456789"[random.nextInt(32)] }.joinToString("")
    private fun ok(value: Any?) = Reply(200, json.toJson(value).toByteArray())
    private fun err(code: Int, detail: String) = Reply(code, json.toJson(mapOf("detail" to detail)).toByteArray())
    private fun log(message: String) = println("[backend] $message")

    companion object {
        /** Whole numbers become Long (Moshi reads every number as Double); maps and lists become mutable. */
        private fun norm(value: Any?): Any? = when (value) {
            is Map<*, *> -> value.entries.associateTo(mutableMapOf<String, Any?>()) { (k, v) -> k as String to norm(v) }
            is List<*> -> value.mapTo(mutableListOf()) { norm(it) }
            is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
            is Int -> value.toLong()
            else -> value
        }

        @Suppress("UNCHECKED_CAST")
        private fun Any?.obj() = this as MutableMap<String, Any?>

        @Suppress("UNCHECKED_CAST")
        private fun Any?.list() = this as MutableList<Any?>

        private fun Any?.long() = (this as? Number)?.toLong() ?: (this as? String)?.toLongOrNull()
    }
}

/** Starts the stand-in: `main [port=8765] [data file=sample-data.json beside the working folder]`. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8765
    val data = File(args.getOrNull(1) ?: "stubs/backend/sample-data.json").takeIf { it.exists() }
    Backend(data).start(port)
}
