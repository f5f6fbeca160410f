// Part of the stand-in for the app's own servers: search (RestQL serp, suggestions), the product
// page queries (product, offers, price history, comments, review, compare), the price API, the zip-code lookup.
package backend

import com.google.gson.JsonObject
import java.util.Calendar

object ShopRoutes {

    fun register(r: Router, st: Store) {
        ProductRoutes.register(r, st)
        val rq = "restql/run-query/app/"
        for (q in listOf("serp", "serp_items_conv_search", "best_deals"))
            r.on("POST", "$rq$q/1") { req -> json(serp(st, req, full = true, deals = q == "best_deals")) }
        for (q in listOf("serp_items", "best_deals_light"))
            r.on("POST", "$rq$q/1") { req -> json(serp(st, req, full = false, deals = q == "best_deals_light")) }
        // An empty box (sent as two single quotes): the most searched terms instead
        r.on("GET", "search/suggestions/{}") { req -> json(if (req.args[0].trim('\'', ' ').isEmpty()) mostSearched(st) else suggestions(st, req.args[0])) }
        r.on("POST", "search/articles") { req -> json(mapOf("hits" to articles(st, field(req.obj, "query", "q", "text", "term") ?: ""))) }
        r.on("POST", "search/analytics") { json(mapOf("received" to true)) }
        // The zip-code lookup (USER_LOCATION_URL): a zip of eight digits gets its region's capital; any other, no address.
        r.on("GET", "location/{}") { req ->
            val zip = req.args[0].filter { it.isDigit() }
            val place = listOf("São Paulo" to "SP", "São Paulo" to "SP", "Rio de Janeiro" to "RJ", "Belo Horizonte" to "MG", "Salvador" to "BA",
                "Recife" to "PE", "Fortaleza" to "CE", "Brasília" to "DF", "Curitiba" to "PR", "Porto Alegre" to "RS").takeIf { zip.length == 8 }?.get(zip[0] - '0')
            json(mapOf("zipCode" to zip, "address" to place?.let { mapOf("city" to it.first, "state" to it.second) }))
        }

        r.on("GET", "${rq}prod/1") { req -> productPage(st, req, light = false) }
        r.on("GET", "${rq}prod_light/1") { req -> productPage(st, req, light = true) }
        r.on("GET", "${rq}price_history/1") { req ->
            val p = st.product(req.q("product_id")) ?: return@on json(mapOf("product" to rql(null, false)))
            // the charts and tips, with the offers whose best one gives today's price (ProductPageDTO.offers)
            // and the product, whose id the product page's price-history cell gives its alert
            json((history(st, p.i("id")) + ("offers" to offersResult(st, p.i("id"), 0, 10, null, emptyList())) +
                ("product" to productOf(st, p))).mapValues { rql(it.value) })
        }
        r.on("GET", "${rq}esfiha_cashback/1") { req ->
            val p = st.product(req.q("product_id")) ?: return@on json(mapOf("offers" to rql(null, false)))
            json(mapOf("offers" to rql(offersResult(st, p.i("id"), (req.qi("page", 1) - 1).coerceAtLeast(0), req.qi("page_size", 10), req.q("order"), req.qs("refinementId")))))
        }
        r.on("GET", "${rq}product_comments/1") { req ->
            val pid = st.product(req.q("product_id"))?.i("id") ?: -1
            val all = comments(st, pid).let { c -> if (req.q("commentsOrder")?.contains("rating", true) == true) c.sortedByDescending { it["rating"] as Int } else c }
            val page = req.qi("page", 0)
            json(mapOf("comments" to rql(mapOf("comments" to all.drop(page * 10).take(10)))))
        }
        r.on("GET", "${rq}product_review/1") { req ->
            val p = st.product(req.q("product_id")) ?: return@on json(mapOf("review" to rql(null, false)))
            json(mapOf("review" to rql(review(st, p))))
        }
        // ComparatorResponse: {product: {result: [...]}}, each product with its images, specification and price chart.
        r.on("GET", "${rq}product_compare/1") { req ->
            json(mapOf("product" to rql(req.qs("product_id").mapNotNull { st.product(it) }.map { p ->
                val u = st.image(p.s("id"))
                mapOf("id" to p.i("id"), "name" to p.s("name"), "category_id" to p.i("categoryId"),
                    "images" to listOf(mapOf("_embedded" to mapOf("zoom_rels:images" to listOf(mapOf("original_url" to u, "urls" to mapOf("product_zoom" to u)))))),
                    "specification" to specification(p), "price_history" to history(st, p.i("id"))["price_history_months"])
            })))
        }
        r.on("GET", "catprod") { req -> catalog(st, req, offers = false) }
        r.on("GET", "catoffer") { req -> catalog(st, req, offers = true) }
        r.on("GET", "${rq}cashback_highlight/1") { req ->
            val infos = req.qs("sellerId").mapNotNull { st.merchant(it) }.map { m ->
                mapOf("seller" to mapOf("id" to m.i("id"), "name" to m.s("name"), "logo_url" to m.s("logo"),
                    "rounded_logo_urls" to mapOf("small" to m.s("logo"), "medium" to m.s("logo"))),
                    "formula" to mapOf("id" to "f-${m.s("id")}", "cashbackRate" to m.d("cashbackRate"), "modalityCashbackType" to "ALL_MERCHANT"),
                    "url" to StandInBackend.url("lojas/${m.s("id")}"),
                    "cashbackModality" to modality(st, m))
            }
            // One sellerId asks for one store (CashbackResponse), several for a list (CashbackListResponse).
            json(mapOf("cashback" to if (req.qs("sellerId").size == 1) rql(infos.firstOrNull(), infos.isNotEmpty()) else rql(infos)))
        }
        r.on("GET", "q3a/thread/{}/comments") { req ->
            val list = st.questions[req.args[0]].orEmpty()
            json(mapOf("questions" to list, "cursor" to mapOf("id" to req.args[0], "hasNext" to false, "more" to false, "totalElements" to list.size)))
        }
        r.on("POST", "q3a/private/thread/{}/comments") { req ->
            val msg = req.obj.s("message") ?: req.obj.s("text") ?: req.obj.s("comment")
            if (st.product(req.args[0]) == null || msg.isNullOrBlank()) return@on error(400, "pergunta inválida")
            val u = st.user(req.userId)
            val author = mapOf("id" to req.userId.toString(), "name" to (req.obj.s("name") ?: u?.s("firstName")), "anonymous" to false, "especialista" to false)
            // An answer names its question as parent: it joins that question's answers.
            req.obj.s("parent")?.let { parent ->
                val q = st.questions[req.args[0]].orEmpty().firstOrNull { it["id"] == parent } ?: return@on error(404, "pergunta não encontrada")
                @Suppress("UNCHECKED_CAST") (q["answers"] as MutableList<Any>) += mapOf("message" to msg, "parent" to parent, "createdAt" to isoDate(java.util.Date()), "author" to author)
                return@on json(mapOf("success" to true))
            }
            st.questions.getOrPut(req.args[0]) { mutableListOf() } += mapOf("id" to st.id("q"), "message" to msg, "likes" to 0, "dislikes" to 0,
                "createdAt" to isoDate(java.util.Date()), "answers" to mutableListOf<Any>(), "author" to author)
            json(mapOf("success" to true))
        }
        r.on("POST", "lead/logMkpLead") { req ->
            json(mapOf("leadUuid" to java.util.UUID.nameUUIDFromBytes((req.text + st.nextId++).toByteArray()).toString(), "leadValue" to 0.5, "leadValuePartner" to 0.3))
        }
        r.on("POST", "controlofferupdater") { text("true") }
        r.on("POST", "controlofferupdater/divergence/suspect/{}/origin/PRODUCT_PAGE_SUSPECT") { json(mapOf("received" to true)) }
        // PriceDTO: the product's lowest price now as its list price, with its instalment plans
        r.on("GET", "zpriceapi/price/prod/{}") { req ->
            val p = st.product(req.args[0]) ?: return@on error(404, "produto não encontrado")
            val price = st.minPrice(p.i("id"))
            json(mapOf("id" to p.i("id"), "list_price" to price, "installments" to plans(price)))
        }
    }

    fun installments(price: Double, months: Int = 10) = mapOf("amount_months" to months, "price" to money(price / months), "total_value" to price)

    /** The instalment plans an offer's price is shown in: 1, 5 and 10 months. */
    private fun plans(price: Double) = listOf(1, 5, 10).map { installments(price, it) }

    /** One product as a search hit, from its cheapest offer. */
    fun hit(st: Store, p: JsonObject, position: Int): Map<String, Any?> {
        val pid = p.i("id")
        val best = st.offersOf(pid).first()
        val m = st.merchant(best.s("merchantId"))!!
        val lowering = lowering(st, pid)
        // an item whose hitType is offer is listed as its one offer: the offer's id, its lead path as url
        val offer = p.s("hitType") == "offer"
        return mapOf("objectId" to p.s("id"), "sourceId" to if (offer) best.s("id") else p.s("id"), "name" to p.s("name"), "shortName" to p.s("shortName"),
            "type" to (p.s("hitType") ?: "product"), "image" to st.image(pid), "price" to best.d("price"), "url" to if (offer) "/lead?oid=${best.s("id")}" else st.productUrl(p),
            "storeCount" to st.offersOf(pid).size, "installments" to installments(best.d("price")), "position" to position,
            "rating" to p.d("rating"), "countOfComments" to comments(st, pid).size, "marketplace" to m.s("marketplace").toBoolean(),
            "bestOffer" to mapOf("id" to best.s("id"), "merchantId" to m.s("id"), "merchantName" to m.s("name")),
            "merchantId" to m.s("id"), "merchantName" to m.s("name"), "loweringPercentage" to lowering.takeIf { it > 0 },
            "categoryId" to p.s("categoryId"), "categoryName" to st.category(p.s("categoryId"))?.s("name"),
            "cashback" to cashback(st, best), "restrictions" to p.get("restrictions")?.plain(), "ranking" to mapOf("ranking" to popularity(st, p)),
            // the product's videos, each by its player id (SearchHitDTO.zoom_videos)
            "zoom_videos" to videos(p)?.let { listOf(it) },
            "stamps" to stamps(st, p))
    }

    /** A product's stamps: a price drop (an offer below its base price, the best deals' rule), a rating of 4.5 or more (the team's pick). */
    fun stamps(st: Store, p: JsonObject) = listOfNotNull("HighLoweringPercentual".takeIf { onSale(st, p.i("id")) }, "EditorPick".takeIf { p.d("rating") >= 4.5 })

    /** Whether one of the product's offers is below its base price. */
    fun onSale(st: Store, pid: Int) = st.offersOf(pid).any { it.d("price") < it.d("basePrice") }

    /** The product's videos, each by its player id, as the app's embedded video list reads them. */
    private fun videos(p: JsonObject) = p.get("videos")?.let { v -> mapOf("_embedded" to mapOf("zoom_rels:videos" to v.asJsonArray.map { it.asJsonObject }.map {
        mapOf("external_id" to it.s("externalId"), "name" to it.s("name")) })) }

    /** The discount of the product's cheapest offer from its base price, in whole percent. */
    fun lowering(st: Store, pid: Int) = st.offersOf(pid).first().let { (100 * (1 - it.d("price") / it.d("basePrice"))).toInt() }

    /**
     * The product's place in its category's popularity: most stores selling it first, then most
     * comments, then best rated (1 is the most popular).
     */
    fun popularity(st: Store, p: JsonObject): Int {
        val order = compareBy<JsonObject>({ st.offersOf(it.i("id")).size }, { comments(st, it.i("id")).size }, { it.d("rating") })
        return 1 + st.products.count { it.s("categoryId") == p.s("categoryId") && order.compare(it, p) > 0 }
    }

    /** The data file's cashback formulas of a store (cashbackFormulas: by offer, by category). */
    private fun formulas(st: Store, merchantId: String?) = st.data.a("cashbackFormulas").filter { it.s("merchantId") == merchantId }

    /**
     * The offer's cashback: the store's formula for this offer (OFFER), else its formula for the
     * product's category (CATEGORY), else the store's own rate (ALL_MERCHANT).
     */
    fun cashback(st: Store, offer: JsonObject): Map<String, Any?> {
        val own = formulas(st, offer.s("merchantId"))
        val category = st.product(offer.s("productId"))?.s("categoryId")
        val (rate, type) = own.firstOrNull { it.s("offerId") == offer.s("id") }?.let { it.d("cashbackRate") to "OFFER" }
            ?: own.firstOrNull { it.s("categoryId") == category }?.let { it.d("cashbackRate") to "CATEGORY" }
            ?: ((st.merchant(offer.s("merchantId"))?.d("cashbackRate") ?: 0.0) to "ALL_MERCHANT")
        return mapOf("cashbackValue" to money(offer.d("price") * rate),
            "formula" to mapOf("id" to "f-${offer.s("merchantId")}", "cashbackRate" to rate, "details" to "${Math.round(rate * 100)}% de volta",
                "modalityCashbackType" to type, "startDate" to "2026-01-01"))
    }

    /** A store's cashback modalities: its own rate, its categories' and offers' rates, and the best of them. */
    private fun modality(st: Store, m: JsonObject): Map<String, Any?> {
        val own = formulas(st, m.s("id"))
        val categories = own.filter { it.has("categoryId") }.map { mapOf("name" to st.category(it.s("categoryId"))?.s("name"), "cashbackRate" to it.d("cashbackRate")) }
        val offerRates = own.filter { it.has("offerId") }.map { it.d("cashbackRate") }
        return mapOf("allMerchant" to m.d("cashbackRate"), "bestFormula" to (own.map { it.d("cashbackRate") } + m.d("cashbackRate")).maxOrNull(),
            "categories" to categories.takeIf { it.isNotEmpty() }, "offerRates" to offerRates.takeIf { it.isNotEmpty() }?.let { mapOf("min" to it.minOrNull(), "max" to it.maxOrNull()) })
    }

    /** The request body's field, under any of the names the SearchRequest may give it. */
    private fun field(b: JsonObject, vararg names: String) = names.firstNotNullOfOrNull { b.s(it) }

    // The serp: the query (all its words, accents and case ignored) over name, brand and category;
    // refinements (categoryId, brand, merchant, stamps, price and discount ranges) filter; sorted; paged; facets counted.
    private fun serp(st: Store, req: Req, full: Boolean, deals: Boolean): Map<String, Any?> {
        val b = req.obj
        val query = field(b, "query", "q", "text", "term") ?: ""
        val words = norm(query).split(Regex("\\s+")).filter { it.isNotEmpty() }
        var refinements = b.a("refinements")
        val pg = b.o("pagination")
        val size = (field(pg, "hitsPerPage", "size") ?: field(b, "size", "hitsPerPage", "pageSize", "page_size"))?.toDoubleOrNull()?.toInt()?.takeIf { it > 0 } ?: 24
        val page = (field(pg, "page") ?: field(b, "page"))?.toDoubleOrNull()?.toInt() ?: 0
        val sort = norm(field(b, "sort", "sortOrder", "order", "filterOrder") ?: "default")
        fun text(p: JsonObject) = norm("${p.s("name")} ${p.s("brand")} ${st.category(p.s("categoryId"))?.s("name")}")
        var base = st.products.filter { p -> words.all { text(p).contains(it) } }
        val fallback = req.q("fallbackCatId")
        if (base.isEmpty() && fallback != null) base = st.products.filter { it.s("categoryId") == fallback }
        // A query naming a store (its whole name) finds what that store sells, when no product matches it
        val store = st.merchants.firstOrNull { norm(it.s("name")) == norm(query) }
        if (base.isEmpty() && store != null) base = st.products.filter { p -> st.offersOf(p.i("id")).any { it.s("merchantId") == store.s("id") } }
        if (deals) base = base.filter { onSale(st, it.i("id")) }
        // The filters the query names, when asked for (enableRefinementsSuggestions): applied, and answered as refinementSuggestion
        val suggested = if (b.s("enableRefinementsSuggestions") == "true") refinementSuggestions(st, words, base, refinements, b.a("declinedRefinementSuggestions")) else emptyList()
        refinements = refinements + suggested.map { s -> com.google.gson.Gson().toJsonTree(mapOf("id" to s["id"], "values" to (s["values"] as List<*>).map { (it as Map<*, *>)["id"] })).asJsonObject }

        /** The values chosen in the refinements of group [id]. */
        fun selected(id: String) = refinements.filter { norm(it.s("id")).substringAfterLast('.') == id }
            .flatMap { rf -> rf.get("values")?.asJsonArray?.map { it.asString } ?: emptyList() }
        fun passes(p: JsonObject, except: String?): Boolean = refinements.all { rf ->
            val id = norm(rf.s("id")).substringAfterLast('.')
            val values = rf.get("values")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
            val price = st.minPrice(p.i("id"))
            when {
                id == except -> true
                // the discount range (loweringPercentual, in percent): a max of 0 is open above
                id == "loweringpercentual" -> {
                    val rg = rf.o("ranges"); val off = lowering(st, p.i("id"))
                    off >= rg.d("min") && (rg.d("max") == 0.0 || off <= rg.d("max"))
                }
                id == "price" || rf.has("ranges") && values.isEmpty() -> {
                    val rg = rf.o("ranges"); (rg.s("min") == null || price >= rg.d("min")) && (rg.s("max") == null || price <= rg.d("max"))
                }
                values.isEmpty() -> true
                id == "categoryid" || id == "category" -> p.s("categoryId") in values
                id == "brand" || id == "marca" -> values.any { norm(it) == norm(p.s("brand")) }
                id == "merchant" || id == "merchantid" || id == "loja" -> st.offersOf(p.i("id")).any { it.s("merchantId") in values }
                // best deals' store group, by the store's name
                norm(rf.s("id")) == "merchants.name" -> st.offersOf(p.i("id")).any { o -> st.merchant(o.s("merchantId"))?.s("name") in values }
                // a stamp (each sent as a refinement of its own): only hits holding it
                id == "stamps" -> stamps(st, p).containsAll(values)
                // products by their search object ids ("product" and the id: the landing page's product highlight, the last-seen rail and card)
                id == "objectid" -> "product${p.s("id")}" in values
                else -> true
            }
        }
        val found = base.filter { passes(it, null) }
        val ids = selected("objectid")
        val sorted = when {
            // products asked by their ids (the last-seen rail and card: most recent first) come in the order sent
            ids.isNotEmpty() -> found.sortedBy { ids.indexOf("product${it.s("id")}") }
            sort.contains("price_asc") -> found.sortedBy { st.minPrice(it.i("id")) }
            sort.contains("price_desc") -> found.sortedByDescending { st.minPrice(it.i("id")) }
            sort.contains("rating") -> found.sortedByDescending { it.d("rating") }
            // best deals ask for lowering_percentage_desc: the largest discount of the hit's offer first
            sort.contains("lowering") -> found.sortedByDescending { p -> st.offersOf(p.i("id")).first().let { 1 - it.d("price") / it.d("basePrice") } }
            else -> found.sortedByDescending { p -> words.count { norm(p.s("name")).contains(it) } * 10 + p.d("rating") }
        }
        val hits = sorted.drop(page * size).take(size).mapIndexed { n, p -> hit(st, p, page * size + n + 1) }

        fun facet(id: String, label: String, keyOf: (JsonObject) -> List<String>, labelOf: (String) -> String?): Map<String, Any?> {
            val key = norm(id).substringAfterLast('.')
            val pool = base.filter { passes(it, key) }
            val chosen = selected(key)
            val counts = pool.flatMap(keyOf).groupingBy { it }.eachCount()
            return mapOf("id" to id, "label" to label, "type" to "facet", "values" to counts.map { (k, n) ->
                mapOf("id" to k, "label" to labelOf(k), "nbHits" to n, "selected" to (k in chosen))
            })
        }
        val prices = base.map { st.minPrice(it.i("id")) }
        val facets = listOf(
            facet("categoryId", "Categoria", { listOf(it.s("categoryId")!!) }) { st.category(it)?.s("name") },
            // the brand under the facet id the result header's pill reads
            facet("filterFacets.Marca", "Marca", { listOf(it.s("brand")!!) }) { it },
            // best deals: the stores by name, under the group id the result header's store pill reads
            if (deals) facet("merchants.name", "Loja", { p -> st.offersOf(p.i("id")).mapNotNull { st.merchant(it.s("merchantId"))?.s("name") }.distinct() }) { it }
            else facet("merchant", "Loja", { p -> st.offersOf(p.i("id")).map { it.s("merchantId")!! }.distinct() }) { st.merchant(it)?.s("name") },
            // the hits' stamps, each value labelled by its id (the filter screen names them)
            facet("stamps", "Selos", { stamps(st, it) }) { it },
            // price buckets up to R$ 1.000, R$ 1.000 to 3.000 and over R$ 3.000 (a bound of 0: open), those with hits
            mapOf("id" to "price", "label" to "Preço", "type" to "numeric",
                "ranges" to mapOf("type" to "numeric", "min" to (prices.minOrNull() ?: 0.0), "max" to (prices.maxOrNull() ?: 0.0),
                    "buckets" to listOf(0.0 to 1000.0, 1000.0 to 3000.0, 3000.0 to 0.0).map { (lo, hi) ->
                        mapOf("min" to lo, "max" to hi, "nbHits" to prices.count { it >= lo && (hi == 0.0 || it <= hi) })
                    }.filter { it["nbHits"] != 0 })),
            // discount buckets (percent) of the cheapest offers, counted without the discount filter, those with hits
            base.filter { passes(it, "loweringpercentual") }.map { lowering(st, it.i("id")) }.let { offs ->
                mapOf("id" to "loweringPercentual", "label" to "Desconto", "type" to "numeric",
                    "ranges" to mapOf("type" to "numeric", "buckets" to listOf(0 to 5, 5 to 10, 10 to 20).map { (lo, hi) ->
                        mapOf("min" to lo, "max" to hi, "nbHits" to offs.count { it in lo..hi })
                    }.filter { it["nbHits"] != 0 }))
            }
        )
        val topCat = found.groupingBy { it.s("categoryId") }.eachCount().maxByOrNull { it.value }?.key
        val result = mapOf("hits" to hits, "refinements" to facets, "query" to query, "queryId" to "q-${query.hashCode().toUInt()}-$page",
            "index" to "products",
            "pagination" to mapOf("page" to page, "hitsPerPage" to size, "count" to hits.size, "nbHits" to found.size, "nbPages" to (found.size + size - 1) / size),
            "categorySuggestion" to st.category(topCat)?.takeIf { c -> store == null && words.any { norm(c.s("name")).startsWith(it) } }?.let { mapOf("id" to it.s("id"), "name" to it.s("name")) },
            "refinementSuggestion" to suggested.takeIf { it.isNotEmpty() },
            // the conversational step, on the conversational search's path
            "conv_search" to if (req.path.contains("conv_search")) convSearch(st, b.s("convSearchStep")?.toDoubleOrNull()?.toInt() ?: 0, found) else null)
        // serp_items and best_deals_light answer the serp alone, in the same envelope the app parses (SerpResultDTO)
        if (!full) return mapOf("serp" to rql(result))
        return mapOf("serp" to rql(result), "serp_suggestions" to rql(suggestions(st, query)),
            "sponsored" to rql(sponsored(st, found)), "seller" to rql(store?.let { seller(st, it) } ?: cashbackStores(st, found)), "coupons" to rql(coupons(st, store, found)),
            // the data file's articles whose title and subtitle hold every word of the query
            "articles" to rql(mapOf("hits" to articles(st, query))),
            // best deals' hero carousel
            "featuredOffers" to rql(if (deals) featured(st, found) else null))
    }

    /**
     * The filters a query names: a word that is a brand of what it found (filterFacets.Marca), a word that is a
     * category's name or slug (categoryId); none for a group the request refines already or a value it declined.
     */
    private fun refinementSuggestions(st: Store, words: List<String>, base: List<JsonObject>, sent: List<JsonObject>, declined: List<JsonObject>): List<Map<String, Any?>> {
        fun taken(id: String, value: String) = sent.any { it.s("id") == id } ||
            declined.any { d -> d.s("id") == id && d.get("values")?.takeIf { it.isJsonArray }?.asJsonArray?.any { it.asString == value } == true }
        val brands = base.mapNotNull { it.s("brand") }.distinct().filter { norm(it) in words && !taken("filterFacets.Marca", it) }
        val cats = st.categories.filter { c -> (norm(c.s("name")) in words || c.s("slug") in words) && !taken("categoryId", c.s("id")!!) }
        return listOfNotNull(
            brands.takeIf { it.isNotEmpty() }?.let { mapOf("id" to "filterFacets.Marca", "label" to "Marca", "type" to "facet",
                "values" to it.map { b -> mapOf("id" to b, "label" to b, "selected" to true) }) },
            cats.takeIf { it.isNotEmpty() }?.let { mapOf("id" to "categoryId", "label" to "Categoria", "type" to "facet",
                "values" to it.map { c -> mapOf("id" to c.s("id"), "label" to c.s("name"), "selected" to true) }) })
    }

    /**
     * The conversational step: at the search's first step (convSearchStep 0), when what it found in its main category
     * spans more than one brand and the data file's convSearch asks about that category, its question and a pill a
     * brand, each applying that brand, leading to step 1; later steps (a pill taken) carry none.
     */
    private fun convSearch(st: Store, step: Int, found: List<JsonObject>): Map<String, Any?>? {
        val cat = found.groupingBy { it.s("categoryId") }.eachCount().maxByOrNull { it.value }?.key
        val ask = st.data.o("convSearch").o(cat ?: "").takeIf { step == 0 && it.size() > 0 } ?: return null
        val brands = found.filter { it.s("categoryId") == cat }.mapNotNull { it.s("brand") }.distinct().takeIf { it.size > 1 } ?: return null
        return mapOf("nextStep" to step + 1, "data" to mapOf("question" to ask.s("question"), "fieldSize" to ask.s("fieldSize"),
            "filters" to brands.map { b -> mapOf("title" to b, "searchParametersZsearch" to mapOf("refinements" to listOf(mapOf("id" to "filterFacets.Marca", "values" to listOf(b))))) }))
    }

    /** Sponsored items: the two best-rated products found, each through its cheapest offer's store. */
    private fun sponsored(st: Store, found: List<JsonObject>) = mapOf("hits" to found.sortedByDescending { it.d("rating") }.take(2).mapIndexed { n, p ->
        val best = st.offersOf(p.i("id")).first()
        val m = st.merchant(best.s("merchantId"))!!
        mapOf("objectId" to p.s("id"), "isProduct" to true, "name" to p.s("name"), "shortName" to p.s("shortName"), "image" to st.image(p.i("id")),
            "url" to st.productUrl(p), "categoryId" to p.s("categoryId"), "categoryName" to st.category(p.s("categoryId"))?.s("name"),
            "sourceId" to p.s("id"), "storeCount" to st.offersOf(p.i("id")).size, "type" to "product", "price" to best.d("price"),
            "position" to n + 1, "rating" to p.d("rating"), "marketplace" to m.s("marketplace").toBoolean(),
            "sponsoredOffer" to mapOf("id" to "sp-${best.s("id")}", "offerID" to best.s("id"), "prodID" to p.s("id"), "sellerID" to m.s("id"),
                "sellerName" to m.s("name"), "sellerLogoURL" to m.s("logo"), "catID" to p.s("categoryId"), "position" to n + 1))
    })

    /** The store a query names, with its cashback rate and coupon count (the seller row). */
    private fun seller(st: Store, m: JsonObject) = mapOf("additionalContext" to listOf(mapOf("applyMerchantFlow" to true)), "hits" to listOf(sellerHit(st, m)))

    /** The stores with cashback selling what a query found, when it names no store (the cashback strip), best rate first. */
    private fun cashbackStores(st: Store, found: List<JsonObject>): Map<String, Any?>? {
        val ids = found.flatMap { p -> st.offersOf(p.i("id")).map { it.s("merchantId") } }.toSet()
        val list = st.merchants.filter { it.s("id") in ids && it.d("cashbackRate") > 0 }.sortedByDescending { it.d("cashbackRate") }
        return if (list.isEmpty()) null else mapOf("additionalContext" to listOf(mapOf("applyMerchantFlow" to false)), "hits" to list.map { sellerHit(st, it) })
    }

    /** A store's lead offer: its first offer in the data file; its lead path opens the store through it. */
    private fun leadOffer(st: Store, merchantId: String?) = st.offers.firstOrNull { it.s("merchantId") == merchantId }?.s("id")

    /** A store as a seller hit: logo, pages, cashback rate, coupon count, lead path and offer, the data file's disclaimers for it. */
    private fun sellerHit(st: Store, m: JsonObject): Map<String, Any?> = leadOffer(st, m.s("id")).let { lead -> mapOf("id" to m.s("id"), "name" to m.s("name"), "logoUrls" to mapOf("mediumRoundend" to m.s("logo")),
        "paths" to mapOf("homePage" to "/lojas/${m.s("id")}", "bestProductsPage" to "/lojas/${m.s("id")}/ofertas"),
        "cashback" to mapOf("formula" to mapOf("cashbackRate" to m.d("cashbackRate"))),
        "countOfCoupons" to st.coupons.count { it.s("merchantId") == m.s("id") },
        "leadPath" to lead?.let { "/lead?oid=$it" }, "leadOfferId" to lead,
        "disclaimers" to st.data.a("disclaimers").filter { it.s("merchantId") == m.s("id") }.map { it.s("text") }.takeIf { it.isNotEmpty() }) }

    /**
     * Best deals' featured offers (the data file's featuredOffers) among what was found: each card its offer, the
     * offer's price as base_price (the hero shows it as the price and works the old one out of the discount), a
     * countdown where the card gives the hours left.
     */
    private fun featured(st: Store, found: List<JsonObject>): Map<String, Any?>? {
        val f = st.data.o("featuredOffers")
        val ids = found.map { it.i("id") }.toSet()
        val cards = f.a("cards").mapNotNull { c -> st.offer(c.s("offerId"))?.takeIf { it.i("productId") in ids }?.let { o ->
            val p = st.product(o.s("productId"))!!
            val m = st.merchant(o.s("merchantId"))!!
            val u = st.image(p.i("id"))
            mapOf("offerId" to o.s("id"), "offer" to mapOf("id" to o.s("id"), "name" to p.s("name"), "categoryId" to p.s("categoryId"), "isMarketplace" to m.s("marketplace").toBoolean()),
                "images" to listOf(mapOf("_embedded" to mapOf("zoom_rels:images" to listOf(mapOf("original_url" to u, "urls" to mapOf("original_image" to u)))))),
                "salesCondition" to mapOf("id" to o.s("id"), "offer_id" to o.s("id"), "base_price" to o.d("price"), "lowering_percentage" to money(100 * (1 - o.d("price") / o.d("basePrice")))),
                "seller" to mapOf("id" to m.s("id"), "name" to m.s("name"), "logo_url" to m.s("logo"), "is_marketplace" to m.s("marketplace").toBoolean()),
                "cashback" to cashback(st, o), "expirationTimestamp" to c.s("hoursLeft")?.let { System.currentTimeMillis() + (it.toDouble() * 3_600_000).toLong() })
        } }
        return if (cards.isEmpty()) null else mapOf("title" to f.s("title"), "subtitle" to f.s("subtitle"), "cards" to cards)
    }

    /** Coupons of the store the query names, else of the stores selling what was found; none: no section. */
    private fun coupons(st: Store, store: JsonObject?, found: List<JsonObject>): Map<String, Any?>? {
        val ids = store?.let { setOf(it.s("id")) } ?: found.flatMap { p -> st.offersOf(p.i("id")).map { it.s("merchantId") } }.toSet()
        val list = st.coupons.filter { it.s("merchantId") in ids }.takeIf { it.isNotEmpty() } ?: return null
        return mapOf("additionalContext" to listOf(mapOf("applyMerchantFlow" to (store != null))), "hits" to list.map { c ->
            val m = st.merchant(c.s("merchantId"))!!
            mapOf("id" to c.s("id"), "active" to true, "code" to c.s("code"), "title" to c.s("title"), "description" to c.s("description"),
                "discountValueType" to c.s("discountValueType"), "value" to c.i("value"), "startDate" to c.s("startDate"), "endDate" to c.s("endDate"),
                "sellerId" to m.s("id"), "sellerName" to m.s("name"), "leadPath" to (leadOffer(st, m.s("id"))?.let { "/lead?oid=$it" } ?: "/lojas/${m.s("id")}"),
                // the store's round logo and cashback (the coupon row and sheet)
                "seller" to mapOf("logo_url" to m.s("logo"), "rounded_logo_urls" to mapOf("small" to m.s("logo"), "medium" to m.s("logo")),
                    "cashback" to mapOf("formula" to mapOf("cashbackRate" to m.d("cashbackRate"), "modalityCashbackType" to "ALL_MERCHANT"))))
        })
    }

    private val ORDERS = listOf("DEFAULT" to "Relevância", "PRICE_ASC" to "Menor preço", "PRICE_DESC" to "Maior preço", "ALPHABETICAL" to "Nome")

    /**
     * The core category listing (catprod: products, catoffer: offers) of catID, narrowed by the
     * text q and the filter options ("brand:X", "merchant:N"), sorted and cut to [begin, end).
     */
    private fun catalog(st: Store, req: Req, offers: Boolean): okhttp3.mockwebserver.MockResponse {
        val cat = st.category(req.q("catID")) ?: return error(404, "categoria não encontrada")
        val options = req.qs("options")
        val words = norm(req.q("q")).split(' ').filter { it.isNotEmpty() }
        val inCat = st.products.filter { p -> p.s("categoryId") == cat.s("id") && words.all { norm(p.s("name")).contains(it) } }
        fun brandOk(p: JsonObject) = options.none { it.startsWith("brand:") } || "brand:${p.s("brand")}" in options
        fun merchantOk(o: JsonObject) = options.none { it.startsWith("merchant:") } || "merchant:${o.s("merchantId")}" in options
        val sorting = req.q("sorting")?.uppercase() ?: "DEFAULT"
        fun <T> sort(list: List<T>, price: (T) -> Double, name: (T) -> String, rating: (T) -> Double) = when (sorting) {
            "PRICE_ASC", "LOWEST_PRICE" -> list.sortedBy(price)
            "PRICE_DESC", "HIGHEST_PRICE" -> list.sortedByDescending(price)
            "ALPHABETICAL" -> list.sortedBy(name)
            else -> list.sortedByDescending(rating)
        }
        val filters = listOf(
            mapOf("label" to "Marca", "options" to inCat.map { it.s("brand")!! }.distinct().map { b ->
                mapOf("label" to b, "identifier" to listOf("brand:$b"), "numProducts" to inCat.count { it.s("brand") == b }, "applied" to ("brand:$b" in options))
            }),
            mapOf("label" to "Loja", "options" to st.merchants.map { m ->
                val n = inCat.count { p -> st.offersOf(p.i("id")).any { it.s("merchantId") == m.s("id") } }
                mapOf("label" to m.s("name"), "identifier" to listOf("merchant:${m.s("id")}"), "numProducts" to n, "applied" to ("merchant:${m.s("id")}" in options))
            }.filter { it["numProducts"] != 0 }))
        val applied = filters.flatMap { f -> (f["options"] as List<Map<String, Any?>>).filter { it["applied"] == true } }
        val begin = req.qi("begin", 0)
        val base = mapOf("catID" to cat.i("id"), "catName" to cat.s("name"), "query" to req.q("q"), "filters" to filters, "appliedFilterOptions" to applied,
            "selectedSorterOrderType" to sorting.takeIf { s -> ORDERS.any { it.first == s } }, "adultContent" to false)
        fun cut(n: Int) = begin until (req.q("end")?.toIntOrNull() ?: n).coerceAtMost(n)
        if (offers) {
            val list = sort(inCat.filter(::brandOk).flatMap { st.offersOf(it.i("id")) }.filter(::merchantOk), { it.d("price") },
                { st.product(it.s("productId"))!!.s("name")!! }, { st.product(it.s("productId"))!!.d("rating") })
            return json(base + mapOf("numOffers" to list.size, "offers" to list.slice(cut(list.size)).map { offerApi(st, it) },
                "availableOfferOrders" to ORDERS.map { mapOf("identifier" to it.first, "text" to it.second) }))
        }
        val list = sort(inCat.filter { p -> brandOk(p) && st.offersOf(p.i("id")).any(::merchantOk) }, { st.minPrice(it.i("id")) }, { it.s("name")!! }, { it.d("rating") })
        return json(base + mapOf("numProducts" to list.size, "products" to list.slice(cut(list.size)).map { productApi(st, it) },
            "availableProductOrders" to ORDERS.map { mapOf("identifier" to it.first, "text" to it.second) }))
    }

    fun productApi(st: Store, p: JsonObject): Map<String, Any?> {
        val offers = st.offersOf(p.i("id"))
        val best = offers.first()
        return mapOf("id" to p.i("id"), "name" to p.s("name"), "image" to st.image(p.i("id")), "minPrice" to best.d("price"),
            "maxPrice" to offers.last().d("price"), "stores" to offers.size, "rating" to p.d("rating"), "installments" to installments(best.d("price")),
            "loweringPercentual" to money(100 * (1 - best.d("price") / best.d("basePrice"))).toFloat(), "cashback" to cashback(st, best),
            "merchantName" to if (offers.size == 1) st.merchant(best.s("merchantId"))?.s("name") else null, "adultContent" to false)
    }

    fun offerApi(st: Store, o: JsonObject): Map<String, Any?> {
        val p = st.product(o.s("productId"))!!
        val m = st.merchant(o.s("merchantId"))!!
        return mapOf("id" to o.i("id"), "name" to p.s("name"), "price" to o.d("price"), "productId" to p.i("id"), "categoryId" to p.i("categoryId"),
            "categoryName" to st.category(p.s("categoryId"))?.s("name"), "imageUrl" to st.image(p.i("id")), "merchantId" to m.i("id"),
            "storeName" to m.s("name"), "storeLogoURL" to m.s("logo"), "mkp" to m.s("marketplace").toBoolean(), "numParcels" to 10,
            "parcelValue" to money(o.d("price") / 10), "formattedPrice" to "R$ %.2f".format(o.d("price")), "cashback" to cashback(st, o),
            "loweringPercentual" to money(100 * (1 - o.d("price") / o.d("basePrice"))).toFloat(), "url" to StandInBackend.url("ofertas/${o.s("id")}"))
    }

    /** Suggested queries: product names and category names containing the typed text. */
    private fun suggestions(st: Store, query: String): Map<String, Any?> {
        val q = norm(query).trim()
        val cats = st.categories.filter { q.isNotEmpty() && norm(it.s("name")).contains(q) }
        val names = st.products.filter { q.isNotEmpty() && norm(it.s("name")).contains(q) }
        return mapOf("hits" to (cats.map { it.s("name")!!.lowercase() to it } + names.map { it.s("name")!!.lowercase() to st.category(it.s("categoryId"))!! })
            .distinctBy { it.first }.take(8).map { (text, cat) ->
                mapOf("objectID" to text, "categorySuggestion" to mapOf("bestOption" to mapOf("id" to cat.s("id"), "name" to cat.s("name"))))
            })
    }

    /** The most searched terms (the data file's searchCounts), most first, up to 20, each with the category most of its products are in. */
    private fun mostSearched(st: Store) = mapOf("hits" to st.data.o("searchCounts").entrySet().sortedByDescending { it.value.asInt }.take(20).map { (term, _) ->
        val words = norm(term).split(' ').filter { it.isNotEmpty() }
        val cat = st.products.filter { p -> words.all { norm("${p.s("name")} ${p.s("brand")} ${st.category(p.s("categoryId"))?.s("name")}").contains(it) } }
            .groupingBy { it.s("categoryId") }.eachCount().maxByOrNull { it.value }?.let { st.category(it.key) }
        mapOf("objectID" to term, "categorySuggestion" to cat?.let { mapOf("bestOption" to mapOf("id" to it.s("id"), "name" to it.s("name"))) })
    })

    /** The data file's articles whose title and subtitle hold every word of the query (the serp's articles, the article search), at their whole URL: a web view opens it as it is. */
    private fun articles(st: Store, query: String): List<Any?> {
        val words = norm(query).split(Regex("\\s+")).filter { it.isNotEmpty() }
        return st.data.a("articles").filter { a -> words.all { norm("${a.s("title")} ${a.s("subtitle")}").contains(it) } }
            .map { (it.plain() as Map<*, *>) + ("url" to StandInBackend.url(it.s("url")!!)) }
    }

    fun offerHit(st: Store, o: JsonObject): Map<String, Any?> {
        val m = st.merchant(o.s("merchantId"))!!
        val p = st.product(o.s("productId"))!!
        val lowering = money(100 * (1 - o.d("price") / o.d("basePrice")))
        val cb = cashback(st, o)
        val coupon = st.coupons.firstOrNull { it.s("merchantId") == m.s("id") && it.s("code") != null }
        return mapOf("name" to p.s("name"), "sku_id" to "sku-${o.s("id")}", "category_id" to p.s("categoryId"), "offer_id" to o.s("id"),
            "product_id" to p.s("id"), "thumb_url" to st.image(p.s("id")), "cashback" to cb,
            // the store's coupon with a code (its code as the row's label), the offer's promotions, the product's colour as its identified variation
            "couponLabel" to coupon?.let { mapOf("iconType" to "COUPON", "label" to it.s("code"), "offerId" to o.i("id")) },
            "appliedPromotion" to o.get("promotions")?.plain(),
            "sku_variations" to p.o("specs").s("Cor")?.let { listOf(mapOf("selector_id" to 43, "selector_name" to "Cor", "value_id" to 1, "value_name" to it)) },
            "seller" to mapOf("id" to m.s("id"), "name" to m.s("name"), "logo_url" to m.s("logo"), "is_marketplace" to m.s("marketplace").toBoolean(),
                "rounded_logo_urls" to mapOf("small" to m.s("logo"), "medium" to m.s("logo"))),
            "sales_condition" to mapOf("offer_id" to o.s("id"), "id" to o.s("id"), "price" to o.d("price"), "base_price" to o.d("basePrice"),
                "lowering_percentage" to lowering, "payment_method" to "credit_card", "cashback" to cb["cashbackValue"], "status" to "ACTIVE",
                "installments" to plans(o.d("price"))))
    }

    /** Offers of a product: filtered by merchant refinement ids, ordered by price (or cashback), paged. */
    private fun offersResult(st: Store, pid: Int, page: Int, size: Int, order: String?, refinements: List<String>): Map<String, Any?> {
        val all = st.offersOf(pid)
        var list = all.filter { refinements.isEmpty() || it.s("merchantId") in refinements }
        list = when {
            order?.contains("desc", true) == true -> list.sortedByDescending { it.d("price") }
            order?.contains("cashback", true) == true -> list.sortedByDescending { st.merchant(it.s("merchantId"))?.d("cashbackRate") }
            else -> list
        }
        val ps = if (size > 0) size else 10
        return mapOf("hits" to list.drop(page * ps).take(ps).map { offerHit(st, it) }, "page" to page, "page_size" to ps,
            "total_counts" to list.size, "seller_count" to all.map { it.s("merchantId") }.distinct().size,
            "bestOffer" to all.firstOrNull()?.let { offerHit(st, it) },
            "refinements" to listOf(mapOf("id" to "merchant", "label" to "Loja", "values" to all.map { it.s("merchantId") }.distinct().map {
                mapOf("id" to it, "label" to st.merchant(it)?.s("name"), "selected" to (it in refinements))
            })))
    }

    private fun productPage(st: Store, req: Req, light: Boolean): okhttp3.mockwebserver.MockResponse {
        val p = st.product(req.q("product_id")) ?: return json(mapOf("product" to rql(null, false)))
        val pid = p.i("id")
        val page = linkedMapOf<String, Any?>(
            "product" to productOf(st, p),
            "images" to mapOf("_embedded" to mapOf("zoom_rels:images" to listOf(1, 2).map { n ->
                val u = "https://img.exemplo.test/produtos/$pid-$n.png"
                mapOf("original_url" to u, "urls" to mapOf("original_image" to u, "offer_large_gallery_thumb" to u, "product_zoom" to u, "product_super_zoom" to u))
            })),
            "offers" to offersResult(st, pid, 0, 10, null, req.qs("refinementId")),
            "routes_by_product" to mapOf("canonical" to st.productUrl(p))
        )
        if (!light) {
            page["product_specification"] = specification(p)
            val c = comments(st, pid)
            page["user_review"] = mapOf("comments" to c, "countOfComments" to c.size, "rating" to p.d("rating"))
            page.putAll(history(st, pid))
            // the expert review cell and the pros-and-cons sheet read the review; the expert cell the product's expert
            page["expert_review"] = review(st, p)
            page["expert"] = p.get("expert")?.plain()
            // the product's place in its category's popularity, its editorial tags and its videos (the gallery's first page)
            page["product_ranking"] = listOf(mapOf("ranking" to popularity(st, p)))
            page["brickz_tags"] = st.data.a("editorialTags").filter { it.i("productId") == pid }.map {
                mapOf("family" to "EDITORIAL", "label" to it.s("label"), "slug" to it.s("slug"), "priority" to it.i("priority"))
            }
            page["videos"] = videos(p)
        }
        return json(page.mapValues { rql(it.value) })
    }

    /** The product as the product page and the price history answer it (ProductPageProdDTO). */
    private fun productOf(st: Store, p: JsonObject): Map<String, Any?> = st.category(p.s("categoryId")).let { cat ->
        mapOf("id" to p.i("id"), "category_id" to cat?.i("id"), "categoryName" to cat?.s("name"), "name" to p.s("name"))
    }

    private fun specification(p: JsonObject) = mapOf("attributes" to listOf(mapOf("group" to "Características", "values" to p.o("specs").entrySet().map {
        mapOf("name" to it.key, "values" to listOf(mapOf("name" to it.value.asString, "show" to true, "status" to "OK")))
    })))

    fun comments(st: Store, pid: Int) = st.data.a("comments").filter { it.i("productId") == pid }.map {
        mapOf("userName" to it.s("userName"), "title" to it.s("title"), "text" to it.s("text"), "rating" to it.i("rating"),
            "isPositive" to (it.i("rating") >= 4), "likeCount" to 0, "dislikeCount" to 0, "dateCreated" to it.s("dateCreated"), "external" to false)
    }

    private fun review(st: Store, p: JsonObject) = mapOf("title" to "Análise: ${p.s("name")}", "summary" to "Resumo da análise de ${p.s("shortName")}.",
        "expertRating" to p.d("rating"), "expertPros" to p.o("specs").entrySet().map { "${it.key}: ${it.value.asString}" },
        "expertCons" to listOf("Carregador vendido à parte"), "expertAuthor" to "Equipe de análise", "conclusion" to "Boa escolha na categoria.")

    /**
     * A year of monthly lowest prices, derived from today's lowest price (a month of the data file's
     * priceLows has the low it names); the charts, the price tip (where today's price stands against
     * the year's lowest and median) and the alert suggestion come from it.
     */
    fun history(st: Store, pid: Int): Map<String, Any?> {
        val now = st.minPrice(pid)
        val cal = Calendar.getInstance()
        val lows = st.data.a("priceLows").filter { it.i("productId") == pid }
        val months = (11 downTo 0).map { k ->
            val c = (cal.clone() as Calendar).apply { add(Calendar.MONTH, -k); set(Calendar.DAY_OF_MONTH, 1) }
            val price = if (k == 0) now else lows.firstOrNull { it.i("monthsAgo") == k }?.d("price") ?: money(now * (1 + ((pid * 7 + k * 13) % 9) / 100.0))
            Triple(c, price, "%02d/%d".format(c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR)))
        }
        val items = months.map { (c, price, _) ->
            mapOf("date" to "%d-%02d-01".format(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1), "price" to price, "prodId" to pid,
                "merchantId" to st.offersOf(pid).first().i("merchantId"))
        }
        val prices = months.map { it.second }
        val median = prices.sorted()[prices.size / 2]
        val lowest = prices.minOrNull()!!
        val tip = when {
            now <= lowest -> "BEST_HISTORY_PRICE"
            // within 2% of the year's lowest: a very low price
            now <= lowest * 1.02 -> "BEST_PRICE"
            now <= median * 0.98 -> "GOOD_PRICE"
            now <= median * 1.02 -> "REGULAR_PRICE"
            else -> "BAD_PRICE"
        }
        // The alert setter's range: steps of a hundredth of the price's order of magnitude (R$ 10 for
        // thousands), from 80% of the year's lowest to a step below today's price, suggesting 5% below
        // the lower of the two (an alert asks for less than today's price).
        val step = maxOf(1.0, Math.pow(10.0, Math.floor(Math.log10(now))) / 100)
        fun down(v: Double) = Math.floor(v / step) * step
        val lower = down(lowest * 0.8)
        val upper = down(now - 0.01)
        val suggestion = mapOf("lowerStep" to lower, "upperStep" to upper, "stepSize" to step, "stepCount" to Math.round((upper - lower) / step),
            "suggested" to down(minOf(now, lowest) * 0.95), "minPriceSugRange" to lower, "maxPriceSugRange" to upper)
        val chart = mapOf("title" to "Histórico de preços", "type" to "MONTH", "currentPrice" to now, "alertSuggestion" to suggestion,
            "xRangeMin" to 0, "xRangeMax" to months.size - 1, "yRangeMin" to Math.floor(lowest).toLong(), "yRangeMax" to Math.ceil(prices.maxOrNull()!!).toLong(),
            "hasAnyHighlightPoint" to true, "xLabels" to months.mapIndexed { n, m -> mapOf("label" to m.third, "value" to n) },
            "yLabels" to listOf(lowest, median, prices.maxOrNull()).map { mapOf("label" to "R$ %.2f".format(it), "value" to it) },
            "points" to months.mapIndexed { n, m ->
                mapOf("x" to mapOf("label" to m.third, "value" to n), "y" to mapOf("label" to "R$ %.2f".format(m.second), "value" to m.second), "highlight" to (m.second == lowest))
            })
        val tipOf = { span: Int -> mapOf("prod_id" to pid, "price" to now, "median_price" to prices.takeLast(span).sorted()[prices.takeLast(span).size / 2],
            "price_tip" to tip, "date_range" to mapOf("start" to items[12 - span]["date"], "end" to items.last()["date"])) }
        return mapOf("price_history_year" to items, "price_history_six_months" to items.takeLast(6), "price_history_three_months" to items.takeLast(3),
            "price_history_months" to chart, "price_history_days" to chart + ("type" to "DAY"), "price_tip_month" to tipOf(12), "price_tip_days" to tipOf(3))
    }
}
