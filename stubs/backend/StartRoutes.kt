// Part of the stand-in for the app's own servers: what the start calls (app config, routes and
// deeplinks, home publications, feed, stories, the user-info BFF) and login, users, installation.
package backend

import com.google.gson.JsonObject

object StartRoutes {

    fun register(r: Router, st: Store) {
        // AppConfigService's path is not in the tree: the usual spellings all answer.
        for (p in listOf("app-config", "appconfig", "app/config", "config/app", "brickz/app-config"))
            r.on("GET", p) { json(st.data.o("appConfig")) }

        r.on("GET", "routes") { json(route(st, "")) }
        r.on("GET", "routes/{*}") { req -> route(st, req.args[0])?.let { json(it) } ?: error(404, "rota não encontrada") }
        r.on("GET", "deeplink") { req ->
            val path = (req.q("url") ?: "").substringAfter("://").substringAfter('/', "").substringBefore('?')
            val found = route(st, path)
            json(mapOf("entityID" to found?.get("entityID"), "errorCause" to if (found == null) "NOT_FOUND" else null,
                "uidHash" to req.q("userId")?.let { "u${it.hashCode().toUInt()}" }))
        }

        r.on("GET", "publications/{}/app") { req -> json(mapOf("brand" to req.args[0], "components" to home(st))) }
        r.on("GET", "landing-pages/{}/{}") { req ->
            // A commercial landing page of the data file (e.g. "cashback"), else a category's page. Each answers
            // once the screen is up (however long it takes to come up) and a second later, as a network does:
            // LandingFragment fills only frames already on screen.
            val page = st.data.o("landingPages").get(req.args[1]) ?: st.categories.firstOrNull { it.s("slug") == req.args[1] }?.let { cat ->
                mapOf("title" to cat.s("name"), "components" to listOf(mapOf("__component" to "components.search-items-showcase",
                    "id" to "lp-${cat.s("id")}", "title" to cat.s("name"),
                    "searchParametersZsearch" to mapOf("query" to "", "refinements" to listOf(mapOf("id" to "categoryId", "values" to listOf(cat.s("id"))))))))
            } ?: return@on error(404, "página não encontrada")
            json(page).afterTheScreenIsUp().setBodyDelay(1, java.util.concurrent.TimeUnit.SECONDS)
        }
        r.on("GET", "brickz/stories/by-slug") { req ->
            val story = st.data.o("stories").get(req.q("slug") ?: "") ?: return@on error(404, "story não encontrada")
            json(mapOf("StoriesTrail" to story))
        }
        r.on("GET", "brickz/feed/{}/{}") { req ->
            val types = req.qs("type").flatMap { it.split(',') }.filter { it.isNotBlank() }
            val page = req.args[0].toIntOrNull() ?: 0
            val size = req.args[1].toIntOrNull() ?: 10
            val all = st.data.a("feed").filter { types.isEmpty() || it.s("type") in types }
            json(all.drop(page * size).take(size).mapIndexed { n, f ->
                (f.plain() as MutableMap<String, Any?>).apply {
                    put("order", page * size + n); put("timestamp", "2026-12-01T10:00:00Z")
                    // a store's coupon cards count the data's coupons of that store
                    if (f.s("type") == "coupon" || f.s("type") == "cashback_coupon")
                        (get("data") as MutableMap<String, Any?>)["couponCount"] = st.coupons.count { it.s("merchantId") == f.o("data").s("merchantId") }
                }
            })
        }

        r.on("GET", "user-info/bff") { req -> json(userInfo(st, req.userId, req.q("query") ?: "")) }
        r.on("POST", "user-info/bff") { req -> json(userInfo(st, req.userId, req.obj.s("query") ?: "")) }
        // The user API's lists: saved products and price alerts, named and priced from the catalogue.
        r.on("GET", "v1/user/favorites") { req -> json(mapOf("content" to st.favorites.getOrPut(req.userId) { mutableListOf() }.mapNotNull { pid ->
            st.product(pid)?.let { mapOf("productId" to pid, "productName" to it.s("name"), "productImageLink" to st.image(pid), "price" to st.minPrice(pid), "stores" to st.offersOf(pid).size) } })) }
        r.on("GET", "v1/user/alerts") { req -> json(mapOf("content" to st.alerts.getOrPut(req.userId) { mutableListOf() }.map { a -> val pid = a["productId"] as Int
            mapOf("id" to a["id"].toString().toInt(), "productId" to pid, "productName" to st.product(pid)?.s("name"), "productImageLink" to st.image(pid), "listPrice" to st.minPrice(pid),
                "targetPrice" to a["targetPrice"], "productPriceAtCreation" to a["productPriceAtCreation"], "notify" to (a["status"] == "ACTIVE")) })) }
        // The products the user saw, most recent first, as saveUserProductHistory recorded them (LastSeenRepository.syncWithServer).
        r.on("GET", "v1/user/last-seen") { req -> json(mapOf("content" to st.history[req.userId].orEmpty().map { mapOf("productId" to it) })) }

        // Login
        r.on("POST", "api/login/createAnonUserAndDevice") {
            val n = 900000 + st.nextId++
            json(mapOf("userId" to n, "deviceUuid" to "anon-device-$n", "anonUserString" to "anon-$n"))
        }
        r.on("POST", "api/login/identify-user") { req ->
            val email = req.obj.s("email")
            when {
                email.isNullOrBlank() || !email.contains('@') ->
                    json(mapOf("codeSent" to false, "codeWasSent" to false, "errorMessages" to mapOf("email" to "E-mail inválido")))
                st.userByEmail(email) != null -> { st.issueCode(email); json(mapOf("codeSent" to true, "codeWasSent" to true)) }
                else -> json(mapOf("codeSent" to false, "codeWasSent" to false))
            }
        }
        r.on("POST", "api/login/sign-up-by-email") { req -> json(signUp(st, req.obj)) }
        // Social login (Facebook, Google): the e-mail the provider gave logs in, or creates the account.
        r.on("POST", "api/login/socialLoginAppApple") { req ->
            val email = req.obj.s("email")
            if (st.userByEmail(email) == null) {
                val made = signUp(st, JsonObject().apply { addProperty("email", email); addProperty("name", req.obj.s("name")) })
                if (made["loginError"] != null) return@on json(made, 400)
            }
            val user = st.userByEmail(email)!!
            json(mapOf("success" to true, "userId" to user.i("id"), "accessToken" to st.token(user.i("id"), true),
                "deviceUuid" to user.s("deviceUuid"), "email" to user.s("email")))
        }
        // AuthenticationService's path is not in the tree; its last segment is `auth`.
        val auth: (Req) -> okhttp3.mockwebserver.MockResponse = { req -> authorize(st, req.obj) }
        r.on("POST", "auth", auth); r.on("POST", "{*}/auth", auth)

        // Users (core)
        r.on("GET", "users/summaryUserInfo") { req ->
            val u = st.user(req.userId) ?: return@on error(401, "usuário não identificado")
            json(summary(u))
        }
        // The user profile (UserService.getUser): the signed-in user's name, CPF and phone, whether she has orders (`hasOrders`,
        // the code login's flag) and bought in the in-app checkout (`marketplace`, the login task's and profile refresh's):
        // each order the stand-in holds is a checkout one, so both are whether her orders list has any.
        r.on("GET", "v1/user") { req ->
            val u = st.user(req.userId) ?: return@on error(401, "usuário não identificado")
            val ordered = CheckoutRoutes.ordersOf(st, req.userId).isNotEmpty()
            json(mapOf("id" to u.i("id"), "name" to u.s("firstName"), "lastName" to u.s("secondName"), "email" to u.s("email"),
                "cpf" to u.s("cpf"), "cellphoneNumberSms" to u.s("phone"), "hasOrders" to ordered, "marketplace" to ordered) + MoneyRoutes.creditProfile(st, u))
        }
        // Account exclusion (UserAPI.loadUserInfo, the exclusion dialog's request): the request is recorded
        // for the user (the account stays: other sessions of the data file's users go on using it).
        r.on("DELETE", "v1/user") { req ->
            val u = st.user(req.userId) ?: return@on error(401, "usuário não identificado")
            u.addProperty("exclusionRequested", true)
            json(mapOf("id" to u.i("id"), "email" to u.s("email")))
        }
        r.on("GET", "users/addresses") { req ->
            json(mapOf("addresses" to listOfNotNull(st.user(req.userId)?.let { address(it) })))
        }
        r.on("GET", "users/address/{}") { req ->
            val u = st.user(req.userId)?.takeIf { it.o("address").s("addressId") == req.args[0] } ?: return@on error(404, "endereço não encontrado")
            json(address(u))
        }
        r.on("DELETE", "users/address") { req ->
            val u = st.user(req.userId)
            val found = u != null && u.o("address").s("addressId") == req.q("addressId")
            if (found) u!!.remove("address")
            json(mapOf("success" to found))
        }
        r.on("GET", "users/paymentMethods") { req ->
            json(mapOf("savedPaymentMethods" to listOfNotNull(st.user(req.userId)?.takeIf { !it.has("cardRemoved") }?.let { card(it) })))
        }
        r.on("DELETE", "users/payment") { req ->
            val u = st.user(req.userId)?.takeIf { !it.has("cardRemoved") && req.q("paymentMethodIdentifier") == card(it)["identifier"] }
            u?.addProperty("cardRemoved", true)
            json(mapOf("success" to (u != null)))
        }
        r.on("POST", "users/identifyMkpUser") { req ->
            val known = st.userByEmail(req.obj.s("email")) != null
            if (known) st.issueCode(req.obj.s("email")!!)
            json(mapOf("codeSent" to known, "codeWasSent" to known))
        }
        r.on("GET", "users/sendFeedback") { req -> text((!req.q("msg").isNullOrBlank()).toString()) }

        // SmsAuthenticationService's paths are not in the tree: any POST path naming a pincode answers;
        // the send issues a code for the phone number, validation answers pincodeValidate.result.isCorrect.
        r.on("POST", "{*}") { req ->
            val path = req.path.lowercase()
            when {
                !path.contains("pincode") -> error(404, "stand-in: no route for POST /${req.path}")
                path.contains("valid") -> json(mapOf("pincodeValidate" to rql(mapOf("isCorrect" to st.codeMatches(req.obj.s("phoneNumber"), req.obj.s("code"))))))
                req.obj.s("phoneNumber").orEmpty().count { it.isDigit() } < 10 -> error(400, "telefone inválido")
                else -> { st.issueCode(req.obj.s("phoneNumber")!!); json(mapOf("pincodeSend" to rql(mapOf("sent" to true, "numberOfDigits" to 6)))) }
            }
        }

        r.on("GET", "installation/register") { req ->
            val id = req.qi("id", 0).let { if (it > 0) it else 700000 + st.nextId++ }
            st.installations[id] = req.q("deviceToken")
            text(id.toString())
        }
    }

    /** Resolves a site path to a RouteDTO: home, category, product, search, wallet or article. */
    fun route(st: Store, rawPath: String): Map<String, Any?>? {
        val path = rawPath.trim('/').substringBefore('?')
        val segs = path.split('/').filter { it.isNotEmpty() }
        val url = "https://www.exemplo.test/$path"
        fun r(type: String, id: String?, params: Any? = null) =
            mapOf("canonical" to url, "entityID" to id, "entityType" to type, "id" to "route-$path", "url" to url, "searchParameters" to params)
        val product = st.products.firstOrNull { p -> segs.any { it == p.s("slug") || it == p.s("id") } }
        val cat = st.categories.firstOrNull { it.s("slug") == segs.firstOrNull() }
        return when {
            segs.isEmpty() || path == "home" -> r("HOME", null)
            product != null -> r("product", product.s("id"))
            cat != null -> r("category", cat.s("id"), mapOf("filterGroups" to listOf(mapOf("name" to "categoryId",
                "selectedOptions" to listOf(mapOf("slug" to cat.s("slug"), "value" to cat.s("id")))))))
            segs[0] == "busca" || segs[0] == "search" -> r("SEARCH", segs.getOrNull(1) ?: "")
            segs[0] == "carteira" -> r("WALLET", null)
            segs[0] == "artigos" -> r("article", segs.getOrNull(1))
            else -> null
        }
    }

    /** Home publications: the data file's components, the offer section filled with the largest discounts. */
    private fun home(st: Store): Any? {
        val components = st.data.o("home").plain() as MutableMap<String, Any?>
        @Suppress("UNCHECKED_CAST")
        (components["dynamicBody"] as List<MutableMap<String, Any?>>).filter { it["__component"] == "components.section-offer" }.forEach { c ->
            c["items"] = st.offers.sortedByDescending { 1 - it.d("price") / it.d("basePrice") }.take(6).map { mapOf("itemId" to it.s("id")) }
        }
        return components
    }

    // A GraphQL-like reading of the user-info BFF: `{ op {...} }` or `mutation { op(arg: v, ...) {...} }`.
    private fun userInfo(st: Store, userId: Int, query: String): Any {
        val m = Regex("(\\w+)\\s*(?:\\(([^)]*)\\))?\\s*\\{").find(query.trim().removePrefix("mutation").trim().removePrefix("{"))
            ?: return mapOf("errors" to listOf(mapOf("message" to "consulta inválida")), "data" to null)
        val op = m.groupValues[1]
        val args = Regex("(\\w+)\\s*:\\s*([^,\\s)]+)").findAll(m.groupValues[2]).associate { it.groupValues[1] to it.groupValues[2].trim('"') }
        val alerts = st.alerts.getOrPut(userId) { mutableListOf() }
        val favs = st.favorites.getOrPut(userId) { mutableListOf() }
        fun fail(msg: String) = mapOf("errors" to listOf(mapOf("message" to msg)), "data" to null)
        fun product() = st.product(args["productId"])
        val result: Any = when (op) {
            "listPriceAlert" -> alerts
            "createPriceAlert" -> {
                val p = product() ?: return fail("produto não encontrado")
                val pid = p.i("id")
                val target = args["targetPrice"]?.toDoubleOrNull() ?: money(st.minPrice(pid) * 0.95)
                alerts.removeAll { it["productId"] == pid }
                alerts += mutableMapOf("id" to (st.nextId++).toString(), "productId" to pid, "targetPrice" to target, "status" to "ACTIVE",
                    "productPriceAtCreation" to (args["productPriceAtCreation"]?.toDoubleOrNull() ?: st.minPrice(pid)))
                alerts
            }
            "updatePriceAlert" -> {
                val a = alerts.firstOrNull { it["id"] == args["id"] } ?: return fail("alerta não encontrado")
                args["targetPrice"]?.toDoubleOrNull()?.let { a["targetPrice"] = it }
                a["status"] = if (args["notify"] == "false") "PAUSED" else "ACTIVE"
                alerts
            }
            "cancelPriceAlert" -> { if (!alerts.removeAll { it["id"] == args["id"] }) return fail("alerta não encontrado"); alerts }
            "listSavedProducts" -> favs.map { mapOf("productId" to it) }
            "saveProduct" -> {
                val pid = product()?.i("id") ?: return fail("produto não encontrado")
                if (pid !in favs) favs += pid
                favs.map { mapOf("productId" to it) }
            }
            "deleteProduct" -> { favs.remove(args["productId"]?.toIntOrNull()); favs.map { mapOf("productId" to it) } }
            "saveUserProductHistory" -> {
                val pid = product()?.i("id") ?: return fail("produto não encontrado")
                val h = st.history.getOrPut(userId) { mutableListOf() }
                h.remove(pid); h.add(0, pid)
                h.map { mapOf("productId" to it) }
            }
            else -> return fail("operação desconhecida: $op")
        }
        return mapOf("data" to mapOf(op to result))
    }

    private fun signUp(st: Store, body: JsonObject): Map<String, Any?> {
        val email = body.s("email")?.trim()
        val name = body.s("name")?.trim() ?: ""
        val err = when {
            email.isNullOrEmpty() -> "MISSING_EMAIL"
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> "INVALID_EMAIL"
            st.userByEmail(email) != null -> "EMAIL_ALREADY_TAKEN"
            name.isEmpty() -> "MISSING_USER_NAME"
            name.length < 2 -> "NAME_TOO_SHORT"
            else -> null
        }
        if (err != null) return mapOf("loginError" to err, "email" to email)
        val id = 1000 + st.users.size + 1
        st.users += JsonObject().apply {
            addProperty("id", id); addProperty("email", email); addProperty("firstName", name.substringBefore(' '))
            addProperty("secondName", name.substringAfter(' ', "")); addProperty("deviceUuid", "device-$id")
        }
        return mapOf("success" to true, "userId" to id, "email" to email, "deviceUuid" to "device-$id", "accessToken" to st.token(id, true))
    }

    /** Wrong codes in a row (the store's `wrongCodes`): the code login allows this many, then refuses it (429). */
    const val CODE_TRIES = 3

    /**
     * The token is the body: by e-mail and the code last issued for it (or the checkout challenge's answer, the
     * first three digits of the user's CPF), or anonymous by device. A wrong code
     * answers 401 (the code screen marks it); once a user has sent CODE_TRIES wrong codes in a row,
     * code logins answer 429 (the screen's freeze notice).
     */
    private fun authorize(st: Store, body: JsonObject): okhttp3.mockwebserver.MockResponse {
        val email = body.s("email") ?: body.s("login")
        if (!email.isNullOrBlank()) {
            val u = st.userByEmail(email) ?: return error(401, "usuário não encontrado")
            val code = body.s("confirmationCode") ?: body.s("password")
            if (code != null) {
                val id = u.i("id")
                if ((st.wrongCodes[id] ?: 0) >= CODE_TRIES) return error(429, "tentativas esgotadas")
                if (!st.codeMatches(email, code) && code != u.s("cpf")?.take(3)) {
                    st.wrongCodes[id] = (st.wrongCodes[id] ?: 0) + 1
                    return if (st.wrongCodes[id]!! >= CODE_TRIES) error(429, "tentativas esgotadas") else error(401, "código inválido")
                }
                st.wrongCodes.remove(id)
            }
            return text(st.token(u.i("id"), code != null))
        }
        val device = body.s("deviceUuid") ?: body.s("anonUserString") ?: return error(401, "dispositivo não identificado")
        val known = st.users.firstOrNull { it.s("deviceUuid") == device }
        return text(st.token(known?.i("id") ?: (device.filter { it.isDigit() }.toIntOrNull() ?: 0), known != null))
    }

    fun address(u: JsonObject): Map<String, Any?> =
        (u.o("address").plain() as MutableMap<String, Any?>).apply {
            put("userId", u.i("id")); put("addressReceiver", "${u.s("firstName")} ${u.s("secondName")}"); put("mainUserAddress", true)
        }

    private fun summary(u: JsonObject) = mapOf(
        "userId" to u.i("id"), "firstName" to u.s("firstName"), "secondName" to u.s("secondName"), "email" to u.s("email"),
        "cpf" to u.s("cpf"), "phone" to u.s("phone"), "photoId" to 0, "addressCount" to if (u.has("address")) 1 else 0,
        "isNewsletterSubscriber" to false, "defaultAddress" to if (u.has("address")) address(u) else null,
        "defaultPayment" to if (u.has("cardRemoved")) null else card(u))

    private fun card(u: JsonObject) = mapOf("identifier" to "card-${u.i("id")}", "name" to "Cartão de crédito", "formattedName" to "Final 4242",
        "creditCardLastDigits" to "4242", "expiryMonth" to "12", "expiryYear" to "2030", "paymentType" to "CREDIT_CARD")
}
