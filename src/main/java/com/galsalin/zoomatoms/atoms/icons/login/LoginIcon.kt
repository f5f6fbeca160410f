/*
 * Renders a login button that logs analytics on tap and then hands control to an AuthGatePresenter
 * built around this view. The button comes from a layout inflated at construction. A tap sends two
 * analytics events and then calls the presenter's onEvent. onRefresh, the RefreshListener
 * callback, starts the login activity with the current source screen. setStyle restyles the same
 * button for a PaymentBrand and can be called at any point after construction.
 */
package com.galsalin.zoomatoms.atoms.icons.login

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.telvelor.androidappevents.EventData
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import analytics2.AnalyticsHelper
import app.access.AuthGatePresenter
import app.access.EventListener
import app.access.PaymentBrand
import app.access.RefreshListener
import app.format.AppUtils
import app.format.FeatureFlags
import app.format.ViewHelper
import app.resources9.ColorRes
import app.resources9.CreditLayoutResources
import app.resources9.DrawableIds
import app.resources9.StringRes
import app.resources9.ViewIds
import app.routing.IntentNavigator
import app.ui.getSourceScreen

class LoginIcon(
    context: Context,
    attrs: AttributeSet,
) : CustomView(context, attrs), RefreshListener {

    /**
     * The click handler ends by forwarding to onEvent, so what follows a tap beyond analytics
     * depends on this presenter.
     */
    private val presenter: EventListener = AuthGatePresenter(this)

    init {
        setupButton()
    }

    private fun setupButton() {
        // The layout is inflated with no parent, so it must be added before the button is looked
        // up. Otherwise findViewById on this view finds nothing, and setting the listener below
        // would throw.
        val view = inflate(context, CreditLayoutResources.login_icon, null)
        addView(view)

        findViewById<AppCompatButton>(ViewIds.login_icon_btn).setOnClickListener {
            onButtonClicked(this, it)
        }
    }

    private fun onButtonClicked(loginIcon: LoginIcon, view: View) {
        // The first event is the account-menu login option, built as EventData and sent through
        // sendEvent.
        val data: EventData = AnalyticsHelper
            .account
            .accountMenu(
                AnalyticsHelper
                    .getAccountOptionCompanion()
                    .login,
            )
        AnalyticsHelper.sendEvent(data, loginIcon.context)

        // The second event uses fixed category, action and label strings and is sent on every tap
        // alongside the first.
        AnalyticsHelper.trackEventWithLabel(
            loginIcon.context,
            "perfil",
            "login_click",
            "entrar_btn",
        )
        // The presenter is called last, after both events have been recorded.
        loginIcon.presenter.onEvent()
    }

    override fun onRefresh() {
        // Starts login from this view's context, passing its source screen, three null arguments,
        // and the name of the UNKNOW cashback modality as a string.
        context.startActivity(
            IntentNavigator.loginIntent(
                context,
                getSourceScreen(),
                null,
                null,
                null,
                ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.UNKNOW.name,
            ),
        )
    }

    /**
     * Each branch looks up the same button again and overwrites only some of its properties. Only
     * WALLET, WALLET_HERO, BNPL and SETTINGS set the text colour, and only BNPL and SETTINGS set
     * the leading icon. Values from the layout or an earlier call therefore stay when a later call
     * picks another branch.
     */
    fun setStyle(style: PaymentBrand) {
        // PaymentBrand values without a branch fall to the empty else and leave the button
        // unchanged.
        when (style) {
            PaymentBrand.BRAND -> {
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setBackgroundResource(DrawableIds.login_cta_user_account)
                // BRAND and BRAND_CASHBACK share the background and the 14sp size and differ only
                // in their text.
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f,
                )
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).text =
                    resources.getString(StringRes.do_login)
            }

            PaymentBrand.BRAND_CASHBACK -> {
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setBackgroundResource(DrawableIds.login_cta_user_account)
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f,
                )
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).text =
                    resources.getString(StringRes.do_login_activate_cashback)
            }

            // BLUE and BRAND_TINY use the smaller 12sp size and the same text, and differ only in
            // background.
            PaymentBrand.BLUE -> {
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setBackgroundResource(DrawableIds.login_cta)
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    12f,
                )
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).text =
                    resources.getString(StringRes.enter)
            }

            PaymentBrand.BRAND_TINY -> {
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setBackgroundResource(DrawableIds.login_cta_user_account)
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    12f,
                )
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).text =
                    resources.getString(StringRes.enter)
            }

            PaymentBrand.WALLET -> {
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setBackgroundResource(DrawableIds.login_wallet)
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f,
                )
                // fromHtml turns the markup in the string resource into styled text before it is
                // assigned.
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).text =
                    AppUtils.fromHtml(resources.getString(StringRes.enter_bold))
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextColor(context.resources.getColor(ColorRes.neutral_low_dark))
            }

            PaymentBrand.WALLET_HERO -> {
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setBackgroundResource(DrawableIds.login_wallet_hero)
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f,
                )
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).text =
                    AppUtils.fromHtml(resources.getString(StringRes.enter_bold))
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextColor(context.resources.getColor(ColorRes.neutral_low_dark))
            }

            PaymentBrand.BNPL -> {
                // The secondary brand icon sits left of the text, 4dp apart after conversion to
                // pixels, and keeps its intrinsic size.
                val drawable = ContextCompat.getDrawable(context, DrawableIds.ic_secondary_brand_icon)
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).compoundDrawablePadding = ViewHelper.dpToPx(context, 4)

                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f,
                )
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).text =
                    AppUtils.fromHtml(resources.getString(StringRes.enter_brand_bold))
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextColor(context.resources.getColor(ColorRes.neutral_high))
                // The background is set last here, after the icon and text, using the same
                // drawable as BRAND.
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setBackgroundResource(DrawableIds.login_cta_user_account)
            }

            PaymentBrand.SETTINGS -> {
                val drawable = ContextCompat.getDrawable(context, DrawableIds.ic_secondary_brand_icon)
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                findViewById<AppCompatButton>(ViewIds.login_icon_btn).compoundDrawablePadding = ViewHelper.dpToPx(context, 4)

                findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f,
                )
                // With the flag on, SETTINGS looks the same as BNPL. With it off, the same text
                // gets the primary colour on the shape_corner_white background.
                if (FeatureFlags.isEnabled()) {
                    findViewById<AppCompatButton>(ViewIds.login_icon_btn).text =
                        AppUtils.fromHtml(resources.getString(StringRes.enter_brand_bold))
                    findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextColor(context.resources.getColor(ColorRes.neutral_high))
                    findViewById<AppCompatButton>(ViewIds.login_icon_btn).setBackgroundResource(DrawableIds.login_cta_user_account)
                } else {
                    findViewById<AppCompatButton>(ViewIds.login_icon_btn).text =
                        AppUtils.fromHtml(resources.getString(StringRes.enter_brand_bold))
                    findViewById<AppCompatButton>(ViewIds.login_icon_btn).setTextColor(context.resources.getColor(ColorRes.primary))
                    findViewById<AppCompatButton>(ViewIds.login_icon_btn).setBackgroundResource(DrawableIds.shape_corner_white)
                }
            }

            else -> {
            }
        }
    }
}
