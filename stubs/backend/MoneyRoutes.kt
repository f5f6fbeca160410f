// Part of the stand-in for the app's own servers: the cashback wallet (balance, activities,
// cashout by Pix, phone verification) and the BNPL credit (limit, simulation, banks, contracts).
package backend

import com.google.gson.JsonObject
import java.util.Base64
import java.util.Calendar
import java.util.Date

object MoneyRoutes {
    val commCenter = java.util.concurrent.CopyOnWriteArrayList<String>()
    private const val MIN_CASHOUT = 10.0

    // Contract values and dates as the loan screens read them: "1.003,80" and "05/01/2027".
    private fun f2(v: Any?) = String.format(java.util.Locale("pt", "BR"), "%,.2f", v)
    private fun br(d: Date) = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.ROOT).format(d)
    private fun br(ymd: Any?) = br(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).parse(ymd as String)!!)

    fun register(r: Router, st: Store) {
        // Wallet
        seedWallet(st)
        r.on("GET", "accounts/balance") { req -> json(balance(st, req.userId)) }
        r.on("GET", "accounts/settings") { req ->
            json(mapOf("vip" to false, "accessAllowed" to (req.q("appAllowed") != "false"), "minCashoutValue" to MIN_CASHOUT))
        }
        r.on("GET", "v3/accounts/activities") { req ->
            val status = req.q("statusFilter")
            val size = req.qi("size", 10).takeIf { it > 0 } ?: 10
            val list = entries(st, req.userId).filter { status.isNullOrBlank() || it.s("status") == status }
            json(list.drop(req.qi("page", 0) * size).take(size).map { activity(st, it) })
        }
        r.on("GET", "v3/accounts/activities/{}") { req ->
            val e = entries(st, req.userId).firstOrNull { it.s("id") == req.args[0] } ?: return@on error(404, "movimentação não encontrada")
            json(detail(st, e))
        }
        r.on("GET", "cashout-request/hasPaymentAccount") { req -> json(mapOf("customerHasAccount" to (st.user(req.userId)?.s("cpf") != null))) }
        r.on("POST", "cashout-request/pix/search/{}") { req ->
            val key = req.args[0]
            val party = pixOwner(st, key) ?: return@on error(404, "chave Pix não encontrada")
            json(mapOf("transactionId" to st.id("pix"), "key" to key, "keyType" to keyType(key), "status" to "FOUND",
                "dateTime" to isoDate(Date()), "creditParty" to (party.plain() as Map<*, *>).minus("blocked")))
        }
        r.on("POST", "cashout-request") { req -> cashout(st, req) }
        r.on("POST", "phoneverifications/number/{}") { req ->
            if (req.args[0].filter { it.isDigit() }.length !in 10..13) error(400, "telefone inválido")
            else text(st.id("pv").also { st.verifications[it] = req.args[0]; st.issueCode(req.args[0]) })
        }
        r.on("POST", "phoneverifications/{}/confirm/{}") { req ->
            if (st.codeMatches(st.verifications[req.args[0]], req.args[1])) text("verified-${req.args[0]}") else error(400, "código inválido")
        }
        // The bank list (BANK_LIST_URL points here).
        r.on("GET", "banks") { json(st.data.get("banks")) }

        // BNPL
        seedContracts(st)
        r.on("POST", "public/approvedLimit") { req -> json(limit(st, req.userId)) }
        r.on("POST", "public/contract/simulate") { req -> simulate(st, req) }
        r.on("GET", "public/banks") { json(st.data.get("banks")) }
        r.on("GET", "public/contract/list") { req -> json(mapOf("operations" to st.contracts[req.userId].orEmpty())) }
        r.on("POST", "public/contract/generateContractDocument") { req ->
            val sim = st.simulations[req.obj.s("idempotentId") ?: ""]
            json(mapOf("document" to pdf("Contrato de crédito pessoal ${req.obj.s("proposalNumber") ?: ""}. Valor: R$ ${sim?.get("chosenAmount") ?: "-"}.")))
        }
        r.on("POST", "public/contract/sendContract") { req -> sendContract(st, req) }
        // The user's credit state: consent, KYC data and the credit status ride on the user profile.
        r.on("PUT", "v1/user") { req ->
            val u = st.user(req.userId) ?: return@on error(401, "usuário não identificado")
            updateProfile(st, u, req.obj)
            json(mapOf("userDTO" to userProfile(st, u)))
        }
        // The comm-center e-mails asked for (the credit reminders), kept as posted.
        r.on("POST", "v1/user/comm-center") { req -> commCenter += req.text; text("") }
        r.on("POST", "public/contract/generateBarCode") { req ->
            val number = req.obj.s("operationNumber")
            val op = st.contracts[req.userId].orEmpty().firstOrNull { it["operationNumber"] == number } ?: return@on error(404, "contrato não encontrado")
            val wanted = req.obj.get("installments")?.asJsonArray?.map { it.asInt } ?: emptyList()
            json(mapOf("operationNumber" to op["operationNumber"], "document" to pdf("Boleto $number"),
                "digitableLines" to wanted.map { n -> mapOf("installmentNumber" to n.toString(),
                    "lineNumber" to "23790.%05d 60000.%06d 00000.000000 1 %014d".format(n, number.hashCode() and 0xfffff, n * 100L)) }))
        }
    }

    /** The data file's entries dated [daysAgo] days back (rather than on a fixed date) get their date from today. */
    private fun seedWallet(st: Store) = st.wallet.filter { it.has("daysAgo") && !it.has("createdAt") }.forEach {
        it.addProperty("createdAt", isoDate(Date(System.currentTimeMillis() - it.i("daysAgo") * 86_400_000L)))
    }

    /** An approved cashback expires a year after it was credited (as the balance's next expiry counts): "2027-10-10,12:00:00". */
    private fun expiredAt(e: JsonObject): String? = if (e.s("type") == "CASHBACK" && e.s("status") == "COMPLETED")
        java.text.SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", java.util.Locale.ROOT).format(isoParse(e.s("createdAt")!!).apply { add(Calendar.YEAR, 1) }.time)
        else null

    /** A cashback the automatic cashout (to the partner-bank account) redeemed: the data file's `automatic`. */
    private fun automatic(e: JsonObject) = e.get("automatic")?.asBoolean == true

    private fun entries(st: Store, userId: Int) = st.wallet.filter { it.i("userId") == userId }.sortedByDescending { it.s("createdAt") }

    /** Available: approved cashback less cashouts not cancelled; future: cashback still pending. */
    fun balance(st: Store, userId: Int): Map<String, Any?> {
        val list = entries(st, userId)
        val total = money(list.filter { it.s("status") in listOf("COMPLETED", "REDEEMED") || (it.s("type") == "CASHOUT" && it.s("status") != "CANCELED") }.sumOf { it.d("amount") })
        val future = money(list.filter { it.s("type") == "CASHBACK" && it.s("status") in listOf("PENDING", "PENDING_APPROVAL") }.sumOf { it.d("amount") })
        val oldest = list.filter { it.s("type") == "CASHBACK" && it.s("status") == "COMPLETED" }.minByOrNull { it.s("createdAt")!! }
        val next = oldest?.let {
            val exp = (isoParse(it.s("createdAt")!!)).apply { add(Calendar.YEAR, 1) }
            mapOf("amount" to it.d("amount"), "expirationDate" to isoDate(exp.time),
                "daysToExpire" to ((exp.timeInMillis - System.currentTimeMillis()) / 86_400_000L).toInt())
        }
        return mapOf("bonus" to total, "futureBonus" to future, "total" to total, "nextCashbackToExpire" to next)
    }

    private fun isoParse(s: String) = Calendar.getInstance().apply {
        time = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ROOT).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.parse(s)!!
    }

    private fun activity(st: Store, e: JsonObject) = mapOf("id" to e.s("id"), "createdAt" to e.s("createdAt"), "summary" to e.s("summary"),
        "description" to (e.s("description") ?: st.merchant(e.s("merchantId"))?.s("name")), "amount" to e.d("amount"),
        "accountStatementDetails" to e.s("summary"), "type" to e.s("type"), "statusFilter" to e.s("status"), "isAutomaticRedeemed" to automatic(e), "expiredAt" to expiredAt(e))

    private fun detail(st: Store, e: JsonObject) = mapOf("purchaseId" to "compra-${e.s("id")}", "givenId" to e.s("id"),
        "purchaseDate" to e.s("createdAt"), "purchaseValue" to e.d("purchaseValue"), "merchantId" to e.s("merchantId"),
        "percentCashback" to if (e.d("purchaseValue") > 0) "%.1f%%".format(100 * e.d("amount") / e.d("purchaseValue")) else null,
        "accountEvent" to mapOf("id" to e.s("id"), "createdAt" to e.s("createdAt"), "amount" to e.d("amount"), "summary" to e.s("summary"),
            "accountStatementDetails" to (e.s("receipt") ?: e.s("summary")), "type" to e.s("type"), "statusFilter" to e.s("status"), "isAutomaticRedeemed" to automatic(e),
            "eventUpdate" to listOf(mapOf("id" to "${e.s("id")}-1", "summary" to e.s("summary"), "createdAt" to e.s("createdAt"), "status" to e.s("status")))))

    private fun keyType(key: String) = when {
        key.contains('@') -> "EMAIL"
        key.all { it.isDigit() } && key.length == 11 && !key.startsWith("1") -> "CPF"
        key.all { it.isDigit() || it == '+' } -> "PHONE"
        else -> "RANDOM"
    }

    /** The data file's owner of a Pix key; a phone key ("+5511…") matches its number whatever the country prefix. */
    private fun pixOwner(st: Store, key: String?): JsonObject? = st.data.o("pixKeys").entrySet().firstOrNull { (k, _) ->
        k == key || key != null && keyType(key) == "PHONE" && st.codeKey(k) == st.codeKey(key) }?.value?.asJsonObject

    /** Whether the bank refuses a transfer to this cashout's account: the data file's `pixKeys` owner of its key, or of its bank account, is `blocked`. */
    private fun refused(st: Store, pix: JsonObject): Boolean {
        val party = pix.o("creditParty")
        return pixOwner(st, pix.s("key"))?.get("blocked")?.asBoolean == true || st.data.o("pixKeys").entrySet().map { it.value.asJsonObject }.any {
            it.get("blocked")?.asBoolean == true && it.s("account") != null && it.s("account") == party.s("account") && it.s("branch") == party.s("branch")
        }
    }

    /**
     * A cashout: the amount must be at least the minimum and at most the balance; it adds a pending entry. A transfer
     * the bank refuses ([refused]) is accepted all the same (the answer says PENDING), and its entry is then CANCELED:
     * the amount stays in the balance.
     */
    private fun cashout(st: Store, req: Req): okhttp3.mockwebserver.MockResponse {
        val body = req.obj
        val amount = body.d("amount")
        val available = (balance(st, req.userId)["total"] as Double)
        if (amount < MIN_CASHOUT) return json(mapOf("message" to "Valor mínimo para resgate: R$ %.2f".format(MIN_CASHOUT), "status" to 400), 400)
        if (amount > available) return json(mapOf("message" to "Saldo insuficiente", "status" to 400), 400)
        val pix = body.o("pixData")
        val party = pix.o("creditParty").takeIf { it.size() > 0 } ?: pixOwner(st, pix.s("key")) ?: JsonObject()
        val id = st.id("w")
        val now = isoDate(Date())
        st.wallet += JsonObject().apply {
            addProperty("id", id); addProperty("userId", req.userId); addProperty("createdAt", now); addProperty("type", "CASHOUT")
            addProperty("status", if (refused(st, pix)) "CANCELED" else "PENDING"); addProperty("amount", -money(amount)); addProperty("summary", "Resgate via Pix")
            // The receipt (HTML) the entry's details give: amount, receiver, bank and key of this cashout.
            addProperty("receipt", "<b>Comprovante de resgate</b><br>Valor: R$ %.2f<br>Para: %s<br>Banco: %s<br>Chave Pix: %s<br>Transação: %s"
                .format(java.util.Locale.ROOT, money(amount), party.s("name") ?: "", party.s("bankName") ?: "", pix.s("key") ?: "", id))
        }
        return json(mapOf("transactionId" to id, "dateTime" to now, "status" to "PENDING",
            "creditParty" to mapOf("account" to party.s("account"), "name" to party.s("name"), "taxId" to party.s("taxId"),
                "accountType" to party.s("accountType"), "bankName" to party.s("bankName"))))
    }

    private fun credit(st: Store) = st.data.o("credit")

    /** The full name, the KYC fields the credit flow sends and the wallet's automatic-cashout choice (UserDTO names), kept on the user as posted. */
    private val KYC = listOf("name", "birthDate", "gender", "rg", "occupation", "grossIncome", "zipCode", "addressStreet", "addressNumber",
        "addressAdditionalData", "city", "state", "cellphoneNumberSms", "cellphoneNumberWhatsapp", "mkpPhoneNumber", "automaticCashout")

    /**
     * The credit status: credit.status names it per user (APPROVED, DISAPPROVED, EXPIRED); a user with
     * none is NOT_EVALUATED once consent is given. Approved users hold the pre-approved loan product.
     */
    private fun creditStatus(st: Store, u: JsonObject): String? =
        u.s("creditStatus") ?: credit(st).o("status").s(u.s("id") ?: "") ?: if (u.get("creditConsent")?.asBoolean == true) "NOT_EVALUATED" else null

    /**
     * The profile fields of the credit state, added to the user profile (GET v1/user) and to PUT's answer. The bank
     * info holds the user's accounts at the partner bank (credit.bankAccounts by user), whose holder the user then is.
     */
    fun creditProfile(st: Store, u: JsonObject): Map<String, Any?> {
        val status = creditStatus(st, u)
        val products = if (status == "APPROVED") listOf(mapOf("product" to "PRE_APPROVED_LOAN",
            "availableAmount" to limit(st, u.i("id"))["maxPreApprovedLoanAmount"])) else emptyList()
        val accounts = credit(st).o("bankAccounts").get(u.s("id") ?: "")?.plain() as? List<*> ?: emptyList<Any>()
        return KYC.filter { u.has(it) }.associateWith { u.get(it).plain() } + mapOf(
            "creditConsent" to (u.get("creditConsent")?.asBoolean ?: (status != null)),
            "bankInfo" to if (status == null && accounts.isEmpty()) null else mapOf("status" to status, "accountHolder" to accounts.isNotEmpty(),
                "productsAvailable" to products, "bankAccounts" to accounts))
    }

    private fun userProfile(st: Store, u: JsonObject): Map<String, Any?> = mapOf("id" to u.i("id"), "name" to u.s("firstName"),
        "lastName" to u.s("secondName"), "email" to u.s("email"), "cpf" to u.s("cpf")) + creditProfile(st, u)

    /**
     * Keeps what PUT v1/user posts: CPF, consent and the KYC data. The app sends the consent in every PUT
     * (false unless set): a PUT carrying the user's data (a CPF, a name, a phone, ...) is a form's, whose
     * consent counts when given; one of the id, e-mail and flags alone is the settings' switch, whose
     * consent is kept as sent.
     */
    private fun updateProfile(st: Store, u: JsonObject, body: JsonObject) {
        body.s("cpf")?.takeIf { it.isNotBlank() }?.let { u.addProperty("cpf", it.filter(Char::isDigit)) }
        val consent = body.get("creditConsent")?.takeIf { it.isJsonPrimitive }?.asBoolean
        val form = body.s("cpf") != null || KYC.any { k -> body.get(k)?.let { it.isJsonPrimitive && !it.asJsonPrimitive.isBoolean } == true }
        if (consent == true || consent == false && !form) u.addProperty("creditConsent", consent)
        KYC.forEach { k -> body.get(k)?.takeIf { !it.isJsonNull }?.let { u.add(k, it) } }
    }

    /** Pre-approved limit: the credit maximum less what the user's contracts (but the cancelled ones) already financed. */
    private fun limit(st: Store, userId: Int): Map<String, Any?> {
        val c = credit(st)
        val used = st.contracts[userId].orEmpty().filter { (it["operationData"] as Map<*, *>)["reverseOperation"] != true }.sumOf { (it["operationData"] as Map<*, *>)["mainValue"].toString().replace(".", "").replace(',', '.').toDouble() }
        val cal = Calendar.getInstance()
        val dates = (1..2).map { k ->
            val m = (cal.clone() as Calendar).apply { add(Calendar.MONTH, k) }
            mapOf("days" to c.get("paymentDays").asJsonArray.map { it.asInt }, "month" to "%02d".format(m.get(Calendar.MONTH) + 1), "year" to m.get(Calendar.YEAR).toString())
        }
        return mapOf("idempotentId" to st.id("credit"), "cpf" to st.user(userId)?.s("cpf"), "minPreApprovedLoanAmount" to c.d("minAmount"),
            "maxPreApprovedLoanAmount" to money(maxOf(0.0, c.d("maxAmount") - used)), "paymentDates" to dates,
            "selectedPaymentDay" to c.get("paymentDays").asJsonArray[1].asInt)
    }

    /** One plan: IOF added, fixed monthly rate, price table (equal installments); CET by bisection. */
    private fun plan(c: JsonObject, amount: Double, n: Int, first: String): Map<String, Any?> {
        val rate = c.d("monthlyRate")
        val iof = money(amount * c.d("iofRate"))
        val gross = amount + iof
        val pmt = money(gross * rate / (1 - Math.pow(1 + rate, -n.toDouble())))
        var lo = 0.0; var hi = 1.0
        repeat(60) { val mid = (lo + hi) / 2; if ((1..n).sumOf { k -> pmt / Math.pow(1 + mid, k.toDouble()) } > amount) lo = mid else hi = mid }
        val last = Calendar.getInstance().apply { time = java.text.SimpleDateFormat("yyyy-MM-dd").parse(first)!!; add(Calendar.MONTH, n - 1) }
        return mapOf("numInstallments" to n, "installmentAmount" to pmt, "loanAmount" to amount, "iofAmount" to iof, "grossAmount" to money(gross),
            "taxAmount" to money(pmt * n - gross), "taxRate" to money(rate * 100), "yearTaxRate" to money((Math.pow(1 + rate, 12.0) - 1) * 100),
            "iofTax" to c.d("iofRate") * 100, "monthCet" to money(lo * 100), "cet" to money((Math.pow(1 + lo, 12.0) - 1) * 100),
            "firstPaymentDate" to first, "lastPaymentDate" to isoDate(last.time).substring(0, 10),
            "loanAmountPercentage" to money(100 * amount / (pmt * n)), "iofAmountPercentage" to money(100 * iof / (pmt * n)),
            "chosenAmountPercentage" to 100.0)
    }

    /** Installment plans for the amount, one per count the credit offers. */
    private fun simulate(st: Store, req: Req): okhttp3.mockwebserver.MockResponse {
        val c = credit(st)
        val amount = req.obj.d("loanAmount")
        val lim = limit(st, req.userId)
        if (amount < c.d("minAmount") || amount > (lim["maxPreApprovedLoanAmount"] as Double))
            return json(mapOf("message" to "Valor fora do limite pré-aprovado", "status" to 400), 400)
        val first = req.obj.s("firstPaymentDate") ?: isoDate(Date()).substring(0, 10)
        val plans = c.get("counts").asJsonArray.map { it.asInt }.map { n -> plan(c, amount, n, first) }
        val id = req.obj.s("idempotentId") ?: st.id("credit")
        val result = mutableMapOf<String, Any?>("idempotentId" to id, "cpf" to lim["cpf"], "installments" to plans, "chosenAmount" to amount)
        st.simulations[id] = result
        return json(result)
    }

    /** Signs the contract for the simulated plan with the chosen number of installments; it joins the user's list. */
    private fun sendContract(st: Store, req: Req): okhttp3.mockwebserver.MockResponse {
        val b = req.obj
        val sim = st.simulations[b.s("idempotentId") ?: ""] ?: return json(mapOf("message" to "Simulação não encontrada", "status" to 404), 404)
        @Suppress("UNCHECKED_CAST")
        val plans = sim["installments"] as List<Map<String, Any?>>
        val plan = plans.firstOrNull { it["numInstallments"] == b.s("installmentAmount")?.toDoubleOrNull()?.toInt() }
            ?: plans.firstOrNull { it["installmentAmount"] == b.s("installmentValue")?.replace(',', '.')?.toDoubleOrNull() }
            ?: return json(mapOf("message" to "Número de parcelas inválido", "status" to 400), 400)
        val number = st.id("op")
        // Newest first: the finalizing screen, the receipt and the contract reminder read operations[0].
        st.contracts.getOrPut(req.userId) { mutableListOf() }.add(0, operation(st, req.userId, number, sim["chosenAmount"] as Double, plan, Date()))
        return json(mapOf("idempotentId" to sim["idempotentId"], "proposalNumber" to "prop-$number",
            "linkOpenFormalization" to StandInBackend.url("formalizacao/$number")))
    }

    /**
     * A contract as the loan screens read it ("1.003,80", "05/01/2027"); its first [paid] installments are paid. Its
     * [situation] is ACTIVE, or PENDING_ANALYSIS while the bank analyses it (its installments come once it is approved:
     * none yet); a [reversed] (cancelled) contract's installments are CANCELED.
     * Its rates are the plan's, as the simulation showed them: the IOF rate (iofValue, the receipt adds "%"), monthly
     * (clAmRate, cetAmRate) and yearly (clRate, cetRate) interest and CET; the settlement date is the first due date.
     */
    private fun operation(st: Store, userId: Int, number: String, amount: Double, plan: Map<String, Any?>, base: Date, paid: Int = 0,
                          situation: String = "ACTIVE", reversed: Boolean = false): MutableMap<String, Any?> {
        val count = plan["numInstallments"] as Int
        val due = Calendar.getInstance().apply { time = java.text.SimpleDateFormat("yyyy-MM-dd").parse(plan["firstPaymentDate"] as String)!! }
        val installments = if (situation == "PENDING_ANALYSIS") emptyList() else (1..count).map { k ->
            val d = (due.clone() as Calendar).apply { add(Calendar.MONTH, k - 1) }
            mapOf("installmentNumber" to k, "installmentValue" to f2(plan["installmentAmount"]), "dueDate" to br(d.time),
                "installmentSituation" to if (reversed) "CANCELED" else if (k <= paid) "PAID" else "OPEN", "discount" to 0.0, "fine" to "0,00")
        }
        return mutableMapOf("operationNumber" to number,
            "clientName" to st.user(userId)?.let { "${it.s("firstName")} ${it.s("secondName")}" }, "installments" to installments,
            "operationData" to mapOf("installmentsQuantity" to count, "proposalNumber" to "prop-$number", "financedValue" to f2(plan["grossAmount"]),
                "mainValue" to f2(amount), "iofValue" to f2(plan["iofTax"]),
                "installmentValue" to f2(plan["installmentAmount"]), "grossValue" to f2((plan["installmentAmount"] as Double) * count),
                "clAmRate" to f2(plan["taxRate"]), "clRate" to f2(plan["yearTaxRate"]),
                "cetAmRate" to f2(plan["monthCet"]), "cetRate" to f2(plan["cet"]),
                "settlementDate" to br(plan["firstPaymentDate"]), "firstDueDate" to br(plan["firstPaymentDate"]),
                "dueDate" to br(plan["lastPaymentDate"]), "baseDate" to br(base), "accountingSituation" to situation,
                "isHavingInsurance" to false, "reverseOperation" to reversed))
    }

    /**
     * The contracts data.json gives (credit.contracts by user, newest first): signed [monthsAgo] months (and [daysAgo] days)
     * ago, first due a month after; `situation` and `reversed` as [operation] takes them.
     */
    private fun seedContracts(st: Store) = credit(st).o("contracts").entrySet().forEach { (user, list) ->
        list.asJsonArray.map { it.asJsonObject }.forEach { c ->
            val base = Calendar.getInstance().apply { add(Calendar.MONTH, -c.i("monthsAgo")); add(Calendar.DATE, -c.i("daysAgo")) }
            val first = isoDate((base.clone() as Calendar).apply { add(Calendar.MONTH, 1) }.time).substring(0, 10)
            st.contracts.getOrPut(user.toInt()) { mutableListOf() } +=
                operation(st, user.toInt(), c.s("operationNumber")!!, c.d("amount"), plan(credit(st), c.d("amount"), c.i("installments"), first), base.time, c.i("paid"),
                    c.s("situation") ?: "ACTIVE", c.get("reversed")?.asBoolean == true)
        }
    }

    /** A one-page PDF (Base64) showing [text] in Helvetica: the contract and slip documents. */
    private fun pdf(text: String): String = Base64.getEncoder().encodeToString(pdfBytes(text, 842))

    /** A one-page PDF, [height] points tall, showing [text] in Helvetica (also the checkout's payment slip). */
    fun pdfBytes(text: String, height: Int): ByteArray {
        val content = "BT /F1 12 Tf 40 ${height - 42} Td (${text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET"
        val objs = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 $height] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Length ${content.length} >>\nstream\n$content\nendstream")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format(java.util.Locale.ROOT, "%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
