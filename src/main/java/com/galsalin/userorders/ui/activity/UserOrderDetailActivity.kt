/*
 * Shows the details of one order passed in through the launching intent: the product header, order
 * info, price breakdown, payment method and, when one exists, an invoice access key. onCreate sets
 * the layout and then calls loadOrderFromIntent, which reads the serialized OrderDTO and runs the
 * bind methods in a fixed order. The only state the bind methods share is the order field and the
 * two invoice views. bindPaymentMethod runs after bindPriceDetails and can re-show and overwrite
 * the parcels row that bindPriceDetails has already set up.
 */
package com.galsalin.userorders.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.format.AppUtils
import app.format.FormatUtils
import app.format.TypefaceCache
import app.image.ImageLoader
import app.resources5.AnimResources
import app.resources5.DrawableIds
import app.resources5.FontResources
import app.resources5.LayoutResources
import app.resources5.StringIds
import app.resources5.ViewIds
import toast.Toasts
import com.galsalin.base.presentation.activity.ActivityCustomWebview
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderDTO
import com.galsalin.zoomnetwork.api.orders.responsemodel.ShipmentDTO
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO
import com.galsalin.zoomnetwork.util.DeeplinkUtils

class UserOrderDetailActivity : BaseActivity() {
    companion object {}

    /**
     * Set only by bindInvoice, and only when the order has an access key and no cancel type; null
     * otherwise.
     */
    private var generateInvoiceView: TextView? = null
    private var invoiceKeyView: TextView? = null
    /**
     * Set once in loadOrderFromIntent before any bind method runs, and only after all three intent
     * guards pass.
     */
    private var order: OrderDTO? = null

    /**
     * The product image starts as a ripple placeholder and is swapped for a rounded bitmap when
     * the async load finishes. A failed load leaves the placeholder in place.
     */
    private fun bindHeader(dto: OrderDTO) {
        if (!FormatUtils.instance.isBlank( dto.imageUrl)) {
            findViewById<ImageView>( ViewIds.user_order_datail_product_pic).setImageResource( DrawableIds.ripple_rectangle_transparent_white)
            ImageLoader.loadBitmap(this, dto.imageUrl, object : ImageLoader.LoadCallback {
                override fun onFailure(e: Exception?) {}

                override fun onLoaded(bitmap: Bitmap?) {
                    // The view is looked up again inside the callback instead of being captured
                    // from the outer scope.
                    val image = findViewById<ImageView>( ViewIds.user_order_datail_product_pic)
                    ImageLoader.setRoundedBitmap(this@UserOrderDetailActivity, bitmap, image)
                }
            })
        }
        findViewById<View>( ViewIds.user_order_back).setOnClickListener { v -> closeOnClick(v) }
        findViewById<TextView>( ViewIds.user_order_status_number).text = getString(StringIds.order_number_x, dto.orderNumber)
    }

    private fun closeOnClick(v: View) {
        finish()
    }

    override fun getScreenName(): String {
        return "DetalhesPedido"
    }

    /**
     * Each finish(), including the early exits in loadOrderFromIntent and the back button, plays
     * no enter animation and slides this screen out to the right.
     */
    public override fun finish() {
        super.finish()
        val slideOutRight = AnimResources.slide_out_right
        overridePendingTransition(0, slideOutRight)
    }

    /**
     * The invoice views are only made visible here and never hidden. Any other order keeps
     * whatever visibility the layout gives them. shipmentDTO is the shipment chosen by
     * loadOrderFromIntent, so its key is normally non-empty when one was found.
     */
    private fun bindInvoice(dto: OrderDTO, shipmentDTO: ShipmentDTO?) {
        val cancelType = dto.cancelType
        val hasCancelType = !cancelType.isNullOrEmpty()
        val accessKey = if (shipmentDTO == null) null else if (shipmentDTO.invoice == null) null else shipmentDTO.invoice?.accessKey
        val hasAccessKey = !accessKey.isNullOrEmpty()
        // The invoice is only offered for orders that are not cancelled and have an access key
        if (!hasCancelType && hasAccessKey) {
            generateInvoiceView = findViewById( ViewIds.user_order_detail_details_generate_invoice)
            invoiceKeyView = findViewById( ViewIds.invoice_key)
            // Html.fromHtml calls this getter for the img tag. loadCopyIcon returns the copy icon
            // for any source, so the key is shown in blue followed by that icon.
            val loader = Html.ImageGetter { source -> loadCopyIcon(source) }
            val span = Html.fromHtml("<font color='#0970E7'>" + getInvoiceNumber(shipmentDTO) + "</font> <img src=\"copy_frame.png\"/>", loader, null)
            findViewById<TextView>( ViewIds.invoice_key).text = span
            val number = getInvoiceNumber(shipmentDTO)
            findViewById<TextView>( ViewIds.user_order_detail_details_invoice_key).visibility = View.VISIBLE
            findViewById<TextView>( ViewIds.invoice_key).visibility = View.VISIBLE
            findViewById<TextView>( ViewIds.user_order_detail_details_generate_invoice).visibility = View.VISIBLE
            if (generateInvoiceView != null) {
                // A tap on the generate-invoice view opens the invoice lookup page for this access
                // key.
                generateInvoiceView!!.setOnClickListener { v -> openInvoiceUrl(shipmentDTO, v) }
            }
            if (invoiceKeyView != null) {
                // A tap on the key text copies it to the clipboard.
                invoiceKeyView!!.setOnClickListener { v -> copyInvoiceKey(shipmentDTO, v) }
            }
        }
    }

    private fun loadCopyIcon(source: String): Drawable {
        val d = resources.getDrawable( DrawableIds.copy_frame)
        // Html draws an inline drawable using its bounds. Without setBounds the icon would have
        // zero size and would not appear.
        d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        return d
    }

    /**
     * Returns the invoice access key of the shipment, or null when there is no shipment or no
     * invoice.
     */
    private fun getInvoiceNumber(shipmentDTO: ShipmentDTO?): String? {
        var shipmentDTO = shipmentDTO
        var nfNum: String? = null
        if (shipmentDTO == null) {
            return null
        }
        if (shipmentDTO!!.invoice != null) {
            nfNum = shipmentDTO!!.invoice?.accessKey
        }
        return nfNum
    }

    /**
     * The access key goes in as the last query parameter before the fixed trailing flag. The
     * finished URL is handed to DeeplinkUtils rather than opened here.
     */
    private fun openInvoiceUrl(shipmentDTO: ShipmentDTO?, v: View) {
        val sb = StringBuilder("https://www.nfe.fazenda.gov.br/portal/consultaRecaptcha.aspx?tipoConteudo=7PhJ+gAVw2g=&tipoConsulta=resumo&nfe=")
        sb.append(if (shipmentDTO == null) null else if (shipmentDTO?.invoice == null) null else shipmentDTO?.invoice?.accessKey)
        sb.append("&ext=true")
        DeeplinkUtils.openDeeplink(this, sb.toString())
    }

    /**
     * Copies only a non-null key; copyToClipboard also skips an empty one.
     */
    private fun copyInvoiceKey(shipmentDTO: ShipmentDTO?, v: View) {
        if (shipmentDTO != null && shipmentDTO!!.invoice != null) {
            val key = shipmentDTO!!.invoice?.accessKey
            if (key != null) {
                copyToClipboard(key)
            }
        }
    }

    /**
     * Fills one included detail row that has a left label, a right value and an underline. The
     * divider is only ever hidden and never re-shown, so each row is expected to be bound from its
     * layout state. A null font keeps the layout's typeface.
     */
    private fun bindDetailRow(parent: View, left: String, right: String, hasDivider: Boolean, font: Typeface?) {
        val leftView = parent.findViewById<TextView>( ViewIds.user_order_detail_details_str_left)
        val rightView = parent.findViewById<TextView>( ViewIds.user_order_detail_details_str_right)
        if (font != null) {
            leftView.typeface = font
            rightView.typeface = font
        }
        leftView.text = left
        rightView.text = right
        val div = parent.findViewById<LinearLayout>( ViewIds.user_order_detail_details_str_underline)
        if (!hasDivider) {
            div.visibility = View.GONE
        }
    }

    /**
     * With no payment condition the screen is finished and no price rows are bound. The caller
     * still goes on to bindPaymentMethod afterwards.
     */
    private fun bindPriceDetails(dto: OrderDTO) {
        val pay = dto.paymentCondition
        if (pay == null) {
            finish()
            return
        }
        val typefaceCache = TypefaceCache
        val roboto = typefaceCache.loadTypeface(this, FontResources.roboto)
        val robotoBold = typefaceCache.loadTypeface(this, FontResources.roboto_bold)
        val qty = dto.amount
        val priceLabel = getString(StringIds.price_x_units, qty)
        val sugTot = pay.totalFormatted
        bindDetailRow(findViewById( ViewIds.user_order_details_price), priceLabel,
                FormatUtils.instance.formatCurrencyDefault(dto.offerTotal, null), true, roboto)
        val freeStr = getString(StringIds.free)
        val freightValue = dto.freightPrice
        // A freight price of 0.0 or less shows the "free" string. For example, 12.5 shows as
        // formatted currency.
        val freightStr = if (freightValue > 0.0) FormatUtils.instance.formatCurrencyDefault(freightValue, null) else freeStr
        bindDetailRow(findViewById( ViewIds.user_order_details_freight), getString(StringIds.freight__),
                freightStr, true, roboto)
        val numParcels = pay.parcelNumber
        // One installment or none hides the parcels row. For example, parcelNumber 3 shows
        // pay.description instead. For PARCELEX orders bindPaymentMethod later shows this row
        // again with its own text.
        if (numParcels <= 1) {
            findViewById<View>( ViewIds.user_order_details_parcels).visibility = View.GONE
        } else {
            val payCondition = pay.description
            bindDetailRow(findViewById( ViewIds.user_order_details_parcels), getString(StringIds.parcel__),
                    payCondition, true, roboto)
        }
        val discount = pay.discount
        if (discount <= 0.0) {
            findViewById<View>( ViewIds.user_order_details_discount).visibility = View.GONE
        } else {
            val discountValue = pay.discountValue
            val discountValueStr = FormatUtils.instance.formatCurrencyDefault(discountValue, null)
            // The discount percentage is rounded for the label. For example, 4.6 becomes 5, while
            // the amount uses the separate discountValue.
            val `val` = Math.round(discount)
            bindDetailRow(findViewById( ViewIds.user_order_details_discount),
                    getString(StringIds.discount_cash_payment_x, `val`.toString()),
                    "-$discountValueStr", true, roboto)
        }
        val paymentMethod = dto.paymentType
        // For PARCELEX orders the total row shows parcelexTotalAmount. For every other type, or
        // when that amount is null, it falls back to the preformatted totalFormatted.
        val totalDouble = if (PaymentMethodDTO.PaymentType.PARCELEX.name == paymentMethod) dto.parcelexTotalAmount else null
        val showTotal = if (totalDouble == null) sugTot else FormatUtils.instance.formatCurrencyDefault(totalDouble, null)
        // Total is the last row, so it gets no divider and uses the bold font.
        bindDetailRow(findViewById( ViewIds.user_order_details_total), getString(StringIds.total__), showTotal, false, robotoBold)
    }

    /**
     * An empty key does nothing, with no copy and no toast.
     */
    private fun copyToClipboard(key: String) {
        if (key.isNotEmpty()) {
            AppUtils.copyToClipboard(this, key)
            Toasts.build(this, getString(StringIds.msg_invoice_copyed))
                    .show()
        }
    }

    private fun bindOrderInfo(dto: OrderDTO) {
        findViewById<TextView>( ViewIds.user_order_detail_details_product_name).text = AppUtils.fromHtml(getString(StringIds.order_detail_product_x, dto.offerName))
        findViewById<TextView>( ViewIds.user_order_detail_details_qtd).text = AppUtils.fromHtml(getString(StringIds.order_detail_quantity_x, dto.amount))
        findViewById<TextView>( ViewIds.user_order_detail_details_order_date).text = AppUtils.fromHtml(getString(StringIds.order_detail_date_x_sold_by_y, FormatUtils.instance.formatDate(dto.creationDate), dto.merchantName))
        // The delivery address is required here; a null address throws.
        val deliveryAddress = dto.deliveryAddress!!
        val deliveryReceiverName = deliveryAddress.addressReceiver
        if (FormatUtils.instance.isBlank( deliveryReceiverName)) {
            findViewById<TextView>( ViewIds.user_order_detail_details_user).visibility = View.GONE
        } else {
            findViewById<TextView>( ViewIds.user_order_detail_details_user).text = AppUtils.fromHtml(getString(StringIds.order_detail_receiver_x, deliveryReceiverName))
        }
        // Each blank part becomes "" and each present part carries its own separator. For example,
        // "Rua A", "10", "", "Centro", "X", "SP" gives "Rua A, 10.\nCentro. X - SP", and all parts
        // blank give ".\n".
        var addressPlace = deliveryAddress.addressPlace
        addressPlace = if (FormatUtils.instance.isBlank(addressPlace)) "" else addressPlace
        var addressNumber = deliveryAddress.addressNumber
        addressNumber = if (FormatUtils.instance.isBlank(addressNumber)) "" else ", $addressNumber"
        var addressComplement = deliveryAddress.additionalInfo
        addressComplement = if (FormatUtils.instance.isBlank(addressComplement)) "" else addressComplement
        var addressNeighborhood = deliveryAddress.neighborhood
        addressNeighborhood = if (FormatUtils.instance.isBlank(addressNeighborhood)) "" else "$addressNeighborhood. "
        var addressCity = deliveryAddress.city
        addressCity = if (FormatUtils.instance.isBlank(addressCity)) "" else "$addressCity - "
        var addressState = deliveryAddress.state
        addressState = if (FormatUtils.instance.isBlank(addressState)) "" else "$addressState"
        val finalAddressString = String.format("%s%s.%s\n%s%s%s",
                addressPlace, addressNumber, addressComplement, addressNeighborhood, addressCity, addressState)
        findViewById<TextView>( ViewIds.user_order_detail_details_address).text = finalAddressString
    }

    /**
     * A blank payment type hides both payment views. PARCELEX, BILLET and PIX are matched by enum
     * name, and any other non-blank type is shown as credit card.
     */
    private fun bindPaymentMethod(dto: OrderDTO) {
        val paymentMethod = dto.paymentType
        if (FormatUtils.instance.isBlank( paymentMethod)) {
            findViewById<TextView>( ViewIds.user_order_detail_details_payment_method).visibility = View.GONE
            findViewById<TextView>( ViewIds.user_order_detail_details_payment_method_detail).visibility = View.GONE
        } else {
            val isBillet = PaymentMethodDTO.PaymentType.BILLET.name == paymentMethod
            val isParcelex = PaymentMethodDTO.PaymentType.PARCELEX.name == paymentMethod
            val isPix = PaymentMethodDTO.PaymentType.PIX.name == paymentMethod
            if (isParcelex) {
                findViewById<TextView>( ViewIds.user_order_detail_details_payment_method).text = getString(StringIds.parcelex)
                findViewById<TextView>( ViewIds.user_order_detail_details_payment_method_detail).visibility = View.GONE
                // This forces the parcels row visible even when bindPriceDetails hid it for a
                // single installment. It then rebinds the row with installment count, installment
                // value and monthly rate.
                findViewById<View>( ViewIds.user_order_details_parcels).visibility = View.VISIBLE
                findViewById<View>( ViewIds.parcelex_content).visibility = View.VISIBLE
                val parcelexDetails = getString(StringIds.parcelex_parcels, dto.parcelexNumberOfInstallments.toString(),
                        FormatUtils.instance.formatCurrencyDefault(dto.parcelexPaymentInstallments, null),
                        dto.parcelexInterestRatePM.toString() + "%")
                bindDetailRow(findViewById( ViewIds.user_order_details_parcels), getString(StringIds.parcel__), parcelexDetails,
                        true, TypefaceCache.loadTypeface(this, FontResources.roboto))
                findViewById<View>( ViewIds.parcelex_link).setOnClickListener { v -> openParcelexLink(dto, v) }
            } else if (isBillet) {
                findViewById<TextView>( ViewIds.user_order_detail_details_payment_method).text = getString(StringIds.payment_dot) + " " + getString(StringIds.bank_billet)
                findViewById<TextView>( ViewIds.user_order_detail_details_payment_method_detail).visibility = View.GONE
            } else if (isPix) {
                findViewById<TextView>( ViewIds.user_order_detail_details_payment_method).text = getString(StringIds.payment_dot) + " " + getString(StringIds.pix)
                findViewById<TextView>( ViewIds.user_order_detail_details_payment_method_detail).visibility = View.GONE
            } else {
                findViewById<TextView>( ViewIds.user_order_detail_details_payment_method).text = getString(StringIds.payment_dot) + " " + getString(StringIds.credit_card)
                val paymentMethodDetail = dto.paymentDescription
                // The detail view is hidden when the description is blank, but its text is still
                // set on the next line.
                if (FormatUtils.instance.isBlank(paymentMethodDetail)) {
                    findViewById<TextView>( ViewIds.user_order_detail_details_payment_method_detail).visibility = View.GONE
                }
                findViewById<TextView>( ViewIds.user_order_detail_details_payment_method_detail).text = paymentMethodDetail
            }
        }
    }

    /**
     * Adds transactionId, then onboardingToken, as parameters to the base link from resources. It
     * then opens the result in the in-app webview under the extra key that screen reads.
     */
    private fun openParcelexLink(dto: OrderDTO, v: View) {
        val url = AppUtils.appendParam(getString(StringIds.parcelex_link), "transactionId", dto.parcelexTransactionId)
        val url2 = AppUtils.appendParam(url, "onboardingToken", dto.parcelexOnboardingToken)
        val intent = Intent(this, ActivityCustomWebview::class.java)
        intent.putExtra("com.galsalin.zoomandroid.base.activity.webview.url", url2)
        startActivity(intent)
    }

    /**
     * Needs the layout set first, because every bind method uses findViewById. A missing intent,
     * missing extras or missing order key each finish the screen before anything is bound.
     */
    fun loadOrderFromIntent() {
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        val extras = intent!!.extras
        if (extras == null) {
            finish()
            return
        }
        if (!extras!!.containsKey("com.galsalin.zoomandroid.base.activity.order.details")) {
            finish()
            return
        }
        order = extras!!.getSerializable("com.galsalin.zoomandroid.base.activity.order.details") as OrderDTO
        bindHeader(order!!)
        bindOrderInfo(order!!)
        bindPriceDetails(order!!)
        bindPaymentMethod(order!!)
        // Use the first shipment whose invoice has an access key
        var shipmentDTO: ShipmentDTO? = null
        val shipments = order!!.shipments
        if (shipments != null) {
            for (dto in shipments) {
                val accessKey = if (dto.invoice == null) null else dto.invoice?.accessKey
                if (accessKey.isNullOrEmpty() == false) {
                    shipmentDTO = dto
                    break
                }
            }
        }
        bindInvoice(order!!, shipmentDTO)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be in place before loadOrderFromIntent binds views into it.
        setContentView( LayoutResources.user_order_detail_details)
        loadOrderFromIntent()
    }
}
