// Part of the stand-in for the app's own servers: the offer page (core offer API and RestQL
// queries, the offer's lead information), the in-app checkout (reserve, cancel, checkout, card
// brands, the Pix code and the payment slip's PDF), the Parcelex lender's plans and the orders.
package backend

import com.google.gson.JsonObject
import java.util.Date
import java.util.Locale

object CheckoutRoutes {
    private const val STOCK = 10
    private const val FREE_FREIGHT_FROM = 2000.0
    private const val MAX_PARCELS = 10
    /** The security code of the users' saved card (StartRoutes' card "Final 4242"). */
    private const val STORED_CARD_CVC = "123"
    /**
     * The issuer's refusals of the saved card by the security code given: "0" and the issuer's two-digit
     * reason (05 do not honor, 57 not permitted, 51 over the limit, 62 restricted, 14 invalid card).
     * Any other wrong code is refused as an invalid CVV.
     */
    private val ISSUER_REFUSALS = mapOf("005" to "DO_NOT_HONOR", "057" to "NOT_PERMITTED", "051" to "LIMIT_EXCEEDED",
        "062" to "CARD_RESTRICTED", "014" to "INVALID_CARD")
    private const val HOUR = 3_600_000L
    private const val DAY = 24 * HOUR
    /** Days a Pix or slip order waits for its payment before it is cancelled. */
    private const val DAYS_TO_PAY = 3
    /** The Parcelex lender's plans: the down payment, the monthly rate and the instalment counts offered. */
    private const val PARCELEX_DOWN_PAYMENT = 0.2
    private const val PARCELEX_RATE_PM = 0.0399
    private val PARCELEX_COUNTS = listOf(3, 6, 9, 12)

    fun register(r: Router, st: Store) {
        // the data file's orders, placed the given days before the stand-in started
        val loaded = System.currentTimeMillis()
        st.data.a("orders").forEach { st.orders += dataOrder(st, it, loaded) }

        r.on("GET", "offer/{}") { req ->
            val o = st.offer(req.args[0]) ?: return@on error(404, "oferta não encontrada")
            json(commerce(st, o, req.qi("amount", 1), req.q("zipcode")))
        }
        // The offer's lead information (OfferAPI.getOfferByID): its store address and an opaque debug code.
        r.on("GET", "offer/rpl/{}") { req ->
            val o = st.offer(req.args[0]) ?: return@on error(404, "oferta não encontrada")
            json(mapOf("debugInfo" to "standin-${o.s("id")}", "url" to StandInBackend.url("loja/produto?oid=${o.s("id")}")))
        }
        r.on("GET", "offer/{}/recalc") { req ->
            val o = st.offer(req.args[0]) ?: return@on error(404, "oferta não encontrada")
            json(commerce(st, o, req.qi("amount", 1), req.q("zipcode")).filterKeys {
                it in listOf("amount", "cashback", "creditCardConditions", "creditCardInstallmentsDisclaimer", "offerId", "offerPrice",
                    "offerStockAmount", "paymentTypeSummaries", "quote", "total")
            })
        }
        r.on("GET", "restql/run-query/app/offerpage_cashback/1") { req ->
            val o = st.offer(req.q("offer_id")) ?: return@on json(mapOf("offerpage" to rql(null, false)))
            json(mapOf("offerpage" to rql(commerce(st, o, req.qi("amount", 1).coerceAtLeast(1), req.q("zipcode"))),
                "cashback" to rql(ShopRoutes.cashback(st, o))))
        }
        r.on("GET", "restql/run-query/app/offers/1") { req -> json(mapOf("items" to rql(req.qs("offerId").mapNotNull { st.offer(it) }.map { offerInfo(st, it) }))) }
        r.on("GET", "formulas/best/apply") { req ->
            val o = st.offer(req.q("offerId")) ?: return@on error(404, "oferta não encontrada")
            json(ShopRoutes.cashback(st, o))
        }

        // The freight stamp of each offer for the zipcode: the first delivery option as an estimate, free ones as FREE_SHIPPING.
        r.on("POST", "stamps") { req ->
            val zip = req.obj.s("zipCode")?.filter { it.isDigit() }
            json(mapOf("zipCode" to zip, "forOffers" to req.obj.a("offers").mapNotNull { st.offer(it.i("id")) }.associate { o ->
                val e = estimates(zip, o.d("price")).first()
                val type = if (e["price"] == 0.0) "FREE_SHIPPING" else "FREIGHT_ESTIMATE"
                o.s("id") to listOf(mapOf("type" to type, "price" to e["price"], "deliveryDays" to e["daysToDeliver"]))
            }))
        }

        // Each merchant id mapped to its cashback rate (CashbackValues).
        r.on("GET", "formulas/merchants/max-rate") { json(st.merchants.associate { it.s("id") to it.d("cashbackRate") }) }

        r.on("GET", "checkout/creditCardBrands") {
            json(listOf("visa" to "4", "mastercard" to "5", "elo" to "6").map { (id, start) ->
                mapOf("identifier" to id, "name" to id.replaceFirstChar { it.uppercase() }, "active" to true, "initialNumbers" to listOf(start),
                    "cardFormats" to listOf(mapOf("length" to 16, "mask" to "#### #### #### ####")), "securityCode" to mapOf("size" to 3, "name" to "CVV"))
            })
        }
        r.on("POST", "checkout/reserve") { req -> reserve(st, req) }
        r.on("POST", "checkout/cancel") { req ->
            val id = req.obj.i("stockReservationId").toString()
            json(mapOf("success" to (st.reservations.remove(id) != null)))
        }
        r.on("POST", "checkout") { req -> checkout(st, req) }
        r.on("POST", "checkout/doAuthCheckout") { req -> checkout(st, req) }
        r.on("POST", "checkout/saveUserCheckoutHistory") { json(mapOf("success" to true)) }
        // The buyer's identification (UserFetchTask) under the checkout UserDTO's field names.
        // Personal data needs a confirmed session (a token with the challenge claim): else 403, which the app answers with its challenge.
        r.on("GET", "users/userIdentification") { req ->
            val u = st.user(req.userId) ?: return@on error(401, "usuário não identificado")
            if (!challenged(req)) return@on error(403, "sessão não confirmada")
            json(mapOf("id" to u.i("id"), "email" to u.s("email"), "firstName" to u.s("firstName"), "secondName" to u.s("secondName"),
                "cpf" to u.s("cpf"), "userPhone" to u.s("phone")))
        }

        // The Pix copy-and-paste code of an order: its number and total.
        r.on("GET", "pix/{}") { req ->
            val o = st.orders.firstOrNull { it["orderNumber"] == req.args[0] && it["paymentType"] == "PIX" } ?: return@on error(404, "pedido não encontrado")
            text("00020126PIX${o["orderNumber"]}${String.format(Locale.ROOT, "%.2f", o["total"] as Double)}")
        }
        // The payment slip of an order as a one-page PDF with its digits (BilletFileFragment downloads it).
        r.on("GET", "boletos/{}") { req ->
            val o = st.orders.firstOrNull { "${it["orderNumber"]}.pdf" == req.args[0] && it["barcodeReference"] != null } ?: return@on error(404, "boleto não encontrado")
            okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "application/pdf").setBody(okio.Buffer().write(MoneyRoutes.pdfBytes("Boleto ${o["barcodeReference"]}", 200)))
        }
        r.on("GET", "orders/public/{}") { req ->
            val o = st.orders.firstOrNull { it["orderNumber"] == req.args[0] && it["orderSignature"] == req.q("sg") } ?: return@on error(404, "pedido não encontrado")
            json(orderNow(o))
        }
        r.on("GET", "orders/{}") { req ->
            val o = st.orders.firstOrNull { it["orderNumber"] == req.args[0] && it["userId"] == req.userId } ?: return@on error(404, "pedido não encontrado")
            json(orderNow(o))
        }
        r.on("GET", "restql/run-query/marketplace/user_orders/1") { req ->
            val size = req.qi("pageSize", 10).takeIf { it > 0 } ?: 10
            val page = req.qi("pageNumber", 1) // the app counts pages from 1
            val mine = ordersOf(st, req.userId)
            val u = st.user(req.userId)
            json(mapOf("mkp_user_orders_api" to rql(mapOf("userId" to req.userId, "userName" to u?.s("firstName"), "pageNumber" to page,
                "pageSize" to size, "total" to mine.size, "orderList" to mine.drop((page - 1).coerceAtLeast(0) * size).take(size).map { orderNow(it) }.map { o ->
                    mapOf("orderNumber" to o["orderNumber"], "offerId" to o["offerId"], "offerName" to o["offerName"], "amount" to o["amount"],
                        "totalPrice" to o["total"], "creationDate" to o["creationDate"], "lastModificationDate" to o["lastModificationDate"],
                        "merchantId" to o["merchantId"], "merchantName" to o["merchantName"], "imageUrl" to o["imageUrl"],
                        "paymentType" to o["paymentType"], "status" to o["status"], "statusInfo" to o["statusLabel"],
                        "daysToDeliver" to o["daysToDeliver"], "estimatedDeliveryDay" to o["estimatedDeliveryDay"],
                        "deliveredDate" to o["deliveredDate"], "isDelayed" to false)
                }))))
        }

        // The Parcelex lender's plans for an order's total (what its checkout frame offers the buyer to choose from).
        r.on("GET", "parcelex/plans") { req ->
            val total = req.q("total")?.toDoubleOrNull() ?: return@on error(400, "total ausente")
            json(PARCELEX_COUNTS.map { parcelexPlan(money(total), it) })
        }
    }

    /** The user's orders (the data file's and those placed), newest first. */
    fun ordersOf(st: Store, userId: Int) = st.orders.filter { it["userId"] == userId }.sortedByDescending { it["createdAt"] as Long }

    /** Whether the request's JWT carries the challenge claim (zclg), as Store.token writes it for a code login. */
    private fun challenged(req: Req): Boolean = try {
        val payload = req.raw.getHeader("Authorization")!!.removePrefix("Bearer ").trim().split('.')[1]
        com.google.gson.JsonParser.parseString(String(java.util.Base64.getUrlDecoder().decode(payload))).asJsonObject["zclg"].asBoolean
    } catch (e: Exception) {
        false
    }

    private fun brl(v: Double) = "R$ " + String.format(Locale("pt", "BR"), "%,.2f", v)

    /** Card conditions: up to 10 parcels without interest, with a 5% discount paying at once. */
    private fun conditions(total: Double) = (1..MAX_PARCELS).map { n ->
        val t = if (n == 1) money(total * 0.95) else total
        mapOf("parcelNumber" to n, "parcelValue" to money(t / n), "parcelValueFormatted" to brl(money(t / n)), "total" to t,
            "totalFormatted" to brl(t), "interest" to 0.0, "discount" to if (n == 1) 5.0 else 0.0, "discountValue" to money(total - t),
            "description" to if (n == 1) "À vista com 5% de desconto" else "${n}x sem juros")
    }

    /** Delivery options by zipcode region (its first digit): price and days grow away from region 0; free from R$ 2.000. */
    fun estimates(zipcode: String?, subTotal: Double): List<Map<String, Any?>> {
        val region = zipcode?.firstOrNull { it.isDigit() }?.digitToInt() ?: 0
        val base = if (subTotal >= FREE_FREIGHT_FROM) 0.0 else money(9.90 + 5 * region)
        return listOf(Triple("normal", "Entrega normal", 1.0), Triple("expressa", "Entrega expressa", 2.0)).map { (id, name, k) ->
            val days = if (id == "normal") 3 + region else 1 + region / 2
            mapOf("shippingMethodId" to id, "originalMethodId" to id, "shippingMethodName" to name, "daysToDeliver" to days,
                "price" to money(base * k), "finalPrice" to money(base * k))
        }
    }

    /** The street, neighbourhood, city and state that a zipcode lookup gives, one place for each region (the zipcode's first digit). */
    private fun partialAddress(zipcode: String): Map<String, Any?> {
        val place = listOf(
            listOf("Praça da Sé", "Sé", "São Paulo", "SP"), listOf("Avenida Paulista", "Bela Vista", "São Paulo", "SP"),
            listOf("Rua da Assembleia", "Centro", "Rio de Janeiro", "RJ"), listOf("Avenida Afonso Pena", "Centro", "Belo Horizonte", "MG"),
            listOf("Avenida Sete de Setembro", "Centro", "Salvador", "BA"), listOf("Avenida Guararapes", "Santo Antônio", "Recife", "PE"),
            listOf("Avenida Beira Mar", "Meireles", "Fortaleza", "CE"), listOf("Eixo Monumental", "Asa Sul", "Brasília", "DF"),
            listOf("Rua XV de Novembro", "Centro", "Curitiba", "PR"), listOf("Rua dos Andradas", "Centro Histórico", "Porto Alegre", "RS")
        )[zipcode.firstOrNull { it.isDigit() }?.digitToInt() ?: 0]
        return mapOf("addressPlace" to place[0], "neighborhood" to place[1], "city" to place[2], "state" to place[3])
    }

    private fun merchantInfo(st: Store, o: JsonObject): Map<String, Any?> {
        val m = st.merchant(o.s("merchantId"))!!
        return mapOf("id" to m.i("id"), "name" to m.s("name"), "logo" to mapOf("url" to m.s("logo")), "isTheBestMerchants" to !m.s("marketplace").toBoolean(),
            "refundPolicy" to "Devolução grátis em até 7 dias.", "usedProductOnly" to false)
    }

    private fun commerce(st: Store, o: JsonObject, amount: Int, zipcode: String?): Map<String, Any?> {
        val p = st.product(o.s("productId"))!!
        val pid = p.i("id")
        val sub = money(o.d("price") * amount)
        val est = estimates(zipcode, sub)
        val freight = if (zipcode.isNullOrBlank()) 0.0 else est.first()["finalPrice"] as Double
        val all = st.offersOf(pid)
        return mapOf("offerId" to o.i("id"), "offerName" to p.s("name"), "offerPrice" to o.d("price"), "amount" to amount,
            "total" to money(sub + freight), "offerStockAmount" to STOCK, "categoryId" to p.i("categoryId"), "productBrand" to p.s("brand"),
            "productModel" to p.s("shortName"), "offerDescription" to p.s("name"), "offerImages" to listOf(mapOf("url" to st.image(pid))),
            "merchantInfo" to merchantInfo(st, o), "cashback" to ShopRoutes.cashback(st, o),
            "creditCardConditions" to conditions(money(sub + freight)), "creditCardInstallmentsDisclaimer" to "Em até ${MAX_PARCELS}x sem juros",
            "paymentTypeSummaries" to paymentTypes(money(sub + freight)),
            "freeShippingLabel" to if (sub >= FREE_FREIGHT_FROM) "Frete grátis" else null,
            "offerTechSpecsTitle" to "Especificações", "offerTechSpecs" to p.o("specs").entrySet().map { mapOf("specName" to it.key, "specValues" to listOf(it.value.asString)) },
            "quote" to if (zipcode.isNullOrBlank()) null else mapOf("merchantId" to o.i("merchantId"), "zipcode" to zipcode, "estimates" to est,
                "partialAddress" to partialAddress(zipcode)),
            // where the checkout starts from and which checkout and offer code it is, which its steps report
            "trackingInfo" to mapOf("origin" to "offerpage"), "checkout" to mapOf("id" to "checkout-${o.s("id")}"), "offer" to mapOf("code" to o.s("id")),
            "productInfo" to mapOf("prodId" to pid, "prodName" to p.s("name"), "categoryName" to st.category(p.s("categoryId"))?.s("name"),
                "minPrice" to all.first().d("price"), "bestPriceOfferId" to all.first().i("id"), "countOfOffers" to all.size,
                "countOfStores" to all.map { it.s("merchantId") }.distinct().size, "rating" to p.d("rating"), "hasPriceHistory" to true,
                "loweringPercentual" to money(100 * (1 - o.d("price") / o.d("basePrice")))))
    }

    /** The payment kinds of an offer's total; the checkout's (a reservation's) also offer Parcelex, the lender's instalments. */
    private fun paymentTypes(total: Double, parcelex: Boolean = false) = listOfNotNull(
        mapOf("name" to "CREDIT_CARD", "flavorText" to "Cartão de crédito", "conditionsList" to conditions(total)),
        mapOf("name" to "PIX", "flavorText" to "Pix", "conditionsList" to listOf(onePayment(total, "Pix"))),
        mapOf("name" to "BILLET", "flavorText" to "Boleto", "conditionsList" to listOf(onePayment(total, "Boleto bancário"))),
        if (!parcelex) null else mapOf("name" to "PARCELEX", "flavorText" to "Boleto parcelado", "conditionsList" to PARCELEX_COUNTS.map { n ->
            parcelexPlan(total, n).let { mapOf("parcelNumber" to n, "parcelValue" to it["paymentInstallments"], "total" to it["totalAmount"],
                "downPaymentPercentage" to 100 * PARCELEX_DOWN_PAYMENT, "downPaymentValue" to it["downPaymentValue"],
                "parcelValueFormatted" to brl(it["paymentInstallments"] as Double), "totalFormatted" to brl(it["totalAmount"] as Double),
                "description" to "Entrada e ${n}x no boleto") }
        }))

    /** The condition of a payment of the whole [total] at once. */
    private fun onePayment(total: Double, description: String) = mapOf("parcelNumber" to 1, "parcelValue" to total, "total" to total,
        "parcelValueFormatted" to brl(total), "totalFormatted" to brl(total), "description" to description)

    /**
     * The lender's plan of [n] instalments for [total]: a 20% down payment and the rest financed at 3.99% a month
     * (Price table). Its id names the instalments and the total in cents, so the checkout finds the plan again.
     */
    private fun parcelexPlan(total: Double, n: Int): Map<String, Any?> {
        val down = money(total * PARCELEX_DOWN_PAYMENT)
        val financed = money(total - down)
        val installment = money(financed * PARCELEX_RATE_PM / (1 - Math.pow(1 + PARCELEX_RATE_PM, -n.toDouble())))
        return mapOf("_id" to "pxl-${n}x-${Math.round(total * 100)}", "downPaymentPercentage" to 100 * PARCELEX_DOWN_PAYMENT, "downPaymentValue" to down,
            "interestRatePM" to PARCELEX_RATE_PM, "numberOfInstallments" to n, "paymentInstallments" to installment,
            "financedAmount" to financed, "totalAmount" to money(down + n * installment))
    }

    private fun offerInfo(st: Store, o: JsonObject): Map<String, Any?> {
        val p = st.product(o.s("productId"))!!
        val cat = st.category(p.s("categoryId"))!!
        val m = st.merchant(o.s("merchantId"))!!
        val hit = ShopRoutes.offerHit(st, o)
        return mapOf("id" to o.s("id"), "name" to p.s("name"), "is_marketplace" to m.s("marketplace").toBoolean(),
            "cashback" to mapOf("formula" to ShopRoutes.cashback(st, o)["formula"]),
            "category" to mapOf("category" to mapOf("id" to cat.s("id"), "name" to cat.s("name"), "slug" to cat.s("slug"), "adult_content" to false)),
            "images" to listOf(mapOf("_embedded" to mapOf("zoom_rels:images" to listOf(mapOf("original_url" to st.image(p.s("id"))))))),
            "sale_condition" to hit["sales_condition"],
            "seller" to mapOf("id" to m.i("id"), "name" to m.s("name"), "logo_url" to m.s("logo"), "rounded_logo_urls" to mapOf("small" to m.s("logo"), "medium" to m.s("logo"))))
    }

    /** Reserves the amount of the offer (at most the stock) for the zipcode; the reservation holds the price. */
    private fun reserve(st: Store, req: Req): okhttp3.mockwebserver.MockResponse {
        val b = req.obj
        val o = st.offer(b.i("offerId")) ?: return error(404, "oferta não encontrada")
        val amount = b.i("amount").coerceAtLeast(1)
        if (amount > STOCK) return error(409, "estoque insuficiente")
        val u = st.user(req.userId)
        val sub = money(o.d("price") * amount)
        val est = estimates(b.s("zipcode") ?: u?.o("address")?.s("zipcode"), sub)
        val method = est.firstOrNull { it["shippingMethodId"] == b.s("shippingMethodId") } ?: est.first()
        val id = (b.i("stockReservationId").takeIf { it > 0 } ?: (800000 + st.nextId++)).toString()
        val freight = method["finalPrice"] as Double
        val p = st.product(o.s("productId"))!!
        val info = mutableMapOf<String, Any?>("stockReservationId" to id.toInt(), "amount" to amount, "generationTime" to isoDate(Date()),
            "deliveryAddress" to u?.let { StartRoutes.address(it) }, "estimates" to est, "paymentTypes" to paymentTypes(money(sub + freight), parcelex = true),
            "offerInfo" to mapOf("offerId" to o.i("id"), "offerName" to p.s("name"), "offerPrice" to o.d("price"), "amount" to amount,
                "subTotal" to sub, "freightPrice" to freight, "total" to money(sub + freight), "formattedPrice" to brl(o.d("price")),
                "formattedSubTotal" to brl(sub), "formattedFreightPrice" to brl(freight), "formattedTotal" to brl(money(sub + freight)),
                "shippingMethodId" to method["shippingMethodId"], "shippingMethodName" to method["shippingMethodName"],
                "estimateShipping" to method["daysToDeliver"], "zipcode" to b.s("zipcode"), "offerStockAmount" to STOCK,
                "merchantInfo" to merchantInfo(st, o), "offerImages" to listOf(mapOf("url" to st.image(p.s("id"))))))
        st.reservations[id] = info
        return json(info)
    }

    /**
     * Places the order of a reservation: the offer and price must be the reserved ones; card pays in
     * the parcels asked (at most 10), Pix and boleto at once, Parcelex in the lender's plan chosen.
     * Unknown reservation or price change fails.
     */
    private fun checkout(st: Store, req: Req): okhttp3.mockwebserver.MockResponse {
        val b = req.obj
        fun fail(cause: String, detail: String? = null) = json(mapOf("success" to false, "errorCause" to cause, "preAuthErrorDetail" to detail))
        val res = st.reservations[b.i("stockReservationId").toString()] ?: return fail("RESERVATION_NOT_FOUND")
        @Suppress("UNCHECKED_CAST")
        val info = res["offerInfo"] as Map<String, Any?>
        if (info["offerId"] != b.i("offerId")) return fail("RESERVATION_NOT_FOUND")
        if (b.s("offerPrice") != null && Math.abs(b.d("offerPrice") - (info["offerPrice"] as Double)) > 0.005) return fail("PRICE_CHANGED")
        val pay = b.o("paymentData")
        val type = (pay.s("paymentMethodType") ?: pay.s("paymentSystem") ?: "CREDIT_CARD").uppercase()
        val parcels = b.o("parcelling").i("totalParcelNumber").coerceAtLeast(1)
        if (type.contains("CARD") && parcels > MAX_PARCELS) return fail("INVALID_PARCELLING")
        if (type.contains("CARD") && pay.s("encryptedCardData").isNullOrBlank() && pay.s("paymentMethodIdentifier").isNullOrBlank()) return fail("INVALID_CARD")
        // the issuer refuses a saved card paid with a security code other than its own, with its reason
        val cvc = pay.s("storedCardCVC")
        if (type.contains("CARD") && !pay.s("paymentMethodIdentifier").isNullOrBlank() && cvc != STORED_CARD_CVC)
            return fail("PreAuthRefused", ISSUER_REFUSALS[cvc] ?: "CVC_DECLINED")
        val total = info["total"] as Double
        // Parcelex pays in a plan the lender offered for this total, the one its id names (none named: the first)
        val plan = if (type != "PARCELEX") null else pay.s("parcelexOptionId").let { id ->
            PARCELEX_COUNTS.map { parcelexPlan(total, it) }.firstOrNull { it["_id"] == id || id == null } ?: return fail("INVALID_PARCELLING")
        }
        val o = st.offer(b.i("offerId"))!!
        val number = "PED-${100000 + st.nextId++}"
        val u = st.user(req.userId)
        val cb = ShopRoutes.cashback(st, o)
        val now = now()
        val days = info["estimateShipping"] as Int
        val cond = conditions(total).firstOrNull { it["parcelNumber"] == parcels }
        // a card payment is approved at once; Pix and slip wait for a payment (none comes: the buyer pays outside the
        // stand-in), Parcelex for the lender's approval
        val order = newOrder(st, number, req.userId, o, info["amount"] as Int, type, if (type.contains("CARD")) cond else null, now,
            info["freightPrice"] as Double, total, info["shippingMethodName"] as String?, days,
            when { type.contains("CARD") -> 0.0; type == "PARCELEX" -> 1.0; else -> null })
        plan?.let { order += mapOf("parcelexTotalAmount" to it["totalAmount"], "parcelexNumberOfInstallments" to it["numberOfInstallments"],
            "parcelexInterestRatePM" to 100 * PARCELEX_RATE_PM, "parcelexPaymentInstallments" to it["paymentInstallments"],
            "parcelexFinancedAmount" to it["financedAmount"], "parcelexTransactionId" to "pxt-$number", "parcelexOnboardingToken" to "pxo-${order["orderSignature"]}") }
        st.orders += order
        val p = st.product(o.s("productId"))!!
        // what the success screens read of the order: the buyer, the offer and store, the condition paid, the delivery
        val additional = mapOf("firstName" to u?.s("firstName"), "secondName" to u?.s("secondName"), "email" to u?.s("email"),
            "paymentMethodType" to type, "categoryId" to p.i("categoryId"), "categoryName" to st.category(p.s("categoryId"))?.s("name"),
            "productId" to p.i("id"), "productName" to p.s("name"), "daysToDeliver" to days, "shippingMethodName" to info["shippingMethodName"],
            "shippingPrice" to info["freightPrice"], "paymentConditionsDTO" to order["paymentCondition"],
            "offerInfo" to mapOf("offerId" to o.i("id"), "offerName" to info["offerName"], "offerPrice" to info["offerPrice"], "amount" to info["amount"],
                "total" to total, "merchantInfo" to merchantInfo(st, o))) +
            order.filterKeys { it.startsWith("parcelex") }
        return json(mapOf("success" to true, "orderNumber" to number, "orderSignature" to order["orderSignature"], "additionalInfo" to additional, "orderURL" to StandInBackend.url("pedidos/$number"),
            "cashbackRate" to (cb["formula"] as Map<*, *>)["cashbackRate"], "cashbackValue" to cb["cashbackValue"],
            // the Pix code is fetched as text from this address (PixSuccessFragment)
            "pixQrCodeContent" to if (type.contains("PIX")) StandInBackend.url("pix/$number") else null,
            "barcodeReference" to order["barcodeReference"], "dueDate" to order["dueDate"], "externalPaymentUrl" to slipUrl(order)))
    }

    /** The address of an order's payment slip (a PDF), for a slip order. */
    private fun slipUrl(o: Map<String, Any?>) = if (o["barcodeReference"] == null) null else StandInBackend.url("boletos/${o["orderNumber"]}.pdf")

    /** The stand-in's clock: the real one, [StandInBackend.daysAhead] days on. */
    private fun now() = System.currentTimeMillis() + (StandInBackend.daysAhead * DAY).toLong()

    /**
     * An order as placed: what the buyer chose and what the order screens read that does not change with time. [paidAfterDays]
     * is when its payment was approved (null: never paid); its state follows from these at each reading ([orderNow]).
     */
    private fun newOrder(st: Store, number: String, userId: Int, o: JsonObject, amount: Int, type: String, cond: Map<String, Any?>?, created: Long,
                         freight: Double, total: Double, method: String?, days: Int, paidAfterDays: Double?): MutableMap<String, Any?> {
        val m = st.merchant(o.s("merchantId"))!!
        val p = st.product(o.s("productId"))!!
        val u = st.user(userId)
        val slip = type.contains("BOLETO") || type.contains("BILLET")
        return mutableMapOf("userId" to userId, "orderSignature" to Integer.toHexString((number + userId).hashCode()), "id" to st.orders.size + 1,
            "orderNumber" to number, "offerId" to o.i("id"), "offerName" to p.s("name"), "offerPrice" to o.d("price"), "amount" to amount, "total" to total,
            "freightPrice" to freight, "merchantId" to m.i("id"), "merchantName" to m.s("name"), "imageUrl" to st.image(o.s("productId")),
            "createdAt" to created, "creationDate" to isoDate(Date(created)), "paymentType" to type,
            // the condition paid: the card's parcels, else the one payment of the total
            "paymentCondition" to (cond ?: onePayment(total, type)),
            "shippingMethodName" to method, "daysToDeliver" to days, "estimateShipping" to days,
            "deliveryAddress" to u?.let { StartRoutes.address(it) }, "billingAddress" to u?.let { StartRoutes.address(it) },
            "user" to mapOf("id" to userId, "firstName" to u?.s("firstName"), "lastName" to u?.s("secondName"), "email" to u?.s("email")),
            "expectedDaysToApprove" to if (type.contains("CARD")) 1 else DAYS_TO_PAY,
            "dueDate" to if (type.contains("CARD")) null else isoDate(Date(created + DAYS_TO_PAY * DAY)),
            "barcodeReference" to if (slip) "23790.00009 ${number.takeLast(6)}.000000 00000.000000 1 ${Math.round(total * 100)}" else null,
            "paidAfterDays" to paidAfterDays, "carrier" to "Correios")
    }

    /**
     * An order of the data file (`orders`): placed [loaded] less its `daysAgo`, for the user's address, paid (`paidAfterDays`; a card at once),
     * and what happens to it after: `refused` (the card issuer's analysis refuses it within the hour), `outOfStock` (the store has none
     * to send), `carrier` (Correios by default).
     */
    private fun dataOrder(st: Store, d: JsonObject, loaded: Long): MutableMap<String, Any?> {
        val o = st.offer(d.s("offerId"))!!
        val u = st.user(d.i("userId"))!!
        val amount = d.i("amount").coerceAtLeast(1)
        val type = d.s("paymentType") ?: "CREDIT_CARD"
        val sub = money(o.d("price") * amount)
        val est = estimates(u.o("address").s("zipcode"), sub).first()
        val freight = est["finalPrice"] as Double
        val total = money(sub + freight)
        val parcels = d.i("parcels").coerceAtLeast(1)
        val paid = if (type.contains("CARD")) 0.0 else d.get("paidAfterDays")?.takeIf { !it.isJsonNull }?.asDouble
        return newOrder(st, d.s("number")!!, u.i("id"), o, amount, type, if (type.contains("CARD")) conditions(total).first { it["parcelNumber"] == parcels } else null,
            loaded - (d.d("daysAgo") * DAY).toLong(), freight, total, est["shippingMethodName"] as String?, est["daysToDeliver"] as Int, paid).apply {
            put("refused", d.s("refused").toBoolean()); put("outOfStock", d.s("outOfStock").toBoolean())
            d.s("carrier")?.let { put("carrier", it) }
        }
    }

    /**
     * The order as it stands on the stand-in's clock, moving on as a real one does: a card is approved at once (unless its
     * issuer's analysis refuses it within the hour: cancelled, payment refused), Pix and slip when paid (unpaid after
     * 3 days: cancelled, payment not found), Parcelex a day later (the lender's approval); a day after approval the store
     * issues the invoice (processed, or unavailable when it has none to send), a day later it posts it (shipped; the
     * carrier's events show from the next day), and it is delivered the shipping's days after posting.
     */
    private fun orderNow(o: Map<String, Any?>): Map<String, Any?> {
        val now = now()
        val created = o["createdAt"] as Long
        val type = o["paymentType"] as String
        val card = type.contains("CARD")
        val days = o["daysToDeliver"] as Int
        val refusedAt = if (o["refused"] == true) created + HOUR else null
        val approvedAt = if (refusedAt != null) null else (o["paidAfterDays"] as Double?)?.let { created + (it * DAY).toLong() }
            ?.takeIf { card || type == "PARCELEX" || it <= created + DAYS_TO_PAY * DAY }
        val unpaidAt = if (refusedAt == null && approvedAt == null) created + DAYS_TO_PAY * DAY else null
        val processedAt = approvedAt?.plus(DAY)
        val unavailableAt = processedAt?.takeIf { o["outOfStock"] == true }
        val postingAt = (approvedAt ?: (created + (o["expectedDaysToApprove"] as Int) * DAY)) + 2 * DAY
        val deliveryAt = postingAt + days * DAY
        fun passed(t: Long?) = t != null && t <= now
        val status = when {
            passed(refusedAt) || passed(unpaidAt) -> "Canceled"
            !passed(approvedAt) -> "New"
            passed(unavailableAt) -> "Unavailable"
            unavailableAt != null -> "ApprovedPayment"
            passed(deliveryAt) -> "Delivered"
            passed(postingAt) -> "Shipped"
            passed(processedAt) -> "Processed"
            else -> "ApprovedPayment"
        }
        val label = when (status) {
            "New" -> when { card -> "Pagamento em análise"; type == "PARCELEX" -> "Crédito em análise"; else -> "Aguardando pagamento" }
            "ApprovedPayment" -> "Pagamento aprovado"
            "Processed" -> "Nota fiscal emitida"
            "Shipped" -> "Em transporte"
            "Delivered" -> "Entregue"
            "Canceled" -> "Pedido cancelado"
            else -> "Produto indisponível"
        }
        val canceledAt = listOfNotNull(refusedAt, unpaidAt, unavailableAt).firstOrNull { passed(it) }
        val shipped = status == "Shipped" || status == "Delivered"
        val changed = listOfNotNull(created, approvedAt, processedAt.takeIf { unavailableAt == null }, postingAt.takeIf { shipped },
            deliveryAt.takeIf { status == "Delivered" }, canceledAt).filter { passed(it) }.maxOrNull()!!
        fun date(t: Long?) = t?.let { isoDate(Date(it)) }
        return o.filterKeys { it !in listOf("orderSignature", "userId", "createdAt", "paidAfterDays", "refused", "outOfStock", "carrier") } + mapOf(
            "status" to status, "statusLabel" to label, "statusInfo" to label, "lastModificationDate" to date(changed),
            // the slip to pay and the order's questions page
            "paymentMethodUrl" to slipUrl(o), "supportUrl" to StandInBackend.url("ajuda/pedidos/${o["orderNumber"]}"),
            // the point of the status line: made, paid, posted, delivered
            "statusCurrentPoint" to when (status) { "New", "Canceled" -> 1; "Shipped" -> 3; "Delivered" -> 4; else -> 2 },
            "approvedDate" to date(approvedAt?.takeIf { passed(it) }), "estimatedPostingDay" to date(postingAt), "estimatedDeliveryDay" to date(deliveryAt),
            "shippedDate" to date(postingAt.takeIf { shipped }), "realShippedDate" to date(postingAt.takeIf { shipped }),
            "deliveredDate" to date(deliveryAt.takeIf { status == "Delivered" }), "realDeliveredDate" to date(deliveryAt.takeIf { status == "Delivered" }),
            "cancellationDate" to date(canceledAt), "requestCancelDate" to date(canceledAt),
            "cancelType" to when { passed(refusedAt) -> "PAYMENT_REFUSED"; passed(unpaidAt) -> "PAYMENT_NOT_FOUND"; else -> null },
            "shipments" to if (!shipped) emptyList<Any>() else listOf(shipment(o, processedAt!!, postingAt, deliveryAt, now)))
    }

    /**
     * The order's parcel as its carrier tracks it: the invoice the store issued, the tracking code and the events up to [now] (posted,
     * in transit, out for delivery, delivered), which the carrier reports from the day after posting. Correios' events come grouped
     * by date; another carrier's, by the platform's own texts.
     */
    private fun shipment(o: Map<String, Any?>, invoicedAt: Long, postedAt: Long, deliveryAt: Long, now: Long): Map<String, Any?> {
        val number = o["orderNumber"] as String
        val digits = number.filter { it.isDigit() }.padStart(9, '0')
        val tracking = "BR${digits.takeLast(6)}000BR"
        val carrier = o["carrier"] as String
        val city = (o["deliveryAddress"] as Map<*, *>?)?.let { "${it["city"]}/${it["state"]}" } ?: ""
        val events = listOf(postedAt to "Objeto postado", postedAt + DAY to "Objeto em trânsito", deliveryAt - 4 * HOUR to "Objeto saiu para entrega",
            deliveryAt to "Objeto entregue ao destinatário").filter { it.first <= now && now >= postedAt + DAY }.sortedByDescending { it.first }
        val day = java.text.SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
        val hour = java.text.SimpleDateFormat("HH:mm", Locale.ROOT)
        val correios = carrier.equals("Correios", true)
        // the NF-e access key: state 35, year and month, the store's CNPJ, model 55, series 1, the number, and its check digit (mod 11)
        val key = "35" + java.text.SimpleDateFormat("yyMM", Locale.ROOT).format(Date(invoicedAt)) + "1234567800019${o["merchantId"]}".takeLast(14).padStart(14, '0') +
            "55001" + digits + "1" + digits.takeLast(8)
        val check = key.reversed().mapIndexed { i, c -> (c - '0') * (2 + i % 8) }.sum() % 11
        return mapOf("shipmentId" to "$number-1", "carrierName" to carrier, "trackingNumber" to tracking, "sentDate" to isoDate(Date(postedAt)),
            "url" to StandInBackend.url("rastreio/$tracking"),
            "invoice" to mapOf("number" to digits, "series" to "1", "accessKey" to key + (if (check < 2) 0 else 11 - check),
                "issueDate" to isoDate(Date(invoicedAt)), "url" to StandInBackend.url("nfe/$number")),
            "trackingEventsGroupedByDate" to if (!correios) emptyList() else events.groupBy { day.format(Date(it.first)) }.map { (date, list) ->
                mapOf("date" to date, "eventsWithHour" to list.map { hour.format(Date(it.first)) + " - " + it.second + " $tracking" }) },
            "trackingEventsGroupedByZoomText" to if (correios) emptyList() else events.map {
                mapOf("dateTime" to day.format(Date(it.first)) + " " + hour.format(Date(it.first)), "trackingInfo" to it.second, "details" to "$carrier - $city") })
    }
}
