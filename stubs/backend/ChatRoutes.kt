// Part of the stand-in for the app's own servers: the recommend chat (its steps in data.json's
// "recommend", keyed by the id the app asks for) and the survey link the wallet's research opens
// (the respondent's e-mail and first name filled in).
package backend

object ChatRoutes {
    fun register(r: Router, st: Store) {
        // The categories that have a chat: the numeric step keys.
        r.on("GET", "recommend-api/ids") { json(st.data.o("recommend").keySet().filter { k -> k.all { it.isDigit() } }) }
        r.on("GET", "recommend-api/chat") { req ->
            st.data.o("recommend").get(req.q("id") ?: "")?.let { json(it) } ?: error(404, "conversa não encontrada")
        }
        r.on("POST", "cx/transactions/survey-url") { req ->
            if (req.raw.getHeader("api-key").isNullOrBlank()) return@on error(401, "api-key ausente")
            json(mapOf("requestID" to st.id("survey"), "response" to mapOf("surveyURL" to
                st.data.o("survey").s("url") + "?custom3=" + java.net.URLEncoder.encode(req.obj.s("custom3") ?: "", "UTF-8") +
                    "&firstName=" + java.net.URLEncoder.encode(req.obj.s("firstName") ?: "", "UTF-8"))))
        }
    }
}
