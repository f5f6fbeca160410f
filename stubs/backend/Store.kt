// Part of the stand-in for the app's own servers: the data file (catalogue, users, wallet entries,
// home) and what the app posts (alerts, favorites, orders, cashouts, credit contracts), in memory.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun JsonObject.s(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
fun JsonObject.d(name: String): Double = s(name)?.toDoubleOrNull() ?: 0.0
fun JsonObject.i(name: String): Int = s(name)?.toDoubleOrNull()?.toInt() ?: 0
fun JsonObject.o(name: String): JsonObject = get(name)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
fun JsonObject.a(name: String): List<JsonObject> =
    get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()

/** A deep, mutable copy of a data-file object as maps and lists, for answers built on it. */
fun JsonElement.plain(): Any? = when {
    isJsonObject -> asJsonObject.entrySet().associateTo(LinkedHashMap()) { it.key to it.value.plain() }
    isJsonArray -> asJsonArray.mapTo(ArrayList()) { it.plain() }
    isJsonNull -> null
    asJsonPrimitive.isNumber -> asDouble.let { if (it == Math.floor(it) && !asString.contains('.')) it.toLong() else it }
    asJsonPrimitive.isBoolean -> asBoolean
    else -> asString
}

fun money(v: Double): Double = Math.round(v * 100) / 100.0

/** Lower case without accents, for matching search text. */
fun norm(s: String?): String =
    Normalizer.normalize(s ?: "", Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase(Locale.ROOT)

/** UTC, ISO 8601 with Z: read by the app's DateDeserializer and by plain Gson alike. */
fun isoDate(d: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(d)

class Store(val data: JsonObject) {
    val categories = data.a("categories")
    val merchants = data.a("merchants")
    val products = data.a("products")
    val offers = data.a("offers")
    val coupons = data.a("coupons")
    val users = data.a("users").toMutableList()

    // What the app posts, by user id.
    val alerts = HashMap<Int, MutableList<MutableMap<String, Any?>>>()
    val favorites = HashMap<Int, MutableList<Int>>()
    val history = HashMap<Int, MutableList<Int>>()
    val wallet: MutableList<JsonObject> = data.a("wallet").toMutableList()
    val orders = mutableListOf<MutableMap<String, Any?>>()
    val reservations = HashMap<String, MutableMap<String, Any?>>()
    val contracts = HashMap<Int, MutableList<MutableMap<String, Any?>>>()
    val simulations = HashMap<String, MutableMap<String, Any?>>()
    // The Q&A threads by product id: the data file's questions (an answer's author a specialist where it says so), then those posted.
    val questions = HashMap<String, MutableList<Map<String, Any?>>>().apply {
        for (q in data.a("questions")) getOrPut(q.s("productId")!!) { mutableListOf() } += mapOf("id" to q.s("id"), "message" to q.s("message"),
            "likes" to 0, "dislikes" to 0, "createdAt" to q.s("createdAt"), "author" to mapOf("id" to q.s("author"), "name" to q.s("author"), "anonymous" to false, "especialista" to false),
            "answers" to q.a("answers").mapTo(mutableListOf<Any>()) { a -> mapOf("message" to a.s("message"), "parent" to q.s("id"), "createdAt" to a.s("createdAt"),
                "author" to mapOf("id" to a.s("author"), "name" to a.s("author"), "anonymous" to false, "especialista" to (a.s("specialist") == "true"))) })
    }
    val verifications = HashMap<String, String>() // phone verification id -> the number
    val installations = HashMap<Int, String?>() // installation id -> the push token it registered
    val wrongCodes = HashMap<Int, Int>() // user id -> wrong login codes in a row (a signed-up user's id comes again after a reset)
    var nextId = 1

    // The codes sent (by e-mail or SMS), by the e-mail or phone number the send named; the app never
    // gets them in an answer: only a test's own call reads them (StandInBackend.issuedCode).
    private val codes = HashMap<String, String>()
    private val random = java.security.SecureRandom()
    fun codeKey(key: String) = if ('@' in key) key.trim().lowercase(Locale.ROOT)
        else key.filter { it.isDigit() }.let { if (it.length > 11 && it.startsWith("55")) it.drop(2) else it }
    /** A fresh random 6-digit code for [key], replacing the one sent before. */
    fun issueCode(key: String): String = (100000 + random.nextInt(900000)).toString().also { codes[codeKey(key)] = it }
    fun issuedCode(key: String?): String? = key?.let { codes[codeKey(it)] }
    /** Whether [code] is the one last issued for [key]. */
    fun codeMatches(key: String?, code: String?): Boolean = code != null && code == issuedCode(key)

    fun category(id: String?) = categories.firstOrNull { it.s("id") == id }
    fun merchant(id: String?) = merchants.firstOrNull { it.s("id") == id }
    fun product(id: Any?) = products.firstOrNull { it.s("id") == id?.toString()?.substringBefore('.') }
    fun offer(id: Any?) = offers.firstOrNull { it.s("id") == id?.toString() }
    fun offersOf(productId: Int) = offers.filter { it.i("productId") == productId }.sortedBy { it.d("price") }
    fun minPrice(productId: Int) = offersOf(productId).firstOrNull()?.d("price") ?: 0.0
    fun image(productId: Any?) = "https://img.exemplo.test/produtos/$productId.png"
    fun productUrl(p: JsonObject) = "/${category(p.s("categoryId"))?.s("slug")}/${p.s("slug")}"
    fun user(id: Int) = users.firstOrNull { it.i("id") == id }
    fun userByEmail(email: String?) = users.firstOrNull { it.s("email").equals(email?.trim(), true) }

    fun id(prefix: String) = "$prefix-${nextId++}"

    // JWTs: header.payload.signature, base64url; the payload carries the JwtBody fields.
    fun token(userId: Int, logged: Boolean): String {
        val now = System.currentTimeMillis() / 1000
        val enc = Base64.getUrlEncoder().withoutPadding()
        val payload = JsonObject().apply {
            addProperty("sub", userId.toString()); addProperty("zuid", userId); addProperty("zdid", userId)
            addProperty("iss", "stand-in"); addProperty("aud", "app"); addProperty("jti", id("jti"))
            addProperty("iat", now); addProperty("nbf", now); addProperty("exp", now + 3600)
            addProperty("zmkp", logged); addProperty("zclg", logged)
        }
        return enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            enc.encodeToString(payload.toString().toByteArray()) + "." + enc.encodeToString("stand-in".toByteArray())
    }

    fun userIdOfToken(header: String?): Int {
        val parts = header?.removePrefix("Bearer ")?.trim()?.split('.') ?: emptyList()
        if (parts.size >= 2) try {
            val payload = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
            return payload.i("zuid")
        } catch (e: Exception) {
        }
        return users.first().i("id")
    }
}
