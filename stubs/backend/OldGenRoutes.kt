// Part of the stand-in for the app's own servers: the core API's endpoints that only the older
// generation's client (com.galsalin.zoomandroid.util.ApiServiceProvider) calls, answered from the
// data file's users and what the app posted.
package backend

object OldGenRoutes {

    fun register(r: Router, st: Store) {
        // Login migration: encryptedUser is "<millis>-<userId>-<hash>"; a user the data file knows
        // (or 0, no one signed in) gets a device uuid and an anonymous user string, others fail.
        r.on("POST", "api/login/migrate") { req ->
            val parts = (req.obj.s("encryptedUser") ?: "").split('-')
            val userId = parts.getOrNull(1)?.toIntOrNull()
            val known = parts.size == 3 && parts[2].isNotEmpty() && userId != null && (userId == 0 || st.user(userId) != null)
            val device = req.obj.s("fingerprint") ?: ""
            if (!known) json(mapOf("success" to false))
            else json(mapOf("success" to true, "deviceUuid" to "dev-${device.hashCode().toUInt()}",
                "anonUserString" to "anon-$userId-${st.nextId++}"))
        }

        // The product's expert review as an article: title, subtitle and an HTML body built from
        // the product's name and specs.
        r.on("GET", "products/{}/article") { req ->
            val p = st.product(req.args[0]) ?: return@on error(404, "produto não encontrado")
            val specs = p.o("specs").entrySet().joinToString("") { "<li>${it.key}: ${it.value.asString}</li>" }
            json(mapOf("id" to p.i("id"), "title" to "Análise: ${p.s("name")}", "subtitle" to "Vale a pena o ${p.s("shortName")}?",
                "body" to "<p>O ${p.s("name")} entrega o que promete.</p><ul>$specs</ul>", "authorName" to "Equipe de análise"))
        }

        // Ten comments a page from the offset on; order POSITIVE_FIRST / NEGATIVE_FIRST sorts by
        // rating, any other keeps the newest first.
        r.on("GET", "products/{}/comments") { req ->
            val pid = st.product(req.args[0])?.i("id") ?: -1
            val all = ShopRoutes.comments(st, pid).sortedByDescending { it["dateCreated"] as String? }
            val sorted = when (req.q("order")) {
                "POSITIVE_FIRST" -> all.sortedByDescending { it["rating"] as Int }
                "NEGATIVE_FIRST" -> all.sortedBy { it["rating"] as Int }
                else -> all
            }
            json(sorted.drop(req.qi("offset", 0)).take(10))
        }

        // The older e-mail login. A user's password is the data file's (or the sign-up's) password.
        r.on("GET", "users/check-email") { req -> json(mapOf("user" to st.userByEmail(req.q("email"))?.let { oldUser(st, it) })) }
        r.on("POST", "users/login") { req ->
            val u = st.userByEmail(req.obj.s("email"))
            if (u == null || u.s("password") != req.obj.s("password")) json(mapOf("errorMessages" to mapOf("password" to "E-mail ou senha incorretos")))
            else json(mapOf("user" to oldUser(st, u)))
        }
        r.on("POST", "users/login/social") { req -> st.userByEmail(req.obj.s("email"))?.let { json(oldUser(st, it)) } ?: error(404, "usuário não encontrado") }
        r.on("POST", "users/reset-password") { req -> json(mapOf("success" to (st.userByEmail(req.obj.s("email")) != null))) }
        // The older account edit: the signed-in user (userId) gets the name and phone sent; the
        // e-mail and CPF stay as they are.
        r.on("PUT", "user") { req ->
            val u = st.user(req.qi("userId", 0)) ?: return@on error(404, "usuário não encontrado")
            req.obj.s("firstName")?.let { u.addProperty("firstName", it) }
            req.obj.s("secondName")?.let { u.addProperty("secondName", it) }
            req.obj.s("userPhone")?.let { u.addProperty("phone", it) }
            json(mapOf("result" to true))
        }
        r.on("POST", "users/sign-up") { req ->
            val email = req.obj.s("email")
            if (email.isNullOrBlank() || st.userByEmail(email) != null) return@on json(mapOf("errorMessages" to mapOf("email" to "E-mail já cadastrado")))
            val name = req.obj.s("name") ?: ""
            val u = com.google.gson.JsonObject().apply {
                addProperty("id", 2000 + st.nextId++); addProperty("email", email); addProperty("password", req.obj.s("password"))
                addProperty("firstName", name.substringBefore(' ')); addProperty("secondName", name.substringAfter(' ', ""))
            }
            st.users += u
            json(mapOf("user" to oldUser(st, u)))
        }
    }

    private fun oldUser(st: Store, u: com.google.gson.JsonObject) = mapOf("id" to u.i("id"), "email" to u.s("email"), "cpf" to u.s("cpf"),
        "name" to listOfNotNull(u.s("firstName"), u.s("secondName")).joinToString(" ").trim(),
        "hasMKPOrders" to CheckoutRoutes.ordersOf(st, u.i("id")).isNotEmpty())
}
