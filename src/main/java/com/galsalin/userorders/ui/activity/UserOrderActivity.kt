/*
 * Shows one order's detail screen, taking the order either serialized in the launching intent or
 * fetched by order number, and fills a header, a four-step status timeline and a footer from it.
 * onCreate inflates the layout and reads the extras. loadOrderData then either binds the order
 * directly or starts a request whose callbacks switch between the loading, error and content
 * views. The timeline is painted in layers: every step is first set inactive, steps up to the
 * order's current point are then activated, and a status-specific binder adds an info block under
 * the timeline. A Custom Tabs helper, bound between onStart and onStop, prefetches and opens
 * carrier and support links, and an in-app web view is used when it has no client; click handlers
 * run through private companion functions that receive the activity and the clicked view.
 */
package com.galsalin.userorders.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import analytics2.AnalyticsHelper
import app.customtabs.CustomTabsHelper
import app.customtabs.PaymentStatus
import app.format.AppUtils
import app.format.FeatureFlags
import app.format.FormatUtils
import app.format.FormatUtils.capitalize
import app.format.FormatUtils.formatDate
import app.format.FormatUtils.formatShortDayMonth
import app.format.FormatUtils.isBlank
import app.format.TypefaceCache
import app.format.ViewHelper
import app.image.ImageLoader
import app.orders.tracking.ShippingTrackingDialog
import app.resources.R
import app.routing.IntentNavigator
import com.galsalin.base.presentation.activity.ActivityCustomWebview
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.wallet.research.WalletResearch
import com.galsalin.zoomnetwork.api.orders.OrdersAPI
import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderDTO
import com.galsalin.zoomnetwork.api.orders.responsemodel.ShipmentDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedenumerations.OrderStatus
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO.PaymentType
import com.galsalin.zoomnetwork.util.ResponseCallback
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * getScreenName supplies the analytics screen name that finish uses when it logs the back event.
 */
class UserOrderActivity : BaseActivity() {

    /**
     * Category name from the optional category_name extra. It is only read when building the
     * analytics order event in bindOrderStatus, where a null value is sent as the text "null".
     */
    private var category: String? = null
    /**
     * Order being shown. It is set from the details extra in readIntentExtras or from a successful
     * fetch, and openOrderDetails passes it on. It stays null until one of those happens.
     */
    private var order: OrderDTO? = null

    /**
     * Null before the first onStart. Binding that runs from intent extras inside onCreate happens
     * before onStart, so its prefetch calls through ?. do nothing. The link openers fall back to
     * the web view when this field or its client is null.
     */
    private var orderTracker: CustomTabsHelper? = null

    /**
     * A new helper is created and bound on every start, so prefetch and launchUrl always use the
     * current one; onStop unbinds it.
     */
    override fun onStart() {
        super.onStart()
        orderTracker = CustomTabsHelper(this)
        orderTracker!!.bindService()
    }

    /**
     * Unbinds the helper created in onStart. The field keeps the old instance until the next
     * onStart replaces it.
     */
    override fun onStop() {
        super.onStop()
        orderTracker?.unbindService()
    }

    /**
     * Runs the normal finish first, then logs a back event under this screen's category and
     * replaces the exit animation. Every early return on missing data in this class ends here.
     */
    override fun finish() {
        super.finish()

        AnalyticsHelper.trackEventWithValue(
            this, this.getString(R.string.ga_zoom_base_category, getScreenName()),
            this.getString(R.string.ga_zoom_back),
            this.getString(R.string.ga_zoom_back), null
        )

        // Passing 0 as the enter animation gives the screen underneath no animation while this one
        // slides out to the right.
        this.overridePendingTransition(0, R.anim.slide_out_right)
    }

    /**
     * Formatted into the ga_zoom_base_category string for the analytics event sent in finish.
     */
    override fun getScreenName(): String {
        return "DetalhesPedido"
    }

    /**
     * Activates timeline steps cumulatively up to orderDTO.statusCurrentPoint and sets the bottom
     * margins of the progress segments. It runs after bindStatusTimeline has set every step
     * inactive, so steps past the current point stay idle. A current point outside 1 to 4 leaves
     * the timeline as it was.
     */
    private fun bindOrderStatus(orderDTO: OrderDTO) {
        val statusOrderCreate = getString(R.string.order_made)
        var statusPaymentApproved = getString(R.string.payment_aproved)
        val statusTransport = getString(R.string.transport)
        val statusOrderDelivered = getString(R.string.order_delivered)

        val textOrderCreateDate = formatDate(orderDTO.creationDate)
        // Each value becomes text by concatenation with "", so a null total, offer or category is
        // sent as the text "null".
        AnalyticsHelper.sendEvent(AnalyticsHelper.getMarketplace().order("" + orderDTO.total, "" + orderDTO.freightPrice, "" + orderDTO.offerName, "" + orderDTO.offerPrice, "" + category, "" + orderDTO.amount), this)
        // Each date subtitle is empty when formatDate gives a blank result, so setStatusLine hides
        // that subtitle instead of showing an empty "in" phrase.
        val dateOrderCreate = if (isBlank(textOrderCreateDate)) "" else getString(R.string.in_x, textOrderCreateDate)

        val textPaymentApprovedDate = formatDate(orderDTO.approvedDate)
        val datePaymentApproved = if (isBlank(textPaymentApprovedDate)) "" else getString(R.string.in_x, textPaymentApprovedDate)

        // The transport step shows the real shipping date when it formats to something, otherwise
        // the estimated posting day. For example, a null realShippedDate with a posting day set
        // gives the posting day.
        var textOrderDeliveredDate = if (isBlank(formatDate(orderDTO.realShippedDate))) {
            formatDate(orderDTO.estimatedPostingDay)
        } else {
            formatDate(orderDTO.realShippedDate)
        }

        val dateOrderDelivered = if (isBlank(textOrderDeliveredDate)) "" else getString(R.string.in_x, textOrderDeliveredDate)

        val paymentType = orderDTO.paymentType
        // A blank payment type closes the screen. bindStatusTimeline makes the same check before
        // calling here.
        if (isBlank(paymentType)) {
            finish()
            return
        }

        // The card icon is the default. Boleto and Pix swap both the icon and the step title to
        // payment_confirmed, and any other type keeps the card icon and payment_aproved.
        var imgPaymentActive = R.drawable.ic_card_active
        if (paymentType == PaymentType.BILLET.name) {
            imgPaymentActive = R.drawable.ic_billet_active
            statusPaymentApproved = getString(R.string.payment_confirmed)
        } else if (paymentType == PaymentMethodDTO.PaymentType.PIX.name) {
            imgPaymentActive = R.drawable.ic_pix_active
            statusPaymentApproved = getString(R.string.payment_confirmed)
        }

        // Worked case: point 3 activates the order-made, payment and transport steps, gives
        // segments one and two a -10dp bottom margin and segment three 50dp, and leaves the
        // delivered step as bindStatusTimeline set it.
        when (orderDTO.statusCurrentPoint) {
            1 -> {
                val orderMade = findViewById<View>(R.id.user_order_status_line_one)
                setStatusLine(orderMade, true, R.drawable.ic_box_active, statusOrderCreate, dateOrderCreate)

                val marginOrderMade = findViewById<LinearLayout>(R.id.user_order_status_painted_progress_one)
                // Only the segment after the last active step gets 50dp. setProgressMargin also
                // makes every segment it touches visible.
                setProgressMargin(marginOrderMade, 50)
            }

            2 -> {
                val orderMade = findViewById<View>(R.id.user_order_status_line_one)
                setStatusLine(orderMade, true, R.drawable.ic_box_active, statusOrderCreate, dateOrderCreate)

                val paymentApproved = findViewById<View>(R.id.user_order_status_line_two)
                setStatusLine(paymentApproved, true, imgPaymentActive, statusPaymentApproved, datePaymentApproved)

                val marginOrderMade = findViewById<LinearLayout>(R.id.user_order_status_painted_progress_one)
                setProgressMargin(marginOrderMade, -10)

                val marginPaymentApproved = findViewById<LinearLayout>(R.id.user_order_status_painted_progress_two)
                setProgressMargin(marginPaymentApproved, 50)
            }

            3 -> {
                val orderMade = findViewById<View>(R.id.user_order_status_line_one)
                setStatusLine(orderMade, true, R.drawable.ic_box_active, statusOrderCreate, dateOrderCreate)

                val paymentApproved = findViewById<View>(R.id.user_order_status_line_two)
                setStatusLine(paymentApproved, true, imgPaymentActive, statusPaymentApproved, datePaymentApproved)

                val transport = findViewById<View>(R.id.user_order_status_line_three)
                setStatusLine(transport, true, R.drawable.ic_truck_active, statusTransport, dateOrderDelivered)

                val marginOrderMade = findViewById<LinearLayout>(R.id.user_order_status_painted_progress_one)
                setProgressMargin(marginOrderMade, -10)

                val marginPaymentApproved = findViewById<LinearLayout>(R.id.user_order_status_painted_progress_two)
                setProgressMargin(marginPaymentApproved, -10)

                val marginShipment = findViewById<LinearLayout>(R.id.user_order_status_painted_progress_three)
                setProgressMargin(marginShipment, 50)
            }

            4 -> {
                val orderMade = findViewById<View>(R.id.user_order_status_line_one)
                setStatusLine(orderMade, true, R.drawable.ic_box_active, statusOrderCreate, dateOrderCreate)

                val paymentApproved = findViewById<View>(R.id.user_order_status_line_two)
                setStatusLine(paymentApproved, true, imgPaymentActive, statusPaymentApproved, datePaymentApproved)

                val transport = findViewById<View>(R.id.user_order_status_line_three)
                setStatusLine(transport, true, R.drawable.ic_truck_active, statusTransport, dateOrderDelivered)

                val delivered = findViewById<View>(R.id.user_order_status_line_four)
                // At point 4 the delivered step is activated with no date subtitle, and all three
                // segments get -10dp.
                setStatusLine(delivered, true, R.drawable.ic_house_active, statusOrderDelivered, "")

                val marginOrderMade = findViewById<LinearLayout>(R.id.user_order_status_painted_progress_one)
                setProgressMargin(marginOrderMade, -10)

                val marginPaymentApproved = findViewById<LinearLayout>(R.id.user_order_status_painted_progress_two)
                setProgressMargin(marginPaymentApproved, -10)

                val marginShipment = findViewById<LinearLayout>(R.id.user_order_status_painted_progress_three)
                setProgressMargin(marginShipment, -10)
            }
        }
    }

    /**
     * Used for both ApprovedPayment and Processed. It activates the payment step without a date
     * and adds an info block with the approval date and an estimated day.
     */
    private fun bindApprovedStatus(order: OrderDTO) {
        // calendar starts at the current time and is overwritten first by the estimated posting
        // day, then by the estimated delivery day, so the last non-null of the two wins. With both
        // null, today's date is shown.
        val calendar = Calendar.getInstance()
        val paymentType = order.paymentType
        if (isBlank(paymentType)) {
            finish()
            return
        }
        var statusPaymentApproved = getString(R.string.payment_aproved)
        var imgPaymentActive = R.drawable.ic_card_active
        if (paymentType == PaymentType.BILLET.name) {
            imgPaymentActive = R.drawable.ic_billet_active
            statusPaymentApproved = getString(R.string.payment_confirmed)
        } else if (paymentType == PaymentMethodDTO.PaymentType.PIX.name) {
            imgPaymentActive = R.drawable.ic_pix_active
            statusPaymentApproved = getString(R.string.payment_confirmed)
        }

        val paymentApproved = findViewById<View>(R.id.user_order_status_line_two)
        setStatusLine(paymentApproved, true, imgPaymentActive, statusPaymentApproved, "")
        order.estimatedPostingDay?.let { calendar.time = it }
        order.estimatedDeliveryDay?.let { calendar.time = it }
        val estimateDeliveryDay = FormatUtils.formatShortDayMonth(calendar.time)
        val paymentInfo = getString(R.string.order_status_payment_approved, estimateDeliveryDay)
        val dateInfoLayout = createInfoLayout(order.approvedDate, paymentInfo)

        // The frame's bottom margin grows by 20dp each time a status binder runs, and the info
        // layout is given those params before it is added to the frame.
        val orderStatusFrame = findViewById<FrameLayout>(R.id.order_status_frame)
        val params = orderStatusFrame.layoutParams as LinearLayout.LayoutParams
        params.bottomMargin += ViewHelper.dpToPx(this, 20)
        dateInfoLayout.layoutParams = params
        orderStatusFrame.addView(dateInfoLayout)
    }

    /**
     * Builds a vertical, full-width block with an optional grey 14sp date line and an optional
     * 16sp label. Blank parts are skipped, so two blanks give an empty layout.
     */
    private fun createInfoLayout(date: Date?, label: String?): LinearLayout {
        val infoLayout = LinearLayout(this)
        infoLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        infoLayout.orientation = LinearLayout.VERTICAL

        val titleTypeFace = TypefaceCache.loadTypeface(this, R.font.roboto)
        val formatedDate = formatDate(date)
        if (!isBlank(formatedDate)) {
            val dateTextView = createStatusTextView(R.color.light_grey_9b, 14, titleTypeFace)
            dateTextView.text = formatedDate
            infoLayout.addView(dateTextView)
        }

        if (!isBlank(label)) {
            val labelTextView = createStatusTextView(R.color.neutral_low, 16, titleTypeFace)
            labelTextView.text = label
            infoLayout.addView(labelTextView)

        }
        return infoLayout
    }

    /**
     * Replaces the timeline body with the canceled panel and picks the subtitle from cancelType.
     * Unavailable orders use this too. orderDTO.user must be non-null.
     */
    private fun bindCanceledStatus(orderDTO: OrderDTO) {
        val userOrderStatusBody = findViewById<View>(R.id.user_order_detail_status_body)
        userOrderStatusBody.visibility = View.GONE

        val userOrderCanceled = findViewById<View>(R.id.user_order_detail_canceled)
        userOrderCanceled.visibility = View.VISIBLE

        val userDTO = orderDTO.user!!
        val userFirstName = userDTO.firstName
        val canceledAtDate = formatShortDayMonth(orderDTO.cancellationDate)
        val cancelType = orderDTO.cancelType

        val orderCanceledSubtitle = findViewById<TextView>(R.id.order_status_canceled_subtitle)
        // cancelType is compared as a string against the enum names. A null or unlisted value
        // falls through to the generic message.
        if (PaymentStatus.PAYMENT_NOT_FOUND.name == cancelType) {
            orderCanceledSubtitle.text = getString(R.string.order_canceled_for_user_x_at_y_billet_not_payed, userFirstName, canceledAtDate)

        } else if (PaymentStatus.PAYMENT_REFUSED.name == cancelType) {
            // Only the refused-payment message is parsed as HTML before it is displayed.
            val canceledBySiteNotification = getString(R.string.order_canceled_for_user_x_at_y_payment_error, userFirstName, canceledAtDate)
            orderCanceledSubtitle.text = AppUtils.fromHtml(canceledBySiteNotification)

        } else {
            orderCanceledSubtitle.text = getString(R.string.order_canceled_for_user_x_at_y, userFirstName, canceledAtDate)
        }
    }

    /**
     * Activates the delivered step with no subtitle. bindOrderStatus does the same only at point
     * 4, so this covers Delivered orders whose current point is lower.
     */
    private fun bindDeliveredStatus() {
        val statusOrderDelivered = getString(R.string.order_delivered)

        val deliveredIcon = findViewById<View>(R.id.user_order_status_line_four)
        val drawableRes = R.drawable.ic_house_active
        setStatusLine(deliveredIcon, true, drawableRes, statusOrderDelivered, "")
    }

    /**
     * For New orders: activates only the order-made step and adds an info block with the creation
     * date and a payment hint. The hint includes an estimated day and estimateShipping as text.
     */
    private fun bindNewStatus(order: OrderDTO) {
        val calendar = Calendar.getInstance()
        val paymentType = order.paymentType
        if (isBlank(paymentType)) {
            finish()
            return
        }

        val isBillet = paymentType == PaymentType.BILLET.name
        val statusOrderCreate = getString(R.string.order_made)
        // Concatenation makes a null estimateShipping read as "null" in the message.
        val freightPrice = "" + order.estimateShipping
        val isBilletExpired = isBilletExpired(order)
        var paymentInfo: String
        // The boleto hint uses the due date, or today when dueDate is null. It switches to the
        // expired wording when isBilletExpired returns true.
        if (isBillet) {
            val estimateApprovedDate: String?
            order.dueDate?.let { calendar.time = it }
            estimateApprovedDate = formatShortDayMonth(calendar.time)
            paymentInfo = if (isBilletExpired) {
                getString(R.string.order_status_payment_billet_expired, estimateApprovedDate, freightPrice)
            } else {
                getString(R.string.order_status_payment_billet, estimateApprovedDate, freightPrice)
            }

        } else {
            // For card and Pix, the estimate is the creation date plus expectedDaysToApprove; for
            // example, created on the 10th with 3 days gives the 13th. A null day count shows the
            // creation day itself.
            val estimateApprovedDate: String?
            calendar.time = order.creationDate
            val intEstimatedApprovedDays = order.expectedDaysToApprove
            if (intEstimatedApprovedDays != null) calendar.add(Calendar.DAY_OF_MONTH, intEstimatedApprovedDays)
            estimateApprovedDate = formatShortDayMonth(calendar.time)
            paymentInfo = getString(R.string.order_status_payment_card, estimateApprovedDate, freightPrice)

        }

        val orderMade = findViewById<View>(R.id.user_order_status_line_one)
        setStatusLine(orderMade, true, R.drawable.ic_box_active, statusOrderCreate, "")

        val dateInfoLayout = createInfoLayout(order.creationDate, paymentInfo)
        val orderStatusFrame = findViewById<FrameLayout>(R.id.order_status_frame)
        val params = orderStatusFrame.layoutParams as LinearLayout.LayoutParams
        params.bottomMargin += ViewHelper.dpToPx(this, 20)
        dateInfoLayout.layoutParams = params
        orderStatusFrame.addView(dateInfoLayout)
    }

    /**
     * Marks transport as in progress and builds an info block with the ship date and the estimated
     * delivery day. It then appends tracking rows for every shipment to that same block before the
     * block is added to the frame.
     */
    private fun bindShippedStatus(orderDTO: OrderDTO) {
        val statusInTransport = getString(R.string.in_transport)
        val shipmentLine = findViewById<View>(R.id.user_order_status_line_three)
        val drawableRes = R.drawable.ic_truck_active
        setStatusLine(shipmentLine, true, drawableRes, statusInTransport, "")

        val expectedDelivery = getString(R.string.order_status_on_the_way_in_x, formatShortDayMonth(orderDTO.estimatedDeliveryDay))
        // The real shipping date is preferred and shippedDate is the fallback. If both are null,
        // createInfoLayout drops the date line.
        val date = if (orderDTO.realShippedDate != null ) orderDTO.realShippedDate else orderDTO.shippedDate;
        val dateInfoLayout = createInfoLayout(date ,expectedDelivery)

        val shipments = orderDTO.shipments
        // shipments must be non-null. An empty list adds no rows and leaves the warning panel at
        // its layout default.
        if (!shipments!!.isEmpty()) {
            for (shipment in shipments) {
                addTrackingEvents(dateInfoLayout, orderDTO, shipment)
            }

            updateShipmentWarning(shipments)
        }

        val orderStatusFrame = findViewById<FrameLayout>(R.id.order_status_frame)
        val params = orderStatusFrame.layoutParams as LinearLayout.LayoutParams
        params.bottomMargin += ViewHelper.dpToPx(this, 20)
        dateInfoLayout.layoutParams = params

        orderStatusFrame.addView(dateInfoLayout)
    }

    /**
     * Checks only the first shipment. The warning shows when the carrier is CORREIOS in any letter
     * case, the tracking number is non-empty, and the date-grouped events are empty according to
     * AppUtils.isEmpty; in every other case it is hidden.
     */
    private fun updateShipmentWarning(shipments: List<ShipmentDTO>) {
        val shipment = shipments[0]
        val carrierName = shipment.carrierName
        val trackingNumber = shipment.trackingNumber

        var show = false
        if (carrierName != null) {
            // Locale.ROOT makes the upper-casing independent of the device locale.
            val upperCase = carrierName.uppercase(Locale.ROOT)
            if ((upperCase == "CORREIOS") && trackingNumber != null) {
                val length = trackingNumber.length
                show = (length > 0)
                val trackingEvents = shipment.trackingEventsGroupedByDate
                show = show && AppUtils.isEmpty(trackingEvents)
            }
        }
        if (show) {
            val warningShipment = findViewById<LinearLayout>(R.id.warning_shipment_content)
            warningShipment.visibility = View.VISIBLE
        } else {
            val warningShipment = findViewById<LinearLayout>(R.id.warning_shipment_content)
            warningShipment.visibility = View.GONE
        }
    }


    /**
     * Appends one shipment's tracking to parent from the first source that has items. The sources
     * are, in order: zoom-text events, then date-grouped events plus a see-details link, then
     * carrier name, tracking code and carrier link when neither list has items.
     */
    private fun addTrackingEvents(parent: LinearLayout, orderDTO: OrderDTO, shipment: ShipmentDTO) {
        // Both fonts are looked up once per shipment and reused for every row built below.
        val robotoBold = TypefaceCache.loadTypeface(this, R.font.roboto_bold)
        val robotoFont = TypefaceCache.loadTypeface(this, R.font.roboto)

        val trackingEventsGroupedByDate = shipment.trackingEventsGroupedByDate
        val trackingEventsGroupedByZoomText = shipment.trackingEventsGroupedByZoomText

        if (!trackingEventsGroupedByZoomText.isNullOrEmpty()) {
            for (zoomTracking in trackingEventsGroupedByZoomText!!) {

                val dateTitleTextView = createStatusTextView(R.color.neutral_low, 14, robotoBold)
                // dateTime must hold two parts separated by a space. A value of the form "D T"
                // gives the title "D" and the row "T - info".
                val formatedDate = zoomTracking.dateTime!!.split(" ").toTypedArray()
                dateTitleTextView.text = formatedDate[0]
                dateTitleTextView.setPadding(0, ViewHelper.dpToPx(this, 16), 0, 0)
                parent.addView(dateTitleTextView)

                val trackingInfoTextView = createStatusTextView(R.color.neutral_low, 14, robotoFont)
                trackingInfoTextView.text = "${formatedDate[1]} - ${zoomTracking.trackingInfo}"
                parent.addView(trackingInfoTextView)

                val detailsTextView = createStatusTextView(R.color.neutral_low, 14, robotoFont)
                detailsTextView.text = zoomTracking.details
                parent.addView(detailsTextView)
            }
        } else if (!trackingEventsGroupedByDate.isNullOrEmpty()) {
            //GRUPO DE EVENTOS... mostra data e os eventos de cada data
            for (trackingEventsByDate in trackingEventsGroupedByDate!!) {
                val dateTitleTextView = createStatusTextView(R.color.neutral_low, 14, robotoBold)
                dateTitleTextView.text = trackingEventsByDate.date
                dateTitleTextView.setPadding(0, ViewHelper.dpToPx(this, 16), 0, 0)
                parent.addView(dateTitleTextView)

                val hours = trackingEventsByDate.eventsWithHour
                // eventsWithHour must be non-null. An empty list leaves just the date title for
                // that group.
                if (!hours!!.isEmpty()) {
                    for (trackingInfo in hours) {
                        val trackingInfoTextView = createStatusTextView(R.color.neutral_low, 14, robotoFont)
                        trackingInfoTextView.text = trackingInfo
                        parent.addView(trackingInfoTextView)
                    }
                }
            }

            // The see-details link is added once, after all date groups, and opens the tracking
            // dialog for this shipment.
            val trackingDetails = createStatusTextView(R.color.highlight, 16, robotoFont)
            trackingDetails.text = getString(R.string.see_details)

            trackingDetails.setOnClickListener { showShippingDetail(this, shipment, it) }
            parent.addView(trackingDetails)

        } else {
            //EVENTOS INDISPONIVEIS, mostra informações do transporador, codigo de rastreio e link para o transporador
            val carrierName = if (shipment.carrierName != null) shipment.carrierName else orderDTO.shippingMethodName
            // The carrier falls back to the order's shipping method name when the shipment has
            // none. A blank result leaves out both carrier rows.
            if (!isBlank(carrierName)) {
                val textView = createStatusTextView(R.color.neutral_low, 16, robotoFont)
                textView.setPadding(0, ViewHelper.dpToPx(this, 16), 0, 0)
                textView.text = getString(R.string.transporter_dot_dot)

                val carrierNameTextView = createStatusTextView(R.color.neutral_low, 18, robotoBold)
                carrierNameTextView.text = carrierName

                parent.addView(textView)
                parent.addView(carrierNameTextView)
            }

            val trackingNumber = shipment.trackingNumber
            if (!isBlank(trackingNumber)) {
                val trackingCodeTitleTextView = createStatusTextView(R.color.neutral_low, 16, robotoFont)
                trackingCodeTitleTextView.setPadding(0, ViewHelper.dpToPx(this, 16), 0, 0)
                trackingCodeTitleTextView.text = getString(R.string.order_tracking_code_dot_dot)

                val trackingCodeTextView = createStatusTextView(R.color.neutral_low, 18, robotoBold)
                trackingCodeTextView.text = trackingNumber

                val copyCodeTextView = createStatusTextView(R.color.highlight, 16, robotoFont)
                copyCodeTextView.text = getString(R.string.copy_code)
                // The copy-code link calls copyInvoiceKeyPlaceholder, which opens the tracking
                // dialog for this shipment.
                copyCodeTextView.setOnClickListener { copyInvoiceKeyPlaceholder(this, shipment, it) }

                parent.addView(trackingCodeTitleTextView)
                parent.addView(trackingCodeTextView)
                parent.addView(copyCodeTextView)
            }

            val url = shipment.url
            val isUrlValid = !isBlank(url)
            if (isUrlValid) {
                // Prefetches this link through the helper before any tap, when the helper exists.
                orderTracker?.prefetch(url)

                val goToTransporterTextView = createStatusTextView(R.color.highlight, 16, robotoFont)
                goToTransporterTextView.visibility = View.VISIBLE

                goToTransporterTextView.text = getString(R.string.go_to_transporter)
                // The URL is stored in the view's tag, and openTransporterSite reads it back with
                // a String cast.
                goToTransporterTextView.tag = url
                goToTransporterTextView.setOnClickListener { openTransporterSite(this, it) }

                parent.addView(goToTransporterTextView)
            }
        }
    }

    /**
     * Creates an unattached text view with full-width, wrap-content params, the given typeface, a
     * size in sp and a color resource id.
     */
    private fun createStatusTextView(color: Int, fontSize: Int, robotoFont: Typeface?): TextView {
        val textView = TextView(this)
        textView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        textView.typeface = robotoFont
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
        textView.setTextColor(ContextCompat.getColor(this, color))
        return textView
    }

    /**
     * Styles one included step row. Active shows the active marker and a light 20sp title in the
     * title color; inactive shows the inactive marker and a regular 14sp grey title. Later calls
     * on the same row override earlier ones, and the timeline binders depend on that.
     */
    private fun setStatusLine(includeView: View, activeState: Boolean, drawableRes: Int, title: String?, subtitle: String?) {
        val robotoLight = TypefaceCache.loadTypeface(this, R.font.roboto_light)
        val roboto = TypefaceCache.loadTypeface(this, R.font.roboto)
        if (activeState) {
            includeView.findViewById<ImageView>(R.id.order_status_title_active).visibility = View.VISIBLE
            includeView.findViewById<ImageView>(R.id.order_status_title_inactive).visibility = View.INVISIBLE
            includeView.findViewById<TextView>(R.id.order_status_title).typeface = robotoLight
            includeView.findViewById<TextView>(R.id.order_status_title).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            includeView.findViewById<TextView>(R.id.order_status_title).setTextColor(ContextCompat.getColor(this, R.color.checkout_text_title_color))
        } else {
            includeView.findViewById<ImageView>(R.id.order_status_title_active).visibility = View.INVISIBLE
            includeView.findViewById<ImageView>(R.id.order_status_title_inactive).visibility = View.VISIBLE
            includeView.findViewById<TextView>(R.id.order_status_title).typeface = roboto
            includeView.findViewById<TextView>(R.id.order_status_title).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            includeView.findViewById<TextView>(R.id.order_status_title).setTextColor(ContextCompat.getColor(this, R.color.light_grey_9b))
        }

        includeView.findViewById<ImageView>(R.id.order_status_icon).setImageResource(drawableRes)

        // A blank title hides the title view. A non-blank title sets the text and also makes the
        // subtitle view visible, and the subtitle check below then sets its final visibility.
        if (isBlank(title)) {
            includeView.findViewById<TextView>(R.id.order_status_title).visibility = View.GONE
        } else {
            includeView.findViewById<TextView>(R.id.order_status_subtitle).visibility = View.VISIBLE
            includeView.findViewById<TextView>(R.id.order_status_title).text = title
        }

        if (isBlank(subtitle)) {
            includeView.findViewById<TextView>(R.id.order_status_subtitle).visibility = View.GONE
        } else {
            includeView.findViewById<TextView>(R.id.order_status_subtitle).visibility = View.VISIBLE
            includeView.findViewById<TextView>(R.id.order_status_subtitle).text = subtitle
        }
    }

    /**
     * The view's layout params must be RelativeLayout.LayoutParams, or the cast throws. The dp
     * value goes through ViewHelper.dpToPx, so an input of -10 gives a negative margin.
     */
    private fun setProgressMargin(view: LinearLayout, dpInt: Int) {
        val params = view.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = ViewHelper.dpToPx(this, dpInt)
        view.layoutParams = params
        view.visibility = View.VISIBLE
    }

    /**
     * Prefers deliveredDate and falls back to estimatedDeliveryDay. Returns an empty string for a
     * null order or when both dates are null.
     */
    private fun formatDeliveredDate(orderDTO: OrderDTO?): String {
        return orderDTO?.let {
            val date = if (orderDTO.deliveredDate == null) orderDTO.estimatedDeliveryDay else orderDTO.deliveredDate

            if(date != null) {
                val calendar = Calendar.getInstance()
                calendar.time = date

                // Calendar.MONTH is zero-based, so March gives index 2 into FeatureFlags.MONTHS.
                val monthIndex = calendar.get(Calendar.MONTH)

                val monthName = FeatureFlags.MONTHS[monthIndex]
                getString(R.string.order_delivered_day_x_month_y, calendar.get(Calendar.DAY_OF_MONTH), monthName)
            } else ""
        } ?: ""
    }

    /**
     * Same pattern as formatDeliveredDate, but it uses only estimatedDeliveryDay and the
     * delivery-estimate wording. bindHeader passes the result through fromHtml.
     */
    private fun formatEstimateDate(orderDTO: OrderDTO?): String {
        return orderDTO?.let {
            if(orderDTO.estimatedDeliveryDay != null) {
                val calendar = Calendar.getInstance()
                calendar.time = orderDTO.estimatedDeliveryDay

                val monthIndex = calendar.get(Calendar.MONTH)

                val monthName = FeatureFlags.MONTHS[monthIndex]
                getString(R.string.delivery_estimate_until_day_x_month, calendar.get(Calendar.DAY_OF_MONTH), monthName)
            } else ""
        } ?: ""
    }

    /**
     * Closes the screen unless the intent carries the order details key or the order number key.
     * Otherwise it reads the serialized order and the category, if present, before loadOrderData
     * chooses between binding and fetching.
     */
    private fun readIntentExtras() {
        val intent = intent
        if (intent == null) {
            finish()
            return
        }

        val bundle = intent.extras
        if (bundle == null) {
            finish()
            return
        }

        if (!bundle.containsKey("com.galsalin.zoomandroid.base.activity.order.details") && !bundle.containsKey("com.galsalin.zoomandroid.base.activity.order.number")) {
            finish()
            return
        }

        if (bundle.containsKey("com.galsalin.zoomandroid.base.activity.order.details")) {
            // The cast uses as, so the extra must be an OrderDTO.
            order = bundle.getSerializable("com.galsalin.zoomandroid.base.activity.order.details") as OrderDTO
        }

        if (bundle.containsKey("category_name")) {
            category = bundle.getSerializable("category_name") as String
        }

        loadOrderData()
    }

    /**
     * The layout must be set before readIntentExtras, because binding or fetching looks up views
     * by id right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_user_order)
        readIntentExtras()
    }

    /**
     * Fills the header: product picture, back button, order number, and two title lines chosen by
     * status and payment type. It then wires the boleto copy and download buttons.
     */
    private fun bindHeader(orderDTO: OrderDTO) {
        val root = this.window.decorView
        if (!isBlank(orderDTO.imageUrl)) {
            // The placeholder drawable is set first and stays when loading fails, since onFailure
            // does nothing.
            findViewById<ImageView>(R.id.user_order_datail_product_pic).setImageResource(R.drawable.ripple_rectangle_purple)
            ImageLoader.loadBitmap(this, orderDTO.imageUrl, object : ImageLoader.LoadCallback {
                override fun onLoaded(bitmap: Bitmap?) {
                    ImageLoader.setRoundedBitmap(this@UserOrderActivity, bitmap, findViewById<ImageView>(R.id.user_order_datail_product_pic))
                }

                override fun onFailure(e: Exception?) {

                }
            })
        }

        findViewById<ImageView>(R.id.user_order_back).setOnClickListener { closeActivity(this, it) }
        findViewById<TextView>(R.id.user_order_status_number).text = getString(R.string.order_number_x, orderDTO.orderNumber)

        // Statuses not listed in the when below fall into its empty else branch and leave both
        // title lines unchanged.
        val orderStatus = OrderStatus.fromName(orderDTO.status)

        val paymentType = orderDTO.paymentType
        // A blank payment type closes the screen and returns before the boleto buttons get their
        // listeners.
        if (isBlank(paymentType)) {
            finish()
            return
        }

        val isBillet = paymentType == PaymentType.BILLET.name

        val userFirstName = orderDTO.user!!.firstName
        val capitalizedUserFirstName = capitalize(userFirstName)

        // String interpolation turns a null estimateShipping into "null".
        val shippingDays = "${orderDTO.estimateShipping}"

        when (orderStatus) {
            OrderStatus.New -> {
                findViewById<TextView>(R.id.user_order_status_title_line_one).text = getString(R.string.order_made_x, capitalizedUserFirstName)

                // For a New boleto order that is not yet expired, the download panel is shown with
                // the amount from paymentCondition, the due date and the barcode reference. An
                // expired boleto hides the second title line.
                if (isBillet) {
                    val billetExpired = isBilletExpired(orderDTO)
                    if (!billetExpired) {
                        findViewById<View>(R.id.user_order_details_download_billet).visibility = View.VISIBLE

                        if (orderDTO.paymentCondition != null) {
                            val paymentCondition = orderDTO.paymentCondition
                            val amount = FormatUtils.formatCurrencyDefault(paymentCondition?.total, null)
                            findViewById<TextView>(R.id.checkout_success_billet_price).text = amount
                        } else {
                            findViewById<TextView>(R.id.checkout_success_billet_price).visibility = View.INVISIBLE
                        }

                        val expiryDate = formatDate(orderDTO.dueDate)
                        findViewById<TextView>(R.id.checkout_success_billet_expiry).text = getString(R.string.checkout_billet_expiration_x, expiryDate)
                        findViewById<TextView>(R.id.checkout_success_billet_number).text = orderDTO.barcodeReference
                        findViewById<TextView>(R.id.user_order_status_title_line_two).text = AppUtils.fromHtml(getString(R.string.order_made_pay_billet))
                    } else {
                        findViewById<TextView>(R.id.user_order_status_title_line_two).visibility = View.GONE
                    }
                } else {
                    val order_made_delivery_estimate_x = getString(R.string.order_made_delivery_estimate_x, shippingDays)
                    findViewById<TextView>(R.id.user_order_status_title_line_two).text = AppUtils.fromHtml(order_made_delivery_estimate_x)
                }
            }
            OrderStatus.Canceled -> {
                findViewById<TextView>(R.id.user_order_status_title_line_one).visibility = View.GONE
                findViewById<TextView>(R.id.user_order_status_title_line_two).visibility = View.GONE
            }

            OrderStatus.ApprovedPayment -> {
                // Boleto and Pix share the order_aproved_billet title, and other payment types get
                // order_aproved. The Processed branch repeats this.
                if (isBillet || paymentType == PaymentMethodDTO.PaymentType.PIX.name) {
                    findViewById<TextView>(R.id.user_order_status_title_line_one).text = getString(R.string.order_aproved_billet)
                } else {
                    findViewById<TextView>(R.id.user_order_status_title_line_one).text = getString(R.string.order_aproved)
                }
                findViewById<TextView>(R.id.user_order_status_title_line_two).text = AppUtils.fromHtml(formatEstimateDate(orderDTO))
            }
            OrderStatus.Processed -> {
                if (isBillet || paymentType == PaymentMethodDTO.PaymentType.PIX.name) {
                    findViewById<TextView>(R.id.user_order_status_title_line_one).text = getString(R.string.order_aproved_billet)
                } else {
                    findViewById<TextView>(R.id.user_order_status_title_line_one).text = getString(R.string.order_aproved)
                }
                findViewById<TextView>(R.id.user_order_status_title_line_two).text = AppUtils.fromHtml(formatEstimateDate(orderDTO))
            }
            OrderStatus.Shipped -> {
                findViewById<TextView>(R.id.user_order_status_title_line_one).text = getString(R.string.order_shipped_x, capitalizedUserFirstName)
                findViewById<TextView>(R.id.user_order_status_title_line_two).text = AppUtils.fromHtml(formatEstimateDate(orderDTO))
            }
            OrderStatus.Delivered -> {
                findViewById<TextView>(R.id.user_order_status_title_line_one).text = getString(R.string.order_delivered_x, capitalizedUserFirstName)
                findViewById<TextView>(R.id.user_order_status_title_line_two).text = AppUtils.fromHtml(formatDeliveredDate(orderDTO))

                val research = findViewById<WalletResearch>(R.id.activity_mkp_research)
                // The decor view is passed when it is a ViewGroup, otherwise null.
                research.setUp(WalletResearch.ResearchType.MKP, if (root is ViewGroup) root else null)
            }
            OrderStatus.Unavailable -> {
                findViewById<TextView>(R.id.user_order_status_title_line_one).visibility = View.GONE
                findViewById<TextView>(R.id.user_order_status_title_line_two).visibility = View.GONE
            }
            else -> {

            }
        }

        // These listeners are set for every status, but the buttons are only reachable where the
        // download panel is visible.
        findViewById<TextView>(R.id.checkout_success_copy_billet_code).setOnClickListener { copyBilletCode(this, orderDTO, it) }
        findViewById<TextView>(R.id.checkout_success_download_billet).setOnClickListener { downloadBillet(orderDTO, this, it) }
    }

    /**
     * Resets all four steps to inactive with idle icons and titles, then calls bindOrderStatus to
     * activate steps, then the status-specific binder to add its info. This order lets the later
     * styling override the idle state.
     */
    private fun bindStatusTimeline(orderDTO: OrderDTO) {
        val orderStatus = OrderStatus.fromName(orderDTO.status)
        val paymentType = orderDTO.paymentType
        if (isBlank(paymentType)) {
            finish()
            return
        }

        val statusOrderCreate = getString(R.string.order_made)
        val statusPaymentApproved = getString(R.string.order_payment_confirmation)
        val statusShippment = getString(R.string.transport)
        val statusOrderDelivered = getString(R.string.delivered_to_destination)

        val orderMadeLine = findViewById<View>(R.id.user_order_status_line_one)
        setStatusLine(orderMadeLine, false, R.drawable.pacote_inactive, statusOrderCreate, "")

        val transportStatus = findViewById<View>(R.id.user_order_status_line_three)
        setStatusLine(transportStatus, false, R.drawable.caminhao_inactive, statusShippment, "")

        val estimatedDeliveryDay = orderDTO.estimatedDeliveryDay
        // The delivered step shows an "until" date only when estimatedDeliveryDay is set.
        val deliveredSubtitle = if (estimatedDeliveryDay != null) getString(R.string.until_x, formatDate(estimatedDeliveryDay)) else ""

        val orderDeliveredStatus = findViewById<View>(R.id.user_order_status_line_four)
        setStatusLine(orderDeliveredStatus, false, R.drawable.entrega_inactive, statusOrderDelivered, deliveredSubtitle)

        // The idle payment icon matches the payment type, with card as the default.
        var paymentIdle = R.drawable.cartao_inactive
        if (paymentType == PaymentType.BILLET.name) {
            paymentIdle = R.drawable.boleto_inactive
        } else if (paymentType == PaymentType.PIX.name) {
            paymentIdle = R.drawable.ic_pix_inactive
        }
        val orderPaymentStatus = findViewById<View>(R.id.user_order_status_line_two)
        setStatusLine(orderPaymentStatus, false, paymentIdle, statusPaymentApproved, "")

        bindOrderStatus(orderDTO)

        // Unavailable uses the canceled binder. Statuses not listed add nothing beyond the
        // timeline.
        when (orderStatus) {
            OrderStatus.New -> bindNewStatus(orderDTO)
            OrderStatus.Canceled -> bindCanceledStatus(orderDTO)
            OrderStatus.ApprovedPayment -> bindApprovedStatus(orderDTO)
            OrderStatus.Processed -> bindApprovedStatus(orderDTO)
            OrderStatus.Shipped -> bindShippedStatus(orderDTO)
            OrderStatus.Delivered -> bindDeliveredStatus()
            OrderStatus.Unavailable -> bindCanceledStatus(orderDTO)
            else -> {
            }
        }
    }

    /**
     * Shows the doubt link and prefetches it only when supportUrl is non-blank. The order-details
     * link is always wired.
     */
    private fun bindFooter(orderDTO: OrderDTO) {
        val supportLink = orderDTO.supportUrl
        val isSupportLinkValid = !isBlank(supportLink)

        if (isSupportLinkValid) {
            orderTracker?.prefetch(supportLink)
            findViewById<TextView>(R.id.user_order_details_footer_doubt).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.user_order_details_footer_doubt).setOnClickListener { openDoubtLink(this, supportLink, it) }
        } else {
            findViewById<TextView>(R.id.user_order_details_footer_doubt).setVisibility(View.GONE)
        }

        findViewById<TextView>(R.id.user_order_details_footer_details).setOnClickListener { openOrderDetails(this, it) }
    }

    /**
     * Makes the content visible, then binds the header, the timeline and the footer in that order.
     * The header and timeline binders can each call finish when the payment type is blank.
     */
    private fun showOrder(orderDTO: OrderDTO) {
        findViewById<LinearLayout>(R.id.user_order_container).visibility = View.VISIBLE

        bindHeader(orderDTO)
        bindStatusTimeline(orderDTO)
        bindFooter(orderDTO)
    }

    /**
     * Returns true only when today, truncated to midnight, is strictly after the due day truncated
     * the same way. A null order or due date counts as not expired. For example, a due time late
     * on one day and now early the next day gives true, while any time on the due day itself gives
     * false.
     */
    private fun isBilletExpired(orderDTO: OrderDTO?): Boolean {
        if (orderDTO == null) return false;

        val dueDate = orderDTO.dueDate ?: return false;
        val todayDate = Calendar.getInstance().time;

        val truncatedTodayDay: Date = truncateToDay(todayDate);
        val truncatedDueDay: Date = truncateToDay(dueDate);

        return truncatedTodayDay.after(truncatedDueDay);
    }


    /**
     * Returns the same day with hour, minute, second and millisecond set to zero, in the default
     * time zone that Calendar.getInstance uses.
     */
    fun truncateToDay(fecha: Date): Date {
        val calendario = Calendar.getInstance();
        calendario.time = fecha;
        calendario[Calendar.HOUR_OF_DAY] = 0;
        calendario[Calendar.MINUTE] = 0;
        calendario[Calendar.SECOND] = 0;
        calendario[Calendar.MILLISECOND] = 0;
        return calendario.time;
    }

    /**
     * Returns at once while the progress view is visible, so a second call during loading starts
     * no new request. On success the loader is hidden, and the order is stored and shown only if
     * the window has focus; otherwise the screen closes. A failure shows the error view.
     */
    private fun fetchOrder(orderNumber: String) {
        val progressBar = findViewById<RelativeLayout>(R.id.user_order_progress)
        if (progressBar.visibility == View.VISIBLE) return

        OrdersAPI.getOrder(orderNumber, object : ResponseCallback<OrderDTO> {
            override fun onSuccess(orderDTO: OrderDTO) {
                hideLoadingState(this@UserOrderActivity)

                if (hasWindowFocus()) {
                    setOrder(this@UserOrderActivity, orderDTO)
                    showOrderState(this@UserOrderActivity, orderDTO)
                } else {
                    finish()
                }
            }

            override fun onFailure(exception: HttpException) {
                showErrorFor(this@UserOrderActivity)
            }

            // Hides the content and error views and shows the loader. The visible loader is what
            // makes the guard above skip later calls.
            override fun onLoading() {
                findViewById<LinearLayout>(R.id.user_order_container).visibility = View.INVISIBLE
                showLoadingState(this@UserOrderActivity)
                hideErrorState(this@UserOrderActivity)
            }
        })
    }

    /**
     * Binds a stored order directly. Otherwise it fetches by the order number extra, and does
     * nothing when that extra is also absent.
     */
    private fun loadOrderData() {
        var order = this.order
        if (order == null) {
            var orderNumber = intent?.extras?.getString("com.galsalin.zoomandroid.base.activity.order.number")
            orderNumber?.let { fetchOrder(orderNumber) }

        } else {
            showOrder(order)
        }
    }

    private fun showLoading() {
        val loader = findViewById<RelativeLayout>(R.id.user_order_progress)
        loader.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        val loader = findViewById<RelativeLayout>(R.id.user_order_progress)
        loader.visibility = View.GONE
    }

    private fun hideErrorView() {
        findViewById<View>(R.id.user_orders_error_view).visibility = View.GONE
    }

    /**
     * Hides the loader, shows the error view and wires its button to retry.
     */
    private fun showErrorState() {
        hideLoading()
        findViewById<View>(R.id.user_orders_error_view).visibility = View.VISIBLE
        findViewById<View>(R.id.generic_error_view_button).setOnClickListener { onRetryClick(this, it) }
    }
    /**
     * Click handlers and callback helpers are companion functions that take the activity
     * explicitly and call its private members.
     */
    companion object {
        /**
         * Retry re-runs loadOrderData, so a stored order is redrawn without a new request. The
         * error view is hidden afterwards.
         */
        private fun onRetryClick(activity: UserOrderActivity, v: View) {
            activity.loadOrderData()
            activity.hideErrorView()
        }

        /**
         * Passes the current order, which is null if no order was ever loaded, under the details
         * key.
         */
        private fun openOrderDetails(activity: UserOrderActivity, v: View) {
            val intent = Intent(activity, UserOrderDetailActivity::class.java)
            intent.putExtra("com.galsalin.zoomandroid.base.activity.order.details", activity.order)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        private fun closeActivity(activity: UserOrderActivity, v: View) {
            activity.finish()
        }

        private fun hideLoadingState(activity: UserOrderActivity) {
            activity.hideLoading()
        }

        private fun hideErrorState(activity: UserOrderActivity) {
            activity.hideErrorView()
        }

        private fun showOrderState(activity: UserOrderActivity, orderDTO: OrderDTO) {
            activity.showOrder(orderDTO)
        }

        private fun setOrder(activity: UserOrderActivity, orderDTO: OrderDTO?) {
            activity.order = orderDTO
        }

        private fun showErrorFor(activity: UserOrderActivity) {
            activity.showErrorState()
        }

        private fun showLoadingState(activity: UserOrderActivity) {
            activity.showLoading()
        }

        /**
         * Opens the shipping tracking dialog for the given shipment through the activity's
         * fragment manager.
         */
        private fun copyInvoiceKeyPlaceholder(activity: UserOrderActivity, shipment: ShipmentDTO, view: View) {
            val dialog = ShippingTrackingDialog()
            dialog.showTracking(activity.supportFragmentManager, shipment)
        }

        private fun showShippingDetail(activity: UserOrderActivity, shipment: ShipmentDTO, view: View){
            val dialog = ShippingTrackingDialog()
            dialog.showTracking(activity.supportFragmentManager, shipment)
        }

        /**
         * Opens the URL stored in the view's tag in a Custom Tab when the helper has a client.
         * Otherwise it opens ActivityCustomWebview with the URL under the webview url key.
         */
        private fun openTransporterSite(activity: UserOrderActivity, v: View) {
            val orderTracker = activity.orderTracker
            if (orderTracker != null && orderTracker.client != null) {
                orderTracker.launchUrl(v.tag as String)
            } else {
                val intent = Intent(activity, ActivityCustomWebview::class.java)
                intent.putExtra("com.galsalin.zoomandroid.base.activity.webview.url", v.tag as String)
                activity.startActivity(intent)
            }
        }

        /**
         * Same choice as openTransporterSite, but the support link arrives as an argument instead
         * of from the view's tag.
         */
        private fun openDoubtLink(activity: UserOrderActivity, supportLink: String?, v: View) {
            val orderTracker = activity.orderTracker
            if (orderTracker != null && orderTracker.client != null) {
                orderTracker.launchUrl(supportLink)
            } else {
                val intent = Intent(activity, ActivityCustomWebview::class.java)
                intent.putExtra("com.galsalin.zoomandroid.base.activity.webview.url", supportLink)
                activity.startActivity(intent)
            }
        }

        /**
         * Does nothing when paymentMethodUrl is blank. Otherwise it starts the boleto display
         * intent with the download URL, plus the file viewer URL when that is non-blank.
         */
        private fun downloadBillet(orderDTO: OrderDTO, activity: UserOrderActivity, v: View) {
            val url = orderDTO.paymentMethodUrl
            if (!FormatUtils.isBlank(url)) {

                val fileViewerUrl = orderDTO.fileViewerUrl
                val intent = IntentNavigator.billetDisplayIntent(activity)
                if (!FormatUtils.isBlank(fileViewerUrl)) {
                    intent.putExtra("com.galsalin.zoomandroid.base.activity.file.opener.url", fileViewerUrl)
                }
                intent.putExtra("com.galsalin.zoomandroid.billet.download.url", url)
                activity.startActivity(intent)
            }
        }

        /**
         * Copies the barcode reference to the clipboard, then shows a long custom toast built from
         * the toast layout, the feedback background and the copied message.
         */
        private fun copyBilletCode(activity: UserOrderActivity, orderDTO: OrderDTO, v: View) {
            AppUtils.copyToClipboard(activity, orderDTO.barcodeReference);

            val feedback = R.layout.toast_textview
            val popupLayout = R.id.popup_layout
            val feedbackToast = R.drawable.feedback_toast
            val customPopupTv = R.id.custom_popup_tv
            val billetCodeCopied = activity.getString(R.string.billet_code_copyed)

            ViewHelper.showToast(activity, feedback, popupLayout, feedbackToast,
                customPopupTv, billetCodeCopied, null, Toast.LENGTH_LONG)
        }

        /**
         * Entry point for other screens. It puts the order, possibly null, under the details key
         * and slides this screen in from the right.
         */
        fun launch(activity: Activity, orderDTO: OrderDTO?) {
            val intent = Intent(activity, UserOrderActivity::class.java)
            intent.putExtra("com.galsalin.zoomandroid.base.activity.order.details", orderDTO)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

}
