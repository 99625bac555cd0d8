// Stands in for the rider app's back end (both REST base URLs of app.di2.AppComponent).
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID

/**
 * One HTTP server on a free loopback port. Its state lives in memory, seeded from [dataFile]
 * (stubs/backend/data.json); every answer is worked out from that state and the request.
 * Paths are those of the app's Retrofit interfaces under "/api/v1/". The rider signs in with a
 * phone number and the SMS code this server writes to its log (standard error).
 *
 * Start: `BackEnd.start()` (or `main`), then point the app at [url] with the system property
 * "backend.url".
 */
class BackEnd private constructor(dataFile: File) {

    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val random = SecureRandom()

    @Suppress("UNCHECKED_CAST")
    internal val state = json.fromJson(dataFile.readText()) as MutableMap<String, Any?>

    @Suppress("UNCHECKED_CAST")
    internal val users: MutableList<MutableMap<String, Any?>> =
        (state["users"] as List<Map<String, Any?>>).map { it.toMutableMap() }.toMutableList()

    /** Session token → the user's phone. */
    private val sessions = mutableMapOf<String, String>()

    /** Verification token → phone and the code sent to it. */
    private val pendingCodes = mutableMapOf<String, Pair<String, String>>()

    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The server's root, e.g. "http://127.0.0.1:41234/". */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext(PREFIX) { exchange -> handle(exchange) }
    }

    fun stop() = server.stop(0)

    /** An error answer: [status] with `{"code", "message"}`. */
    class Failure(val status: Int, val code: String, message: String) : Exception(message)

    /**
     * The parts of the back end kept in files of their own beside this one, each answering its
     * own requests (see [Area]).
     */
    internal val areas: List<Area> = listOf(
        PromoArea(this),
        RentalRideEndArea(this),
        RideArea(this),
        MenuArea(this),
        WalletArea(this),
        PaymentMethodArea(this),
        SharingArea(this),
        RentalArea(this),
        TaxiArea(this),
        IdentityArea(this),
        PricingArea(this),
        CorporateArea(this),
    )

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            200 to route(exchange)
        } catch (failure: Failure) {
            failure.status to mapOf("code" to failure.code, "message" to failure.message)
        }
        val bytes = body as? ByteArray ?: json.toJson(body).toByteArray()
        val type = when {
            body !is ByteArray -> "application/json; charset=utf-8"
            String(bytes.copyOf(4)) == "%PDF" -> "application/pdf"
            else -> "image/png"
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @Synchronized
    private fun route(exchange: HttpExchange): Any? {
        val path = exchange.requestURI.rawPath.removePrefix(PREFIX).trimEnd('/')
        val query = parseQuery(exchange.requestURI.rawQuery)
        return when ("${exchange.requestMethod} $path") {
            "GET settings" -> state["settings"]
            "GET languages" -> state["languages"]
            "GET translations" -> translations(query["language"])
            "GET app/load" -> loadApp(query.double("latitude"), query.double("longitude"))
            "GET app/version" -> versionCheck(query["version"].orEmpty())
            "POST auth/sms" -> body(exchange).let { sendCode(it.string("phone"), it["login"] == true) }
            "POST auth/sms/verify" -> body(exchange).let { verify(it.string("token"), it.string("code")) }
            "POST auth/register" -> register(body(exchange))
            "GET legal" -> legalLinks()
            "GET user" -> userJson(signedIn(exchange))
            "PUT user" -> body(exchange).let { update ->
                userJson(signedIn(exchange).apply { this["name"] = update.string("name"); this["email"] = update.string("email") })
            }
            "DELETE user" -> deleteUser(signedIn(exchange))
            "GET user/marketing" -> mapOf("enabled" to (signedIn(exchange)["marketing"] == true))
            "PUT user/marketing" -> body(exchange).let { update ->
                val enabled = update["enabled"] as? Boolean ?: throw Failure(400, "bad_request", "Missing enabled.")
                signedIn(exchange)["marketing"] = enabled
                mapOf("enabled" to enabled)
            }
            "POST user/phone" -> changePhone(signedIn(exchange), body(exchange).string("token"))
            "POST user/documents" -> (body(exchange)["documents"] as? List<*>).orEmpty().let { documents ->
                val user = signedIn(exchange).apply { this["documents"] = documents.size }
                log("${documents.size} ID photos from ${user["phone"]}")
                mapOf("documents" to documents.size)
            }
            "GET user/flow" -> mapOf("flow" to signedIn(exchange)["flow"])
            else -> areas.asSequence().map { it.route(Request(exchange, path, query)) }.firstOrNull { it !== Area.UNHANDLED }
                ?: throw Failure(404, "not_found", "No endpoint ${exchange.requestMethod} $path")
        }
    }

    /**
     * The language's texts; keys it lacks keep the first listed language's text.
     */
    @Suppress("UNCHECKED_CAST")
    private fun translations(language: String?): Map<String, String> {
        val all = state["translations"] as Map<String, Map<String, String>>
        val texts = all[language] ?: throw Failure(404, "unknown_language", "No translations for $language")
        val first = (state["languages"] as List<Map<String, String>>).first()["code"]
        return all.getValue(first!!) + texts
    }

    /**
     * Status "1" where a zone covers the position, "0" elsewhere.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadApp(latitude: Double, longitude: Double): Map<String, String> {
        val zones = state["zones"] as List<Map<String, Any?>>
        val covered = zones.any { zone ->
            val area = (zone["area"] as List<List<Double>>)
            contains(area, latitude, longitude)
        }
        return mapOf("status" to if (covered) "1" else "0")
    }

    /**
     * Updating is mandatory for a version below the data's "required_version" (compared number by
     * number; a missing or non-numeric part counts as 0).
     */
    private fun versionCheck(version: String): Map<String, Any> {
        val required = state["required_version"] as String
        val parts = { v: String -> v.split('.').map { it.toIntOrNull() ?: 0 } }
        val (have, need) = parts(version) to parts(required)
        val below = (0 until maxOf(have.size, need.size))
            .map { have.getOrElse(it) { 0 }.compareTo(need.getOrElse(it) { 0 }) }
            .firstOrNull { it != 0 } == -1
        return mapOf("info" to listOf(mapOf("required_version" to required, "is_mandatory" to below)))
    }

    /** Ray casting over the polygon's [latitude, longitude] corners. */
    internal fun contains(area: List<List<Double>>, latitude: Double, longitude: Double): Boolean {
        var inside = false
        var j = area.size - 1
        for (i in area.indices) {
            val (latI, lngI) = area[i]
            val (latJ, lngJ) = area[j]
            if ((lngI > longitude) != (lngJ > longitude) &&
                latitude < (latJ - latI) * (longitude - lngI) / (lngJ - lngI) + latI
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    /**
     * Texts a code to [phone]; for a [login], only to a rider's phone. The answer tells how long
     * the app waits before it may ask for another code.
     */
    private fun sendCode(phone: String, login: Boolean): Map<String, Any> {
        if (login && users.none { it["phone"] == phone }) {
            throw Failure(404, "user_not_found", "No rider has the number $phone.")
        }
        val code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000))
        val token = UUID.randomUUID().toString()
        pendingCodes[token] = phone to code
        log("SMS to $phone: code $code")
        return mapOf("token" to token, "wait_time" to RESEND_WAIT_MILLIS)
    }

    /**
     * Gives the rider signed in with the body's token a name and email (and the ID documents
     * sent along), which makes the account complete.
     */
    @Suppress("UNCHECKED_CAST")
    private fun register(body: Map<String, Any?>): Map<String, String> {
        val token = body.string("token")
        val phone = sessions[token] ?: throw Failure(401, "unauthorized", "Confirm the phone first.")
        val name = body.string("name").trim()
        val email = body.string("email").trim()
        if (name.isEmpty()) throw Failure(400, "invalid_name", "Enter your name.")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Failure(400, "invalid_email", "Enter a valid email.")
        val user = users.first { it["phone"] == phone }
        if (user["needs_update"] == false) throw Failure(409, "user_exists", "This phone already has an account. Log in instead.")
        user["name"] = name
        user["email"] = email
        user["documents"] = (body["documents"] as? List<Any?>).orEmpty().size
        user["needs_update"] = false
        log("registered $phone as $name <$email>")
        return mapOf("token" to token)
    }

    @Suppress("UNCHECKED_CAST")
    private fun legalLinks(): Map<String, Any?> {
        val settings = state["settings"] as Map<String, Any?>
        return mapOf("terms_link" to settings["terms_url"], "policy_link" to settings["privacy_policy_url"])
    }

    /** Removes [user] and ends every session of theirs. */
    private fun deleteUser(user: Map<String, Any?>): Map<String, Any> {
        users.remove(user)
        sessions.values.removeAll { it == user["phone"] }
        log("deleted ${user["phone"]}")
        return emptyMap()
    }

    /**
     * Gives [user] the phone that [token] verified; the account that verifying made for a new
     * phone goes, unless it was registered.
     */
    private fun changePhone(user: MutableMap<String, Any?>, token: String): Map<String, Any?> {
        val phone = sessions[token] ?: throw Failure(400, "invalid_token", "Confirm the new phone first.")
        users.removeAll { it !== user && it["phone"] == phone && it["name"] == null }
        sessions.remove(token)
        sessions.replaceAll { _, owner -> if (owner == user["phone"]) phone else owner }
        user["phone"] = phone
        return userJson(user)
    }

    /**
     * A right code signs the phone in, making a new rider for a phone not seen before.
     */
    private fun verify(token: String, code: String): Map<String, String> {
        val (phone, sent) = pendingCodes[token]
            ?: throw Failure(400, "invalid_token", "This code request has expired.")
        if (code != sent) throw Failure(400, "invalid_code", "The code is not right.")
        pendingCodes.remove(token)
        if (users.none { it["phone"] == phone }) {
            users += mutableMapOf(
                "phone" to phone, "name" to null, "email" to null, "balance" to 0.0,
                "bonus_balance" to null, "max_balance_debt" to null, "debt" to null,
                "fleets" to emptyList<Any>(), "is_guest" to false, "needs_update" to true,
                "flow" to state["default_flow"],
            )
        }
        val session = UUID.randomUUID().toString()
        sessions[session] = phone
        return mapOf("token" to session)
    }

    internal fun signedIn(exchange: HttpExchange): MutableMap<String, Any?> {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val phone = sessions[token] ?: throw Failure(401, "unauthorized", "Sign in first.")
        return users.first { it["phone"] == phone }
    }

    internal fun userJson(user: Map<String, Any?>): Map<String, Any?> {
        val balance = (user["balance"] as Number).toDouble()
        val text = String.format(Locale.ROOT, "%.2f %s", balance, state["currency"])
        return user - "flow" + ("balance_text" to text)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun body(exchange: HttpExchange): Map<String, Any?> =
        json.fromJson(exchange.requestBody.readBytes().decodeToString()) as? Map<String, Any?>
            ?: throw Failure(400, "bad_request", "Expected a JSON object.")

    internal fun Map<String, Any?>.string(key: String): String =
        this[key] as? String ?: throw Failure(400, "bad_request", "Missing $key.")

    internal fun Map<String, String>.double(key: String): Double =
        this[key]?.toDoubleOrNull() ?: throw Failure(400, "bad_request", "Missing $key.")

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore('=')
            val value = pair.substringAfter('=', "")
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    /** One request as an [Area] sees it: "METHOD path" in [call], with the query's values. */
    inner class Request(val exchange: HttpExchange, val path: String, val query: Map<String, String>) {
        val call = "${exchange.requestMethod} $path"
        fun body() = body(exchange)
        fun user() = signedIn(exchange)
    }

    companion object {
        private const val PREFIX = "/api/v1/"

        /** How long a rider waits before another code may be texted to them. */
        private const val RESEND_WAIT_MILLIS = 30_000L

        /** Starts a server seeded from [dataFile]. */
        @JvmStatic
        @JvmOverloads
        fun start(dataFile: File = File(System.getProperty("backend.data", "stubs/backend/data.json"))): BackEnd =
            BackEnd(dataFile).also {
                it.server.start()
                log("listening on ${it.url}")
            }

        internal fun log(line: String) = System.err.println("[back-end] $line")

        /** Runs the server until the process ends; the first argument may name the data file. */
        @JvmStatic
        fun main(args: Array<String>) {
            if (args.isEmpty()) start() else start(File(args[0]))
        }
    }
}
