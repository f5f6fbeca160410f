/*
 * Builds the account settings screen as a custom view that inflates one layout holding four
 * section containers: content, financial services, activities and wallet. It implements
 * AccountMenuView, and a presenter created with this view is asked to set up the menu. The add*
 * overrides build rows into the matching container, and some are gated by remote-config flags.
 * Tapping a row either runs navigation directly or calls a presenter on*Clicked method. The open*
 * overrides send analytics events and then navigate through IntentNavigator. refresh empties every
 * container before the menu is set up again.
 */
package com.galsalin.settings.body

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import analytics2.AnalyticsHelper
import app.ids7.DrawableResources
import res.LayoutResources
import res.StringResources
import app.ids7.ViewIds
import app.routing.IntentNavigator
import account.menu.AccountMenuContract
import account.menu.AccountMenuPresenter
import account.menu.AccountMenuView
import account.model.AccountSection
import com.galsalin.base.utils.view.CustomView
import com.galsalin.settings.body.item.SettingsBodyItem
import com.galsalin.settings.login.SettingsLoginIntercept
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplLoanApiContractListDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NotificationUtil
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil

class SettingsBody(context: Context, attributeSet: AttributeSet?) : CustomView(context, attributeSet),
    AccountMenuView {

    /**
     * Kept so updateNotificationBadge can reach the badge views inside the row. It stays null
     * until addNotificationsItem runs, and until then badge updates change nothing.
     */
    private var notificationItem: View? = null
    private val rootView: View
    /**
     * The presenter is given this view in init before any container is looked up.
     */
    private var presenter: AccountMenuContract
    private val contentHeader: LinearLayoutCompat
    private val servFinHeader: LinearLayoutCompat
    private val activitiesHeader: LinearLayoutCompat
    private val walletHeader: LinearLayoutCompat

    init {
        presenter = AccountMenuPresenter(this)
        // Inflated with no parent and only attached to this view inside setup.
        rootView = View.inflate(context, LayoutResources.settings_body, null)
        contentHeader = rootView.findViewById(ViewIds.settings_content_header)
        servFinHeader = rootView.findViewById(ViewIds.settings_content_header_serv_fin)
        activitiesHeader = rootView.findViewById(ViewIds.settings_activities_header)
        walletHeader = rootView.findViewById(ViewIds.settings_wallet_header)
        // setup runs last so that rootView and all four containers are assigned before
        // presenter.setupMenu(), because the add* overrides write into those containers.
        setup()
    }

    /**
     * Returns an unattached SettingsBodyItem with the given title and icon, whose click runs
     * targetFunction. The caller decides which container receives it.
     */
    private fun createItem(
        title: String,
        iconRes: Int,
        targetFunction: () -> Unit,
    ): View {
        val item = SettingsBodyItem(context)
        item.setText(title)
        item.setIcon(iconRes)
        item.setOnClickListener {
            targetFunction()
        }
        return item
    }

    private fun setup() {
        addView(rootView)
        presenter.setupMenu()
    }

    /**
     * Clearing all four containers first means the rows appended again by setupMenu replace the
     * old ones rather than being added after them.
     */
    fun refresh() {
        activitiesHeader.removeAllViews()
        servFinHeader.removeAllViews()
        contentHeader.removeAllViews()
        walletHeader.removeAllViews()
        presenter.setupMenu()
    }

    /**
     * The notifications row goes into the content section, and the badge is refreshed as soon as
     * the row exists.
     */
    override fun addNotificationsItem() {
        val name = resources.getString(StringResources.settings_body_items_notifications)
        notificationItem = createItem(
            name,
            DrawableResources.ic_message
        ) {
            IntentNavigator.openNotifications(context, null)
            AnalyticsHelper.instance.apply {
                sendEvent(account.accountMenu(accountOptionCompanion.notifications), context)
                trackEventWithLabel(
                    context,
                    "perfil",
                    "notificacoes_click_button",
                    "notificacoes"
                )
            }
        }
        contentHeader.addView(notificationItem)
        updateNotificationBadge()
    }

    /**
     * The analytics event is sent before the webview opens with the URL read from remote config.
     */
    override fun openCreditCardOffer() {
        AnalyticsHelper.instance.sendEvent(
            AnalyticsHelper.instance.account.accountMenu(AnalyticsHelper.instance.accountOptionCompanion.creditCard),
            context
        )
        IntentNavigator.openDeeplinkWebview(context, RemoteConfig.getInstance().getString("CREDIT_CARD_OFFER_URL"))
    }

    /**
     * Adds the saved-products row to the activities section. A tap opens favorites and sends both
     * analytics calls.
     */
    override fun addProductsItem() {
        val name = resources.getString(StringResources.settings_body_items_products)
        activitiesHeader.addView(
            createItem(
                name,
                DrawableResources.ic_heart_outline
            ) {
                IntentNavigator.openFavorites(context, null)
                AnalyticsHelper.instance.apply {
                    sendEvent(account.accountMenu(accountOptionCompanion.favorites), context)
                    trackEventWithLabel(
                        context,
                        "settings",
                        "produtos-salvos_click_button",
                        "produtos-salvos"
                    )
                }
            }
        )
    }

    /**
     * The title is a fixed string, not a resource, and the click is handed to the presenter.
     */
    override fun addCashbackExtractItem() {
        walletHeader.addView(
            createItem(
                "Extrato de Cashback",
                DrawableResources.settings_cashback_extract
            ) {
                presenter.onCashbackStatementClicked()
            }
        )
    }

    /**
     * onSuccess stores true only when the response has a non-empty operations list. Null data or
     * an empty list stores false, and onFailure leaves the stored flag as it was.
     */
    override fun addCreditItem() {
        BnplAPI.getContractList(false, object : ResponseCallback<BnplLoanApiContractListDTO> {
            override fun onLoading() {
            }

            override fun onSuccess(data: BnplLoanApiContractListDTO?) {
                UserUtil.setEpPlusLoan(context, (!data?.operations.isNullOrEmpty()))
            }

            override fun onFailure(exception: HttpException) {
            }
        })
        // The credit row is skipped only when the ENABLE_EP_PLUS flag is off and the user's stored
        // loan flag is false. Either one alone is enough to show it.
        if ((!RemoteConfig.getInstance().getBoolean("ENABLE_EP_PLUS")) && (!UserUtil.isEpPlusLoan(context))) {
            return
        }

        // The tag is chosen once, when the row is built, and captured by the click lambda. For
        // example, a stored loan flag of true makes every tap log
        // "oferta_de_credito_simulate_loan" until the menu is rebuilt.
        val epPlusEventTag: String
        if (UserUtil.isEpPlusLoan(context)) {
            epPlusEventTag = "oferta_de_credito_simulate_loan"
        } else {
            epPlusEventTag = "oferta_de_credito_update_data"
        }

        servFinHeader.addView(
            createItem(
                resources.getString(StringResources.settings_body_items_credit),
                DrawableResources.ic_offer_loan
            ) {
                AnalyticsHelper.instance.trackEventWithLabel(
                    context,
                    "settings",
                    "highlights_click_button",
                    epPlusEventTag,
                )
                presenter.onBnplClicked()
            }
        )
    }

    /**
     * Wallet balance row. Like the statement row, it has a literal title and delegates the tap to
     * the presenter.
     */
    override fun addCashbackBalanceItem() {
        walletHeader.addView(
            createItem(
                "Saldo de Cashback",
                DrawableResources.ic_prod_wallet
            ) {
                presenter.onCashbackBalanceClicked()
            }
        )
    }

    override fun addMyDataItem() {
        contentHeader.addView(
            createItem(
                resources.getString(StringResources.settings_body_items_my_data),
                DrawableResources.ic_settings_user
            ) {
                presenter.onUserDataClicked()
            }
        )
    }

    /**
     * Passes the account section through so the login intercept screen can take its style from it.
     */
    override fun showLoginIntercept(style: AccountSection) {
        SettingsLoginIntercept.Launcher.start(context, style)
    }

    /**
     * The analytics event and the labelled tracking call both happen before the coupons screen
     * opens.
     */
    override fun openCoupons() {
        AnalyticsHelper.instance.apply {
            sendEvent(account.accountMenu(accountOptionCompanion.coupons), context)
            trackEventWithLabel(
                context,
                "settings",
                "cupons_click_button",
                "cupons"
            )
        }

        IntentNavigator.openCoupons(
            context,
            null
        )

    }

    /**
     * Sends the my-data analytics, then opens the account screen with no extra argument.
     */
    override fun openMyData() {
        AnalyticsHelper.instance.apply {
            sendEvent(account.accountMenu(accountOptionCompanion.myData), context)
            trackEventWithLabel(
                context,
                "perfil",
                "meus-dados_click_button",
                "meus-dados"
            )
        }

        IntentNavigator.openAccount(
            context,
            null
        )
    }

    /**
     * Sends the cashback balance event, then opens the wallet.
     */
    override fun openCashbackBalance() {
        AnalyticsHelper.instance.apply {
            sendEvent(account.accountMenu(accountOptionCompanion.cashbackBalance), context)
            trackEventWithLabel(
                context,
                "perfil",
                "carteira_click_button",
                "saldo"
            )
        }

        IntentNavigator.openWallet(
            context,
            null
        )
    }

    /**
     * Both event names are built from the app_name string. If app_name is "X", the label becomes
     * "meus-pedidos-X".
     */
    override fun openMyOrders() {
        AnalyticsHelper.instance.apply {
            sendEvent(account.mkpOrders("meus_pedidos_" + resources.getString(StringResources.app_name)), context)
            trackEventWithLabel(
                context,
                "perfil",
                "meus-pedidos_click_button",
                "meus-pedidos-" + resources.getString(StringResources.app_name)
            )
        }
        IntentNavigator.openUserOrders(context)
    }

    /**
     * Unlike the other rows, this one is inflated from its own layout instead of through
     * createItem. It appears only when ENABLE_SERV_FIN_SETTINGS is true.
     */
    override fun addServFinItem() {
        if (!RemoteConfig.getInstance().getBoolean("ENABLE_SERV_FIN_SETTINGS")) {
            return
        }
        val view = View.inflate(context, LayoutResources.account_settings_item, null)
        servFinHeader.addView(view)
        view.setOnClickListener {
            AnalyticsHelper.instance.apply {
                sendEvent(
                    bannerPan.openDigitalAccount(
                        bannerPanPageTypeCompanion.account
                    ),
                    context
                )
            }
            IntentNavigator.openAccountPan(context)
        }
    }

    /**
     * Price alerts row in the activities section, with a literal title and the tap delegated to
     * the presenter.
     */
    override fun addPriceAlertsItem() {
        activitiesHeader.addView(
            createItem(
                "Alertas de preço",
                DrawableResources.ic_alerts_settings
            ) {
                presenter.onPriceAlertsClicked()
            }
        )
    }

    override fun addCouponsItem() {
        activitiesHeader.addView(
            createItem(
                resources.getString(StringResources.cupons),
                DrawableResources.ic_cupon_tab
            ) {
                presenter.onCouponsClicked()
            }
        )
    }

    override fun openPriceAlerts() {
        AnalyticsHelper.instance.apply {
            sendEvent(account.accountMenu(accountOptionCompanion.priceAlerts), context)
            trackEventWithLabel(
                context,
                "settings",
                "alertas-de-preco_click_button",
                "alertas-de-preco"
            )
        }
        IntentNavigator.openUserAlert(context)
    }

    /**
     * Uses the plain trackEvent call, which takes no label, after the account menu event.
     */
    override fun openCreditOffer() {
        AnalyticsHelper.instance.apply {
            sendEvent(account.accountMenu(accountOptionCompanion.creditOffer), context)
            trackEvent(context,"menu_cads" ,"oferta_de_credito")
        }
        IntentNavigator.openBnpl(context)
    }


    /**
     * Sends only the account menu event, with no labelled tracking, then opens the wallet extract
     * screen.
     */
    override fun openCashbackStatement() {
        AnalyticsHelper.instance.apply {
            sendEvent(account.accountMenu(accountOptionCompanion.cashbackStatement), context)
        }
        IntentNavigator.openWalletExtract(context)
    }

    override fun addBrandOrdersItem() {
        activitiesHeader.addView(
            createItem(
                resources.getString(StringResources.brand_orders),
                DrawableResources.ic_settings_order
            ) {
                presenter.onOrdersClicked()
            }
        )
    }

    /**
     * Gated by ENABLE_CREDIT_CARD_SETTINGS. The same app-name-based text serves as the row title
     * and as the analytics label.
     */
    override fun addCreditCardItem() {
        if (!RemoteConfig.getInstance().getBoolean("ENABLE_CREDIT_CARD_SETTINGS")) {
            return
        }
        servFinHeader.addView(
            createItem(
                "Cartão de crédito " + resources.getString(StringResources.app_name),
                DrawableResources.settings_credit_card
            ) {
                AnalyticsHelper.instance.trackEventWithLabel(
                    context,
                    "settings",
                    "highlights_click_button",
                    "Cartão de crédito " + resources.getString(StringResources.app_name),
                )
                presenter.onCreditCardClicked()
            }
        )
    }

    /**
     * Only a positive count changes the badge. For a count of 3, both badge views become visible
     * and the main badge shows "3", while a zero count or a failure leaves their visibility as it
     * was.
     */
    override fun updateNotificationBadge() {
        NotificationUtil.loadAll(context, object : ResponseCallback<Int> {
            override fun onLoading() {
            }

            override fun onSuccess(data: Int) {
                if (data > 0) {
                    // The safe calls make this a no-op when the notification row was never added
                    // or a badge view is absent from it.
                    notificationItem?.findViewById<AppCompatTextView>(ViewIds.settings_body_notification_badge)?.visibility =
                        View.VISIBLE

                    notificationItem?.findViewById<AppCompatTextView>(ViewIds.settings_body_notification_badge_extra)?.visibility =
                        View.VISIBLE
                    notificationItem?.findViewById<AppCompatTextView>(ViewIds.settings_body_notification_badge)?.text =
                        data.toString()
                }
            }

            override fun onFailure(exception: HttpException) {
            }

        })
    }
}
