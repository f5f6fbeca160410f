/*
 * A custom view that inflates a banner layout and fills its tag, button and message from the
 * user's state, then logs analytics events for when it is viewed and clicked. Construction runs
 * inflateLayout, which calls bindBanner, which calls updateBannerState. That method either sets an
 * "update" state at once, or requests the contract list and lets the callback pick overdue, due
 * tomorrow, in-day, approved today, canceled or hidden. The field trackingScreen holds the shared
 * state: the state code writes it, and bindBanner and onBannerClick read it to name their
 * analytics events.
 */
package com.telvelor.bnpl.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import analytics2.AnalyticsHelper
import app.resources2.ColorIds
import app.resources2.DrawableIds
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds
import theme.ThemeColors
import app.routing.IntentNavigator
import bnpl.banner.CpfPendingFragment
import app.ui.makeGone
import app.ui.visible
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplLoanApiContractListDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplOperation
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds

/**
 * The (Context, AttributeSet?) constructor is the one Android's layout inflater calls when this
 * view is declared in XML.
 */
class UserCPFPendingActions(context: Context, attrs: AttributeSet?) :
    CustomView(context, attrs) {

    /**
     * Stays null until a branch sets a screen name, and both analytics calls skip their event
     * while it is null; every value set here contains "view", which onBannerClick swaps for
     * "click".
     */
    private var trackingScreen: String? = null

    init {
        // Binding runs inside construction, so the banner's visibility and content are decided as
        // soon as the view exists; bindBanner is public and can be called again to refresh them.
        inflateLayout()
    }

    private fun inflateLayout() {
        // Inflating with a null root and then adding the result makes the layout a child of this
        // view; because no parent is given at inflate time, the layout root's layout_ parameters
        // are not applied.
        addView(View.inflate(context, LayoutIds.user_bnpl_cpf_pending, null))

        bindBanner()
    }

    /**
     * Returns true only when dateString parses, with the "dd/MM/yyyy" pattern in the default
     * locale, to the same local midnight as the current day; any exception thrown on the way,
     * including a failed parse, is swallowed and gives false.
     */
    private fun isToday(dateString: String?): Boolean {
        try {
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            val convertedDate = sdf.parse(dateString)
            val todayDate = Date()
            // The deprecated Date setters leave milliseconds untouched, so the Calendar steps
            // below also zero MILLISECOND; without that the compareTo at the end would almost
            // never return 0.
            todayDate.hours = 0
            todayDate.minutes = 0
            todayDate.seconds = 0

            val cal = Calendar.getInstance()
            cal.time = todayDate
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0

            // A parsed date carries no time of day, so it lands on local midnight; when the string
            // names the current day, both sides hold the same millisecond value and compareTo
            // returns 0, while any other day gives a nonzero result.
            return (convertedDate != null && convertedDate.compareTo(cal.time) == 0)
        } catch (e: Exception) {
        }
        return false
    }

    private fun updateBannerState() {
        // This check comes first, so an EP Plus eligible user always gets the "update" look, and
        // no contract request is made.
        if (UserUtil.isEpPlusEligible()) {
            val icon = findViewById<AppCompatImageView>(ViewIds.bnpl_banner_tag_img)
            icon.makeGone()
            val text = findViewById<AppCompatTextView>(ViewIds.bnpl_banner_tag_text)
            text.text = context.getString(StringIds.bnpl_new)
            val tag = findViewById<LinearLayoutCompat>(ViewIds.bnpl_banner_tag)
            tag.setBackgroundResource(DrawableIds.shape_rounded_border)
            tag.background.setTint(
                ContextCompat.getColor(
                    context, ColorIds.secondary
                ),
            )
            findViewById<ButtonDS>(ViewIds.bnpl_banner_btn).text = context.getString(StringIds.bnpl_update)
            findViewById<AppCompatTextView>(ViewIds.bnpl_banner_text).text =
                context.getString(StringIds.bnpl_pending_text)
            // Setting this here, before updateBannerState returns, is what lets bindBanner log a
            // view event for this state.
            trackingScreen = "banner-update-data_view_pop-up"
        } else {
            // When the user is not EP Plus eligible and this is false, the banner keeps its inflated layout and
            // trackingScreen is left unchanged.
            if (UserUtil.isEpPlusLoan(context)) {
                // INVISIBLE rather than GONE keeps each child's space, so the banner keeps its
                // height while only the progress bar is shown during the request.
                val container = findViewById<RelativeLayout>(ViewIds.bnpl_banner_pending_container)
                container.forEach {
                    it.visibility = View.INVISIBLE
                }
                BnplAPI.getContractList(false, object : ResponseCallback<BnplLoanApiContractListDTO> {
                    override fun onLoading() {
                        val progress =
                            findViewById<ProgressBar>(ViewIds.bnpl_banner_pending_container_progress)
                        progress.visibility = View.VISIBLE
                    }

                    // Undoes the loading state, then scans every operation to set the flags that
                    // the when block below turns into one banner state; a null body or a null
                    // operations list leaves every flag false, so only the approved-today or
                    // hidden outcomes remain.
                    override fun onSuccess(data: BnplLoanApiContractListDTO?) {
                        val contractList = data
                        val container1 =
                            this@UserCPFPendingActions.findViewById<RelativeLayout>(ViewIds.bnpl_banner_pending_container)
                        container1.forEach {
                            it.visibility = View.VISIBLE
                        }
                        val progress1 =
                            this@UserCPFPendingActions.findViewById<ProgressBar>(ViewIds.bnpl_banner_pending_container_progress)
                        progress1.visibility = View.GONE
                        // Making the whole view visible again matters because onFailure or an
                        // earlier hidden result may have called makeGone on it.
                        this@UserCPFPendingActions.visible()
                        val operations = contractList?.operations
                        var hasOverdueInstallment = false
                        var hasInstallmentDueTomorrow = false
                        var hasInstallments = false
                        // null means no non-reverse operation was scanned; the third when branch
                        // only fires on an explicit false.
                        var allSettled: Boolean? = null
                        var reverseOperationSeq: String? = null
                        if (contractList != null && operations != null) {
                            // Reverse operations only supply the canceled number. They add nothing
                            // to the installment flags or to allSettled.
                            operations.forEach { element: BnplOperation ->
                                if (element.operationData?.reverseOperation == true) {
                                    // Each reverse operation overwrites this, so when there are
                                    // several, the number from the last one in the list is shown.
                                    reverseOperationSeq = element.operationNumber
                                } else {
                                    val installmentQtd: Int? =
                                        element.operationData?.installmentsQuantity
                                    // Resets for each operation, because the settled count is
                                    // compared against that operation's own installmentsQuantity.
                                    var settledCount = 0
                                    // Counts settled installments and flags open ones that are overdue or due tomorrow
                                    element.installments?.forEach { installment ->
                                        val today = Calendar.getInstance().time.time
                                            .milliseconds

                                        // The parsed due date starts at local midnight of its day;
                                        // raising it to 23:59:00.000 makes it the last minute of
                                        // that day for both checks below.
                                        val dueDate =
                                            SimpleDateFormat("dd/MM/yyyy").parse(
                                                installment.dueDate,
                                            )
                                        dueDate.hours = 23
                                        dueDate.minutes = 59

                                        val now = Date()
                                        val cal = Calendar.getInstance()
                                        cal.time = now
                                        // Builds 23:59:00.000 on the day after the current one,
                                        // using the same time of day as dueDate, so the two can be
                                        // compared with exact equality.
                                        cal[Calendar.HOUR_OF_DAY] = 23
                                        cal[Calendar.MINUTE] = 59
                                        cal[Calendar.SECOND] = 0
                                        cal[Calendar.MILLISECOND] = 0
                                        cal.add(Calendar.DATE, 1)

                                        val tomorrow = cal.time

                                        // Anything other than "open", compared case-insensitively,
                                        // counts as settled; a null installmentSituation also
                                        // counts, because the null-safe equals returns false for
                                        // null.
                                        if (!installment.installmentSituation?.lowercase(
                                                Locale.ROOT,
                                            ).equals("open")
                                        ) {
                                            settledCount++
                                        }
                                        // An open installment is overdue once its 23:59 due moment
                                        // is at or before now, so one due today only becomes
                                        // overdue from 23:59 on. The else-if catches an open one
                                        // due exactly tomorrow: both sides are tomorrow at
                                        // 23:59:00.000. A single installment can set at most one
                                        // of the two flags.
                                        if (
                                            installment.installmentSituation?.lowercase(
                                                Locale.ROOT,
                                            ).equals("open") && (dueDate.time.milliseconds <= today)
                                        ) {
                                            hasOverdueInstallment = true
                                        } else if (
                                            installment.installmentSituation?.lowercase(
                                                Locale.ROOT,
                                            ).equals("open") &&
                                            dueDate.time.milliseconds == tomorrow.time.milliseconds
                                        ) {
                                            hasInstallmentDueTomorrow = true
                                        }
                                        // Set for any installment of a non-reverse operation,
                                        // whatever its situation, so an operation with
                                        // installments but none open still counts.
                                        hasInstallments = true
                                    }
                                    // Once false, allSettled stays false. For example, an
                                    // operation with quantity 3 and 3 settled gives true, and a
                                    // following one with quantity 4 and 2 settled gives false for
                                    // good. A null quantity never equals the count, so it also
                                    // yields false.
                                    allSettled = allSettled != false && settledCount == installmentQtd
                                }
                            }
                        }

                        when {
                            // The branches are tried in order, so overdue wins over due tomorrow,
                            // which wins over in-day, then approved today, then canceled, and
                            // hidden comes last.
                            hasOverdueInstallment -> {
                                val icon =
                                    this@UserCPFPendingActions.findViewById<AppCompatImageView>(ViewIds.bnpl_banner_tag_img)
                                // This is the only branch that shows the left tag icon; the
                                // branches after it hide it.
                                icon.visible()
                                val text =
                                    this@UserCPFPendingActions.findViewById<AppCompatTextView>(
                                        ViewIds.bnpl_banner_tag_text,
                                    )
                                text.text =
                                    context.getString(StringIds.bnpl_overdue_installment)
                                val tag =
                                    this@UserCPFPendingActions.findViewById<LinearLayoutCompat>(
                                        ViewIds.bnpl_banner_tag,
                                    )
                                tag.setBackgroundResource(DrawableIds.shape_corner_stroke_grey)
                                tag.background.setTint(
                                    ContextCompat.getColor(
                                        context, ColorIds.critical_light,
                                    ),
                                )
                                this@UserCPFPendingActions.findViewById<ButtonDS>(
                                    ViewIds.bnpl_banner_btn,
                                ).text =
                                    context.getString(StringIds.bnpl_pay_now)
                                this@UserCPFPendingActions.findViewById<AppCompatTextView>(
                                    ViewIds.bnpl_banner_text,
                                ).text =
                                    context.getString(StringIds.bnpl_banner_x_late, "1")
                                trackingScreen = "banner-overdue_installment_view_pop-up"
                            }
                            hasInstallmentDueTomorrow -> {
                                val icon =
                                    this@UserCPFPendingActions.findViewById<AppCompatImageView>(ViewIds.bnpl_banner_tag_img)
                                icon.makeGone()
                                val text =
                                    this@UserCPFPendingActions.findViewById<AppCompatTextView>(
                                        ViewIds.bnpl_banner_tag_text,
                                    )
                                text.text =
                                    context.getString(StringIds.bnpl_due_tomorrow)
                                val tag =
                                    this@UserCPFPendingActions.findViewById<LinearLayoutCompat>(
                                        ViewIds.bnpl_banner_tag,
                                    )
                                tag.setBackgroundResource(DrawableIds.shape_corner_stroke_grey)
                                tag.background.setTint(
                                    ContextCompat.getColor(
                                        context, ColorIds.secondary_medium,
                                    ),
                                )
                                this@UserCPFPendingActions.findViewById<ButtonDS>(
                                    ViewIds.bnpl_banner_btn,
                                ).text =
                                    context.getString(StringIds.bnpl_pay_now)
                                this@UserCPFPendingActions.findViewById<AppCompatTextView>(
                                    ViewIds.bnpl_banner_text,
                                ).text =
                                    context.getString(StringIds.bnpl_banner_pay_installment)
                                // This branch, the in-day one and the approved one all reuse the
                                // overdue tracking name, so their view and click events share one
                                // label.
                                trackingScreen = "banner-overdue_installment_view_pop-up"
                            }
                            (hasInstallments && allSettled == false) -> {
                                // Reached only when nothing is overdue or due tomorrow and at
                                // least one scanned operation had fewer settled installments than
                                // its quantity.
                                val icon =
                                    this@UserCPFPendingActions.findViewById<AppCompatImageView>(ViewIds.bnpl_banner_tag_img)
                                icon.makeGone()
                                val text =
                                    this@UserCPFPendingActions.findViewById<AppCompatTextView>(
                                        ViewIds.bnpl_banner_tag_text,
                                    )
                                text.text =
                                    context.getString(StringIds.bnpl_in_day)
                                val tag =
                                    this@UserCPFPendingActions.findViewById<LinearLayoutCompat>(
                                        ViewIds.bnpl_banner_tag,
                                    )
                                tag.setBackgroundResource(DrawableIds.shape_corner_stroke_grey)
                                tag.background.setTint(
                                    ContextCompat.getColor(
                                        context, ColorIds.secondary_medium,
                                    ),
                                )
                                this@UserCPFPendingActions.findViewById<ButtonDS>(
                                    ViewIds.bnpl_banner_btn,
                                ).text =
                                    context.getString(StringIds.anticipate)
                                this@UserCPFPendingActions.findViewById<AppCompatTextView>(
                                    ViewIds.bnpl_banner_text,
                                ).text =
                                    context.getString(StringIds.bnpl_in_day_msg)
                                trackingScreen = "banner-overdue_installment_view_pop-up"
                            }
                            // Looks at the baseDate of the first operation in the list, whether or
                            // not it is a reverse one; a null list or an empty list gives a null
                            // string, and isToday then returns false.
                            isToday(
                                contractList?.operations?.getOrNull(0)?.operationData?.baseDate,
                            ) -> {
                                val icon =
                                    this@UserCPFPendingActions.findViewById<AppCompatImageView>(ViewIds.bnpl_banner_tag_img)
                                icon.makeGone()
                                val text =
                                    this@UserCPFPendingActions.findViewById<AppCompatTextView>(
                                        ViewIds.bnpl_banner_tag_text,
                                    )
                                text.text =
                                    context.getString(StringIds.bnpl_approved)
                                val tag =
                                    this@UserCPFPendingActions.findViewById<LinearLayoutCompat>(
                                        ViewIds.bnpl_banner_tag,
                                    )
                                tag.setBackgroundResource(DrawableIds.shape_corner_stroke_grey)
                                tag.background.setTint(
                                    ContextCompat.getColor(
                                        context, ColorIds.green_brand,
                                    ),
                                )
                                this@UserCPFPendingActions.findViewById<ButtonDS>(
                                    ViewIds.bnpl_banner_btn,
                                ).text =
                                    context.getString(StringIds.see_details)
                                this@UserCPFPendingActions.findViewById<AppCompatTextView>(
                                    ViewIds.bnpl_banner_text,
                                ).text =
                                    context.getString(StringIds.bnpl_approved_msg)
                                trackingScreen = "banner-overdue_installment_view_pop-up"
                            }
                            else -> {
                                // A null or empty canceled number leads to the else path, which
                                // hides the whole banner.
                                if ((reverseOperationSeq ?: "").isNotEmpty()) {
                                    val icon =
                                        this@UserCPFPendingActions.findViewById<AppCompatImageView>(
                                            ViewIds.bnpl_banner_tag_img,
                                        )
                                    icon.makeGone()
                                    val icon2 =
                                        this@UserCPFPendingActions.findViewById<AppCompatImageView>(
                                            ViewIds.bnpl_banner_tag_img_right,
                                        )
                                    // This branch is the only one that shows the right-hand icon,
                                    // changes the tag text color or hides the button, and no other
                                    // branch resets those changes.
                                    icon2.visible()
                                    val text =
                                        this@UserCPFPendingActions.findViewById<AppCompatTextView>(
                                            ViewIds.bnpl_banner_tag_text,
                                        )
                                    text.setTextColor(context.resources.getColor(ThemeColors.neutral_high))
                                    text.text =
                                        context.getString(StringIds.bnpl_canceled)
                                    val tag =
                                        this@UserCPFPendingActions.findViewById<LinearLayoutCompat>(
                                            ViewIds.bnpl_banner_tag,
                                        )
                                    tag.setBackgroundResource(DrawableIds.shape_corner_stroke_grey)
                                    tag.background.setTint(
                                        ContextCompat.getColor(context, ColorIds.critical),
                                    )
                                    this@UserCPFPendingActions.findViewById<ButtonDS>(
                                        ViewIds.bnpl_banner_btn,
                                    ).makeGone()
                                    this@UserCPFPendingActions.findViewById<AppCompatTextView>(
                                        ViewIds.bnpl_banner_text,
                                    ).text =
                                        context.getString(
                                            StringIds.bnpl_canceled_number,
                                            reverseOperationSeq,
                                        )
                                    // This is the only name containing "canceled"; the click event
                                    // for this state becomes
                                    // "banner-overdue_canceled_click_pop-up".
                                    trackingScreen = "banner-overdue_canceled_view_pop-up"
                                } else {
                                    // The banner is hidden when no state applies; trackingScreen
                                    // keeps whatever it held before.
                                    this@UserCPFPendingActions.makeGone()
                                }
                            }
                        }
                    }

                    // On an HTTP failure the children go back to INVISIBLE and the banner is
                    // hidden, and trackingScreen is not touched, so a later click would still use
                    // any earlier name.
                    override fun onFailure(exception: HttpException) {
                        val container1 =
                            this@UserCPFPendingActions.findViewById<RelativeLayout>(ViewIds.bnpl_banner_pending_container)
                        container1.forEach {
                            it.visibility = View.INVISIBLE
                        }
                        val progress1 =
                            this@UserCPFPendingActions.findViewById<ProgressBar>(ViewIds.bnpl_banner_pending_container_progress)
                        progress1.visibility = View.GONE
                        this@UserCPFPendingActions.makeGone()
                    }

                })
            }
        }
    }

    fun bindBanner() {
        // Only when this check passes is the banner shown and its state worked out; otherwise it
        // is hidden and trackingScreen keeps its current value.
        if (CpfPendingFragment.isEligible(context)) {
            this.visible()
            updateBannerState()

            // This runs right after updateBannerState returns, so it only sees a name that was set
            // before then, such as one from the EP Plus branch or a leftover value from an earlier
            // bind.
            trackingScreen?.let { screenName ->
                AnalyticsHelper.trackEventWithLabel(
                    context,
                    "settings",
                    screenName,
                    "view_pop-up",
                )
            }
        } else {
            makeGone()
        }

        // The listener is attached in both branches, so it is present even while the banner is
        // hidden.
        setOnClickListener(::onBannerClick)
    }

    private fun onBannerClick(v: View) {
        // Every click opens the update screen, whatever state the banner shows, including the
        // canceled one.
        IntentNavigator.openUpdate(context)

        // The event name is the view name with every "view" replaced, so
        // "banner-update-data_view_pop-up" becomes "banner-update-data_click_pop-up". The label is
        // the button's current text, which is read even when the canceled branch has hidden the
        // button.
        trackingScreen?.let { screenName ->
            AnalyticsHelper.trackEventWithLabel(
                context,
                "settings",
                screenName.replace("view", "click"),
                this.findViewById<ButtonDS>(ViewIds.bnpl_banner_btn).text.toString(),
            )
        }
    }
}
