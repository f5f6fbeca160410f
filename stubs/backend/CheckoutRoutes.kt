// Part of the stand-in for the app's own servers: the offer page (core offer API and RestQL
// queries, the offer's lead information), the in-app checkout (reserve, cancel, checkout, card
// brands, the Pix code and the payment slip's PDF) and the orders.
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

    fun register(r: Router, st: Store) {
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
            json(o - "orderSignature" - "userId")
        }
        r.on("GET", "orders/{}") { req ->
            val o = st.orders.firstOrNull { it["orderNumber"] == req.args[0] && it["userId"] == req.userId } ?: return@on error(404, "pedido não encontrado")
            json(o - "orderSignature" - "userId")
        }
        r.on("GET", "restql/run-query/marketplace/user_orders/1") { req ->
            val size = req.qi("pageSize", 10).takeIf { it > 0 } ?: 10
            val page = req.qi("pageNumber", 1) // the app counts pages from 1
            val mine = st.orders.filter { it["userId"] == req.userId }.reversed()
            val u = st.user(req.userId)
            json(mapOf("mkp_user_orders_api" to rql(mapOf("userId" to req.userId, "userName" to u?.s("firstName"), "pageNumber" to page,
                "pageSize" to size, "total" to mine.size, "orderList" to mine.drop((page - 1).coerceAtLeast(0) * size).take(size).map { o ->
                    mapOf("orderNumber" to o["orderNumber"], "offerId" to o["offerId"], "offerName" to o["offerName"], "amount" to o["amount"],
                        "totalPrice" to o["total"], "creationDate" to o["creationDate"], "lastModificationDate" to o["creationDate"],
                        "merchantId" to o["merchantId"], "merchantName" to o["merchantName"], "imageUrl" to o["imageUrl"],
                        "paymentType" to o["paymentType"], "status" to o["status"], "statusInfo" to o["statusLabel"],
                        "daysToDeliver" to o["daysToDeliver"], "estimatedDeliveryDay" to o["estimatedDeliveryDay"], "isDelayed" to false)
                }))))
        }
    }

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

    private fun paymentTypes(total: Double) = listOf(
        mapOf("name" to "CREDIT_CARD", "flavorText" to "Cartão de crédito", "conditionsList" to conditions(total)),
        mapOf("name" to "PIX", "flavorText" to "Pix", "conditionsList" to listOf(mapOf("parcelNumber" to 1, "parcelValue" to total, "total" to total,
            "parcelValueFormatted" to brl(total), "totalFormatted" to brl(total), "description" to "Pix"))),
        mapOf("name" to "BILLET", "flavorText" to "Boleto", "conditionsList" to listOf(mapOf("parcelNumber" to 1, "parcelValue" to total, "total" to total,
            "parcelValueFormatted" to brl(total), "totalFormatted" to brl(total), "description" to "Boleto bancário"))))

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
            "deliveryAddress" to u?.let { StartRoutes.address(it) }, "estimates" to est, "paymentTypes" to paymentTypes(money(sub + freight)),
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
     * the parcels asked (at most 10), Pix and boleto at once. Unknown reservation or price change fails.
     */
    private fun checkout(st: Store, req: Req): okhttp3.mockwebserver.MockResponse {
        val b = req.obj
        fun fail(cause: String) = json(mapOf("success" to false, "errorCause" to cause))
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
        // the issuer refuses a saved card paid with a security code other than its own
        if (type.contains("CARD") && !pay.s("paymentMethodIdentifier").isNullOrBlank() && pay.s("storedCardCVC") != STORED_CARD_CVC) return fail("PreAuthRefused")
        val o = st.offer(b.i("offerId"))!!
        val m = st.merchant(o.s("merchantId"))!!
        val total = info["total"] as Double
        val number = "PED-${100000 + st.nextId++}"
        val sig = Integer.toHexString((number + req.userId).hashCode())
        val u = st.user(req.userId)
        val cb = ShopRoutes.cashback(st, o)
        val now = Date()
        val days = info["estimateShipping"] as Int
        // a card payment is approved at once and the store posts the order the same day; Pix, slip and Parcelex wait for payment
        val status = if (type.contains("CARD")) "Shipped" else "New"
        val tracking = "BR${number.takeLast(6)}000BR"
        val cond = conditions(total).firstOrNull { it["parcelNumber"] == parcels }
        st.orders += mutableMapOf("userId" to req.userId, "orderSignature" to sig, "id" to st.orders.size + 1, "orderNumber" to number,
            "offerId" to o.i("id"), "offerName" to info["offerName"], "offerPrice" to info["offerPrice"], "amount" to info["amount"], "total" to total,
            "freightPrice" to info["freightPrice"], "merchantId" to m.i("id"), "merchantName" to m.s("name"), "imageUrl" to st.image(o.s("productId")),
            "creationDate" to isoDate(now), "status" to status, "statusLabel" to if (status == "New") "Aguardando pagamento" else "Em transporte",
            "paymentType" to type, "paymentCondition" to if (type.contains("CARD")) cond else null,
            "shippingMethodName" to info["shippingMethodName"], "daysToDeliver" to days, "estimateShipping" to days,
            "estimatedDeliveryDay" to isoDate(Date(now.time + days * 86_400_000L)),
            "deliveryAddress" to u?.let { StartRoutes.address(it) }, "billingAddress" to u?.let { StartRoutes.address(it) },
            // what the order screens read: the buyer, the point of the status line, the payment dates and slip, no shipments yet
            "user" to mapOf("id" to req.userId, "firstName" to u?.s("firstName"), "lastName" to u?.s("secondName"), "email" to u?.s("email")),
            "statusCurrentPoint" to if (status == "New") 1 else 3, "statusInfo" to if (status == "New") "Aguardando pagamento" else "Em transporte",
            "approvedDate" to if (status == "New") null else isoDate(now), "expectedDaysToApprove" to if (type.contains("CARD")) 1 else 3,
            "shippedDate" to if (status == "New") null else isoDate(now),
            "dueDate" to if (type.contains("CARD")) null else isoDate(Date(now.time + 3 * 86_400_000L)),
            "barcodeReference" to if (type.contains("BOLETO") || type.contains("BILLET")) "23790.00009 ${number.takeLast(6)}.000000 00000.000000 1 ${Math.round(total * 100)}" else null,
            "shipments" to if (status == "New") emptyList<Any>() else listOf(mapOf("shipmentId" to "$number-1", "carrierName" to "Correios",
                "trackingNumber" to tracking, "url" to StandInBackend.url("rastreio/$tracking"),
                "trackingEventsGroupedByDate" to listOf(mapOf("date" to java.text.SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(now),
                    "eventsWithHour" to listOf(java.text.SimpleDateFormat("HH:mm", Locale.ROOT).format(now) + " - Objeto postado pela loja $tracking"))))))
        val p = st.product(o.s("productId"))!!
        // what the success screens read of the order: the buyer, the offer and store, the condition paid, the delivery
        val additional = mapOf("firstName" to u?.s("firstName"), "secondName" to u?.s("secondName"), "email" to u?.s("email"),
            "paymentMethodType" to type, "categoryId" to p.i("categoryId"), "categoryName" to st.category(p.s("categoryId"))?.s("name"),
            "productId" to p.i("id"), "productName" to p.s("name"), "daysToDeliver" to days, "shippingMethodName" to info["shippingMethodName"],
            "shippingPrice" to info["freightPrice"], "paymentConditionsDTO" to ((if (type.contains("CARD")) cond else null) ?: mapOf("parcelNumber" to 1, "parcelValue" to total, "total" to total,
                "parcelValueFormatted" to brl(total), "totalFormatted" to brl(total), "description" to type)),
            "offerInfo" to mapOf("offerId" to o.i("id"), "offerName" to info["offerName"], "offerPrice" to info["offerPrice"], "amount" to info["amount"],
                "total" to total, "merchantInfo" to merchantInfo(st, o)))
        return json(mapOf("success" to true, "orderNumber" to number, "orderSignature" to sig, "additionalInfo" to additional, "orderURL" to StandInBackend.url("pedidos/$number"),
            "cashbackRate" to (cb["formula"] as Map<*, *>)["cashbackRate"], "cashbackValue" to cb["cashbackValue"],
            // the Pix code is fetched as text from this address (PixSuccessFragment)
            "pixQrCodeContent" to if (type.contains("PIX")) StandInBackend.url("pix/$number") else null,
            "barcodeReference" to if ((type.contains("BOLETO") || type.contains("BILLET"))) "23790.00009 ${number.takeLast(6)}.000000 00000.000000 1 ${Math.round(total * 100)}" else null,
            "dueDate" to if (type.contains("CARD")) null else isoDate(Date(now.time + 3 * 86_400_000L)),
            "externalPaymentUrl" to if (type.contains("BOLETO") || type.contains("BILLET")) StandInBackend.url("boletos/$number.pdf") else null))
    }
}
