package com.galsalin.zoomatoms.molecules.alert.alertsetter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.AppUtils
import app.format.CurrencyTextWatcher
import app.format.FormatUtils
import app.events2.DialogStyle
import app.leadview.AlertCallbacks
import leadview.AlertPresenter
import app.leadview.AlertView
import app.resources9.CreditLayoutResources
import app.resources9.StringRes
import resources.ViewIds
import app.ui.makeGone
import app.ui.showView
import alert.AlertDeleteDialog
import alert.AlertErrorFragment
import alert.AlertSetterDialog
import alert.AlertSuccessDialog
import analytics2.AnalyticsHelper
import com.telvelor.androidappevents.AppEvents
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.alert.alertstatus.AlertCreatedView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO

/**
 * This component is used to manage the alert that is created in PDP page.
 *
 */
class AlertSetter : FrameLayout, AlertView {
    /**
     * It contains all principal logic and update the component accordingly
     *
     * @property presenter
     */
    var presenter: AlertCallbacks? = null

    var activity: AppCompatActivity? = null
    private var callback: (() -> Unit)? = null
    private var dialogType: DialogStyle? = null
    private var product: ProductPageProductDTO.ProductPageProdDTO? = null
    private var currentPrice: Double = 0.0

    private var productId: Int? = null
    private var alertPrice: Double? = null
    private var onSuccess: (() -> Unit)? = null
    private var selectedPrice: Double = 0.0
    private var priceWatcher: CurrencyTextWatcher? = null
    /**
     * Must be set through setup before setPriceValue or showAlertCreated read it with both product
     * names present, otherwise reading it throws.
     */
    private lateinit var pageType: AppEvents.Favorites.PageTypeEnum
    /**
     * Property initializers run before the constructor body, so this layout already exists when
     * the constructor adds it as a child.
     */
    private val rootView = View.inflate(context, CreditLayoutResources.alert_setter, null) // inflated layout holding the UI elements

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addView(rootView)
    }

    /**  private functions */
    /**
     * Observe events triggered at UI interactions
     * and calls essentials operation to submit the alert
     */
    private fun bindListeners() {

        rootView.findViewById<ImageView>(ViewIds.alert_setter_less).setOnClickListener {
            onLessClicked(this, it)
        }

        rootView.findViewById<AppCompatImageView>(ViewIds.alert_setter_more).setOnClickListener {
            onMoreClicked(this, it)
        }

        rootView.findViewById<ButtonDS>(ViewIds.alert_setter_create_button).setOnClickListener {
            onCreateClicked(this, it)
        }

        rootView.findViewById<ButtonDS>(ViewIds.alert_setter_edit_button).setOnClickListener {
            onEditClicked(this, it)
        }

        rootView.findViewById<ButtonDS>(ViewIds.alert_setter_remove_button).setOnClickListener {
            onRemoveClicked(this, it)
        }

    }

    /**
     * Handlers receive the setter explicitly; the clicked view argument is not used.
     */
    companion object {
        private fun onLessClicked(setter: AlertSetter, it: View?) {
            // Analytics is sent before the presenter is told, with currentPrice as last passed to
            // setup.
            AnalyticsHelper.sendEvent(
                AnalyticsHelper.getProd().alertSetterLessClick(setter.product?.categoryName, setter.product?.categoryId, setter.product?.name, setter.currentPrice), setter.getContext()
            )
            setter.presenter?.onStepDown()
        }

        private fun onMoreClicked(setter: AlertSetter, it: View?) {
            AnalyticsHelper.sendEvent(
                AnalyticsHelper.getProd().alertSetterMoreClick(setter.product?.categoryName, setter.product?.categoryId, setter.product?.name, setter.currentPrice), setter.getContext()
            )
            setter.presenter?.onStepUp()
        }

        private fun onCreateClicked(setter: AlertSetter, it: View?) {
            setter.presenter?.onCreateAlert()
            // onCreateAlert always runs, but onTrackCreate only when a dialog style was given in setup.
            setter.dialogType?.let { setter.presenter?.onTrackCreate(it) }
            setter.trackPriceAlertAction(AnalyticsHelper.getPriceAlertOptionCompanion().create)
        }

        private fun onEditClicked(setter: AlertSetter, it: View?) {
            setter.presenter?.onEditAlert()
            val analyticsHelper = AnalyticsHelper
            analyticsHelper.trackEvent(
                setter.getContext(),
                setter.getContext().getString(StringRes.ga_category_price_alert_modal),
                setter.getContext().getString(StringRes.ga_event_action_click_edit_alert)
            )
            setter.trackPriceAlertAction(analyticsHelper.getPriceAlertOptionCompanion().edit)
            // Uses the last valid typed price, or 0.0 if nothing valid was entered since creation.
            setter.showSuccessMessage(setter.selectedPrice)
        }

        private fun onRemoveClicked(setter: AlertSetter, it: View?) {
            setter.presenter?.onRemoveAlert()
            setter.trackPriceAlertAction(AnalyticsHelper.getPriceAlertOptionCompanion().exclude)
        }
    }

    /**
     * Forwards price input changes to the presenter and keeps the selected price
     */
    private fun setupPriceWatcher() {
        val editText = rootView.findViewById<EditText>(ViewIds.alert_setter_price_edit_text)
        priceWatcher?.let { editText.removeTextChangedListener(it) }
        val watcher = CurrencyTextWatcher(editText) { price: Double? ->
                presenter?.onPriceChanged(price)
                // Unparsable or empty input still reaches the presenter as null but leaves
                // selectedPrice at the last valid value.
                if (price != null) {
                    selectedPrice = price
                }
            }
        priceWatcher = watcher
        editText.addTextChangedListener(watcher)
    }

    /**  public functions */
    /**
     *  Shows the success message for the given alert price
     *
     * @param newLowestPrice
     */
    fun showSuccessMessage(newLowestPrice: Double?) {
        val message = getContext().getString(StringRes.alert_success_msg, FormatUtils.formatCurrencyDefault(newLowestPrice, null))
        // Without an activity no dialog appears, yet onSuccess below still runs.
        activity?.run {
            AlertSuccessDialog(this, message, false, callback).showSafely()
        }
        onSuccess?.invoke()
    }

    /**
     * Tracks the price alert action (create, edit or exclude) performed by the user
     * in the price history or hero dialog
     *
     * @param action
     */
    fun trackPriceAlertAction(action: AppEvents.Prod.PriceAlertOptionEnum) {
        // Any exception, including a missing category id or product name hitting the non-null
        // assertions, is dropped so tracking never ends the click handling.
        try {
            // Styles are matched by name; a null style or any other style matches neither branch
            // and nothing is tracked.
            if (dialogType?.name == DialogStyle.PDP_DIALOG_HISTORY.name) {
                val eventData = AnalyticsHelper.getProd().modalPriceAlertActionClick(
                    AnalyticsHelper.defaultPriceAlertArea.priceHistory,
                    action, "",
                    product?.categoryId!!,
                    product?.name!!,
                    currentPrice
                )
                AnalyticsHelper.sendEvent(eventData, context)
            } else if (dialogType?.name == DialogStyle.PDP_DIALOG_HERO.name) {
                val eventData = AnalyticsHelper.getProd().modalPriceAlertActionClick(
                    AnalyticsHelper.defaultPriceAlertArea.hero,
                    action, "",
                    product?.categoryId!!,
                    product?.name!!,
                    currentPrice
                )
                AnalyticsHelper.sendEvent(eventData, context)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Closes the alert setter dialog and shows the delete dialog
     */
    override fun closeAndShowDeleteDialog() {
        // The safe cast skips the dismiss when no fragment has that tag or it is another type; the
        // delete dialog is shown either way.
        activity?.run {
            (supportFragmentManager.findFragmentByTag("AlertSetterDialog") as? AlertSetterDialog)?.dismiss()
            // Only reached when an activity is set; otherwise neither step happens.
            AlertDeleteDialog(this, callback).showSafely()
        }
    }

    /**
     * Shows the alert created view for the new price
     *
     * @param newPrice
     */
    override fun setPriceValue(newPrice: Double?) {
        if (activity != null) {
            val alertCreatedView = AlertCreatedView(activity!!)

            val categoryName = product?.categoryName
            val productName = product?.name

            // If either name is missing the view is shown without being set up.
            if (categoryName != null && productName != null) {
                alertCreatedView.setup(
                    productId, alertPrice, newPrice, categoryName, productName, pageType
                ) {}
            }
            alertCreatedView.show()
        }
    }

    /**
     * Shows the alert message with the lower price text
     */
    override fun showLowerPriceMessage() {
        rootView.findViewById<AppCompatTextView>(ViewIds.alert_setter_msg_alert).showView()
        rootView.findViewById<AppCompatTextView>(ViewIds.alert_setter_msg_alert).text = context.getString(StringRes.alert_setter_msg_lower)
    }

    /**
     * Shows the error dialog
     */
    override fun showErrorDialog() {
        activity?.run {
            AlertErrorFragment(this, callback).showSafely()
        }
    }

    /**
     * Disables the create button
     */
    override fun disableCreateButton() {
        // Only disables; hideCreateButton hides the same button and enableCreateButton
        // re-enables it.
        rootView.findViewById<ButtonDS>(ViewIds.alert_setter_create_button).isEnabled = false
    }

    /**
     * Shows the alert message with the higher price text
     */
    override fun showHigherPriceMessage() {
        rootView.findViewById<AppCompatTextView>(ViewIds.alert_setter_msg_alert).showView()
        rootView.findViewById<AppCompatTextView>(ViewIds.alert_setter_msg_alert).text = context.getString(StringRes.alert_setter_msg_higher)
    }

    /**
     * Shows the create button
     */
    override fun showCreateButton() {
        // Makes the create button visible without changing its enabled state.
        val button = rootView.findViewById<ButtonDS>(ViewIds.alert_setter_create_button)
        button.show()
    }

    /**
     * Disables the edit button
     */
    override fun disableEditButton() {
        // Acts on the edit button, not the create button; enableEditButton re-enables it.
        rootView.findViewById<ButtonDS>(ViewIds.alert_setter_edit_button).isEnabled = false
    }

    /**
     * Shows the lowest price description
     *
     * @param lowestPrice
     */
    override fun setLowestPrice(lowestPrice: Double?) {
        rootView.findViewById<AppCompatTextView>(ViewIds.alert_setter_desc).text = AppUtils.fromHtml(
            context.getString(
                StringRes.alert_setter_lowest_price, FormatUtils.formatCurrencyDefault(lowestPrice, null)
            )
        )
    }

    /**
     * Tracks the create alert click on the price history card
     */
    override fun trackHistoryCardCreateClick() {
        AnalyticsHelper.trackEvent(
            context,
            context.getString(StringRes.ga_category_price_history_card),
            context.getString(StringRes.ga_event_action_click_create_alert)
        )
    }

    /**
     * Announces the success message through accessibility services
     */
    override fun announceSuccess(price: String) {
        val accessibility =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        // The formatted price is placed in the success message text, the same template
        // showSuccessMessage uses.
        event.contentDescription = context?.getString(StringRes.alert_success_msg, price)
        // The announcement is built every time but sent only when the service exists and is
        // enabled.
        if (accessibility != null && accessibility.isEnabled) {
            accessibility.sendAccessibilityEvent(event)
        }
    }

    /**
     * Shows the new value indicator
     */
    override fun showNewValueMark() {
        rootView.findViewById<AppCompatImageView>(ViewIds.alert_setter_new_value).showView()
    }

    /**
     * Shows the current alert price in the title
     *
     * @param targetPrice
     */
    override fun setTargetPrice(targetPrice: Double?) {
        rootView.findViewById<AppCompatTextView>(ViewIds.alert_setter_title).text = AppUtils.fromHtml(context.getString(StringRes.alert_setter_current_alert, FormatUtils.formatCurrencyDefault(targetPrice, null)))
    }

    /**
     * Configures the component and its presenter
     *
     * @param activity
     * @param productId
     * @param alertPrice
     * @param dto
     * @param dialogType
     * @param product
     * @param currentPrice
     * @param pageType
     * @param callback
     * @param onSuccess
     */
    fun setup(
            activity: AppCompatActivity?,
            productId: Int?,
            alertPrice: Double?,
            dto: PriceAlertSuggestionDTO?,
            dialogType: DialogStyle?,
            product: ProductPageProductDTO.ProductPageProdDTO?,
            currentPrice: Double? = 0.0,
            pageType: AppEvents.Favorites.PageTypeEnum,
            callback: (() -> Unit)? = null,
            onSuccess: (() -> Unit)? = null
    ) {

        this.alertPrice = alertPrice
        this.onSuccess = onSuccess
        this.productId = productId
        this.pageType = pageType
        this.dialogType = dialogType
        this.activity = activity ?: activity
        this.callback = callback ?: callback
        this.product = product ?: product
        // Passing null keeps the previous value (0.0 on the first call), while omitting the
        // argument uses the default 0.0 and resets it.
        this.currentPrice = currentPrice ?: this.currentPrice

        // Each call replaces the previous text watcher on the field with a new one.
        this.setupPriceWatcher()

        // Until this runs, every presenter call in this class is skipped through the safe call, so
        // price edits and clicks do nothing.
        presenter = AlertPresenter(this)
        // Runs after all fields are assigned, so view methods the presenter calls on this instance
        // read this setup's product, prices and page type.
        presenter?.onSetup(productId, alertPrice, dto)
        // Bound last; setOnClickListener replaces the handler, so repeated setup calls do not
        // stack click handlers.
        bindListeners()
    }

    /**
     * Shows the alert created view for the given price
     *
     * @param newPrice
     */
    override fun showAlertCreated(newPrice: Double?) {
        // Nothing is shown until setup has supplied an activity.
        if (activity != null) {
            val alertCreatedView = AlertCreatedView(activity!!)

            val categoryName = product?.categoryName
            val productName = product?.name

            // Same rule as setPriceValue: missing names mean the view is shown unconfigured.
            if (categoryName != null && productName != null) {
                alertCreatedView.setup(
                    productId,
                    alertPrice,
                    newPrice,
                    categoryName,
                    productName,
                    pageType
                ) {}
            }
            alertCreatedView.show()
        }

    }

    /**
     * Tracks the create alert click in the price alert modal
     */
    override fun trackModalCreateClick() {
        val analyticsHelper = AnalyticsHelper
        analyticsHelper.trackEvent(
            context,
            context.getString(StringRes.ga_category_price_alert_modal),
            context.getString(StringRes.ga_event_action_click_create_alert)
        )
    }

    /**
     * Shows the default title
     */
    override fun showDefaultTitle() {
        rootView.findViewById<AppCompatTextView>(ViewIds.alert_setter_title).text = context.getString(StringRes.alert_setter_how_much)
    }

    /**
     * Intentionally empty; this component has no empty state.
     */
    override fun showEmpty() {
    }

    /**
     * Hides the create button
     */
    override fun hideCreateButton() {
        rootView.findViewById<ButtonDS>(ViewIds.alert_setter_create_button).makeGone()
    }

    /**
     * Enables the create button
     */
    override fun enableCreateButton() {
        rootView.findViewById<ButtonDS>(ViewIds.alert_setter_create_button).let { it.isEnabled = true }
    }

    /**
     * Enables the edit button
     */
    override fun enableEditButton() {
        rootView.findViewById<ButtonDS>(ViewIds.alert_setter_edit_button).isEnabled = true
    }

    /**
     * Intentionally empty; removal is reported through the delete dialog in
     * closeAndShowDeleteDialog.
     */
    override fun removeAlert() {
    }

    /**
     * Hides the edit and remove button row; showEditButtons shows it again.
     */
    override fun hideEditButtons() {
        rootView.findViewById<LinearLayoutCompat>(ViewIds.alert_setter_edit_buttons).makeGone()
    }

    override fun showEditButtons() {
        rootView.findViewById<LinearLayoutCompat>(ViewIds.alert_setter_edit_buttons).showView()
    }

    override fun clearSuggestions() {
    }

    override fun refreshList() {
    }

    /**
     * Hides the indicator that showNewValueMark shows.
     */
    override fun hideNewValueMark() {
        rootView.findViewById<AppCompatImageView>(ViewIds.alert_setter_new_value).makeGone()
    }

    /**
     * Hides the message that showLowerPriceMessage and showHigherPriceMessage show.
     */
    override fun hidePriceMessage() {
        rootView.findViewById<AppCompatTextView>(ViewIds.alert_setter_msg_alert).makeGone()
    }

    /**
     *
     * @param price
     */
    override fun setEditText(price: String) {
        // Setting the text triggers the watchers added in setupPriceWatcher, so the presenter
        // receives the parsed value.
        rootView.findViewById<EditText>(ViewIds.alert_setter_price_edit_text).setText(price)
    }
}
