// Stand-in for the app's own servers (BFF and RestQL queries, login, brick home and app config,
// core user/offer/checkout APIs, cashback wallet, BNPL credit): the real ones can't be had. One
// okhttp3 MockWebServer on the loopback address whose dispatcher routes on method + path and
// computes each answer from the request and backend/data.json, keeping what the app posts in memory.
package backend

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

object StandInBackend {

    /** The remote-config keys (and the missing ZoomBaseAPI default) that name a base URL of the servers. */
    private val KEYS = listOf(
        "BASE_BFF_URL", "BASE_LOGIN_URL", "BASE_BRICK_URL", "BASE_MKP_URL", "CASHBACK_URL",
        "CASHBACK_FORMULA_URL", "REMOTE_CONFIG_BASE_BNPL_URL", "REMOTE_CONFIG_BASE_CORE_URL",
        "PORTFOLIO_SEEN_OFFERS_URL", "ZOOM_BASE_URL", "QUESTION_PRO_URL", "USER_LOCATION_URL", "STAMPS_URL",
        "AUTOCOMPLETE_URL", "PRICE_URL", "MUNDIPAGG_URL", "CRAWLER_URL"
    )

    private var server: MockWebServer? = null
    private var base: String? = null
    private var store: Store? = null

    /** Starts the server once; returns its base URL, http://127.0.0.1:<port>/. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        Screens.watch()
        base?.let { return it }
        val s = MockWebServer()
        s.dispatcher = router()
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        server = s
        return "http://127.0.0.1:${s.port}/".also { base = it }
    }

    private fun router() = Router(Store(StandInBackend::class.java.getResourceAsStream("/backend/data.json")!!
        .reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }).also { store = it })

    /** Issues a code for [key] (an e-mail or phone number), as a send does: for a test that logs in directly. */
    @JvmStatic
    fun issueCode(key: String): String { start(); return store!!.let { synchronized(it) { it.issueCode(key) } } }

    /** The code last sent for [key]: a test's own call (no route answers it). */
    @JvmStatic
    fun issuedCode(key: String): String? { start(); return store!!.let { synchronized(it) { it.issuedCode(key) } } }

    /** The push token installation [id] last registered with: a test's own call (no route answers it). */
    @JvmStatic
    fun installationToken(id: Int): String? { start(); return store!!.let { synchronized(it) { it.installations[id] } } }

    /** Puts the server back to the data file's state, forgetting what the app posted (for a test that reads that state). */
    @JvmStatic
    @Synchronized
    fun reset() {
        start()
        server!!.dispatcher = router()
    }

    /** A path (no leading slash) that every request answers 503 for, while set: a test's own call, for an error path. */
    @Volatile
    @JvmStatic
    var failing: String? = null

    /** Days the stand-in's clock runs ahead of the real one (the orders' states follow it): a test's own call, set back to 0 after. */
    @Volatile
    @JvmStatic
    var daysAhead: Double = 0.0

    /** The server URL with [prefix] appended (a leading slash is dropped). */
    @JvmStatic
    fun url(prefix: String): String = start() + prefix.removePrefix("/")

    /** Each base-URL key mapped to the server (the recommend chat under a prefix, the bank list a whole URL); paths of the services don't collide. */
    @JvmStatic
    fun baseUrls(): Map<String, String> = KEYS.associateWith { start() } +
        mapOf("RECOMMEND_URL" to url("recommend-api/"), "BANK_LIST_URL" to url("banks"))
}

/** One request as the handlers read it. */
class Req(val raw: RecordedRequest, val store: Store) {
    val method: String = raw.method ?: "GET"
    val path: String = raw.requestUrl?.encodedPath?.trim('/') ?: ""
    var args: List<String> = emptyList()
    val text: String = raw.body.readUtf8()
    val body: JsonElement? = try { if (text.isBlank()) null else JsonParser.parseString(text) } catch (e: Exception) { null }
    val obj: JsonObject get() = body?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

    fun q(name: String): String? = raw.requestUrl?.queryParameter(name)
    fun qs(name: String): List<String> =
        (raw.requestUrl?.queryParameterValues(name) ?: emptyList()).filterNotNull() +
            (raw.requestUrl?.queryParameterValues("$name[]") ?: emptyList()).filterNotNull()
    fun qi(name: String, def: Int): Int = q(name)?.toIntOrNull() ?: def

    /** The user named by the JWT in Authorization (zuid); without one, the first user of the data. */
    val userId: Int by lazy { store.userIdOfToken(raw.getHeader("Authorization")) }
}

private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

fun json(value: Any?, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(if (value is JsonElement) value.toString() else gson.toJson(value))

fun text(value: String, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "text/plain; charset=utf-8").setBody(value)

fun error(code: Int, message: String): MockResponse = json(mapOf("status" to code, "message" to message), code)

/** RestQL's answer for one statement: `{details:{success…}, result:…}`. */
fun rql(result: Any?, success: Boolean = true): Map<String, Any?> =
    mapOf("details" to mapOf("success" to success, "status" to if (success) 200 else 404), "result" to result)

private typealias Handler = (Req) -> MockResponse

/** Routes on method + path; `{}` in a pattern takes one path segment, `{*}` the rest. */
class Router(private val store: Store) : Dispatcher() {
    private val routes = mutableListOf<Triple<String, Regex, Handler>>()

    fun on(method: String, pattern: String, handler: Handler) {
        val regex = pattern.trim('/').split('/').joinToString("/") {
            when (it) { "{}" -> "([^/]+)"; "{*}" -> "(.*)"; else -> Regex.escape(it) }
        }
        routes += Triple(method, Regex(regex), handler)
    }

    init {
        ShopRoutes.register(this, store)
        MoneyRoutes.register(this, store)
        CheckoutRoutes.register(this, store)
        OldGenRoutes.register(this, store)
        ChatRoutes.register(this, store)
        StartRoutes.register(this, store) // last: it holds the catch-all POST for the pincode paths
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val req = Req(request, store)
        if (req.path == StandInBackend.failing) return error(503, "stand-in: failing on purpose")
        for ((method, regex, handler) in routes) {
            val m = regex.matchEntire(req.path) ?: continue
            if (method != req.method) continue
            // a path keeps "+" as itself (URLDecoder would read it as a space, as in a form)
            req.args = m.groupValues.drop(1).map { java.net.URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
            val answer = try {
                synchronized(store) { handler(req) }
            } catch (e: Exception) {
                error(500, "stand-in: ${e.javaClass.simpleName}: ${e.message}")
            }
            // an answer held for the screen waits here, out of the store's lock, so other requests go on
            if (answer.headers[HOLD] != null) Screens.awaitUp()
            return answer.removeHeader(HOLD)
        }
        return error(404, "stand-in: no route for ${req.method} /${req.path}")
    }
}

private const val HOLD = "X-Stand-In-Hold"

/** Holds this answer until the screens on their way up are up (see [Screens]): for a screen that fills only views already on screen. */
fun MockResponse.afterTheScreenIsUp(): MockResponse = setHeader(HOLD, "screen")

/**
 * The app's screens as its lifecycle tells them (the stand-in runs in the app's process): an activity is on its way
 * up from its creation until it is resumed with its window attached, and no longer once it pauses. A held answer
 * waits until none is on its way up (at most [MAX_WAIT_MS]), however long the screen takes to come up.
 */
object Screens : Application.ActivityLifecycleCallbacks {
    private const val MAX_WAIT_MS = 20_000L
    private var app: Application? = null
    /** Each activity on screen or on its way there, with whether it is resumed. */
    private val activities = java.util.Collections.synchronizedMap(java.util.WeakHashMap<Activity, Boolean>())

    /** Watches the current Application's activities (a test's run makes a new Application: what the last one had is forgotten). */
    @Synchronized
    fun watch() {
        val current = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Application
        } catch (e: Throwable) { null } ?: return
        if (current === app) return
        app?.unregisterActivityLifecycleCallbacks(this)
        activities.clear()
        current.registerActivityLifecycleCallbacks(this)
        app = current
    }

    private fun up(): Boolean = synchronized(activities) {
        activities.all { (activity, resumed) -> resumed && activity.window?.peekDecorView()?.isAttachedToWindow == true }
    }

    fun awaitUp() {
        val end = System.currentTimeMillis() + MAX_WAIT_MS
        while (!up() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activities[activity] = false }
    override fun onActivityResumed(activity: Activity) { activities[activity] = true }
    override fun onActivityPaused(activity: Activity) { activities.remove(activity) }
    override fun onActivityDestroyed(activity: Activity) { activities.remove(activity) }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
