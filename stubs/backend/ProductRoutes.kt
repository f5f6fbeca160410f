// Part of the stand-in for the app's own servers: the expert help of the product page (the help
// sections of an expert's category, a section's articles, a question asked to the expert).
package backend

object ProductRoutes {

    /** The questions asked to the experts, in order. */
    val asked = mutableListOf<Map<String, Any?>>()

    fun register(r: Router, st: Store) {
        // WizardExpertSectionDTO: the category's sections, each with its id and name
        r.on("GET", "wizardExpertZendesk/category/{}/sections") { req ->
            val help = st.data.o("expertHelp").o(req.args[0])
            if (help.entrySet().isEmpty()) return@on error(404, "categoria sem especialista")
            json(mapOf("title" to help.s("title"), "subTitle" to help.s("subTitle"), "sections" to help.a("sections").map {
                mapOf("id" to it.s("id")?.toLong(), "name" to it.s("name"), "category_id" to req.args[0].toLong(), "locale" to "pt-br")
            }))
        }
        // WizardExpertArticleDTO: the section's articles, each with its name and HTML body
        r.on("GET", "wizardExpertZendesk/section/{}/articles") { req ->
            val section = st.data.o("expertHelp").entrySet().flatMap { it.value.asJsonObject.a("sections") }.firstOrNull { it.s("id") == req.args[0] }
                ?: return@on error(404, "seção não encontrada")
            json(mapOf("uid" to "iae-${section.s("id")}", "title" to section.s("name"), "subTitle" to "Escolha um artigo",
                "articles" to section.a("articles").map { mapOf("id" to it.s("id")?.toLong(), "name" to it.s("name"), "body" to it.s("body"), "section_id" to section.s("id")?.toLong()) }))
        }
        // SendAskToExpertDTO: kept with the asking user; an empty message is refused
        r.on("POST", "expert/ask") { req ->
            val msg = req.obj.s("message")
            if (msg.isNullOrBlank()) return@on error(400, "pergunta vazia")
            asked += mapOf("userId" to req.obj.i("userId"), "productId" to req.obj.i("productId"), "categoryId" to req.obj.i("categoryId"), "message" to msg)
            json(mapOf("success" to true))
        }
    }
}
