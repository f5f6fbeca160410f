/*
 * Turns screen requests into Intents in which an action string selects the target screen and the
 * caller's Context supplies the package. Most screens have a builder that returns the Intent and
 * an open function that passes it to startActivity. A few also attach a request code, a task-flag
 * pair or a slide transition. Every screen Intent starts from the private buildIntent and then
 * gets extras, either one key at a time or by merging a caller's Bundle, where a later put wins
 * when keys collide. The object holds no state, so its functions can be called in any order.
 */
package app.routing

import android.app.Activity
import app.res.AnimRes
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.Serializable

/**
 * Builds [Intent]s for the app's screens, scoped to the app's own package,
 * and optionally launches them.
 */
object IntentNavigator {

    // --- Auth / Login ---

    fun loginIntent(
        context: Context,
        gaOrigin: String?,
        cashbackPercentage: String?,
        productPageImages: String?,
        redirectUrl: String?,
        cashbackType: String? = null,
    ): Intent {
        // Each optional argument becomes an extra only when it is non-null, so the receiver sees a
        // missing key rather than a null value. For example, a null productPageImages leaves
        // product_page_images off the Intent entirely.
        val intent = buildIntent(context, "zoom.action.modal.login.open")
        gaOrigin?.let { intent.putExtra("login.ga.origin", it) }
        cashbackPercentage?.let { intent.putExtra("cashback_percentage", it) }
        productPageImages?.let { intent.putExtra("product_page_images", it) }
        redirectUrl?.let { intent.putExtra("LOGIN_REDIRECT_URL", it) }
        cashbackType?.let { intent.putExtra("cashback_type", it) }
        return intent
    }

    fun openLogin(
        context: Context,
        redirectUrl: String?,
        loginScreenView: String? = null,
        cashbackType: String? = null,
        cashbackPercentage: String? = null,
    ) {
        // The screen view is also sent as the analytics origin of the login.
        val intent = loginIntent(context, loginScreenView, cashbackPercentage, null, redirectUrl, cashbackType)
        // The redirect URL is stored under LOGIN_REDIRECT_URL twice: once by loginIntent and again
        // from this Bundle. putExtras overwrites that key with the same value, so the final extras
        // do not change.
        val extras = Bundle()
        // The screen view is checked for blank here, but only for null when it is passed as the
        // origin. A value of "  " is therefore sent as login.ga.origin, yet no LOGIN_SCREEN_VIEW
        // extra is added.
        if (!loginScreenView.isNullOrBlank()) extras.putString("LOGIN_SCREEN_VIEW", loginScreenView)
        if (redirectUrl != null) extras.putString("LOGIN_REDIRECT_URL", redirectUrl)
        intent.putExtras(extras)
        context.startActivity(intent)
    }

    fun openLoginValidation(activity: Activity, userEmail: String) {
        val intent = buildIntent(activity, "zoom.action.modal.login.validation.open")
        intent.putExtra("login_user_email", userEmail)
        intent.putExtra("login.is.validation.only", true)
        // The back-blocking flag goes in through a Bundle, which putExtras merges into the same
        // extras map as the putExtra calls above.
        val extras = Bundle()
        extras.putBoolean("login.block.back", true)
        intent.putExtras(extras)
        // The result returns to this activity's onActivityResult under request code 3022. The
        // caller must check that code to pick this result out from others.
        activity.startActivityForResult(intent, 3022)
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this Intent start from a Context that is not an Activity, such
     * as an application or service context.
     */
    fun loginChangedWarningIntent(context: Context): Intent {
        return buildIntent(context, "zoom.zoomatoms.molecules.warning.warningloginchanged.open")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // --- Algolia Search / Product Grid ---

    fun algoliaSearchIntent(context: Context, params: Bundle?): Intent {
        val intent = buildIntent(context, "zoom.action.algolia.search.open")
        // Assigning flags replaces any flags set so far instead of adding to them.
        // REORDER_TO_FRONT brings an existing instance of the target to the top of its task rather
        // than stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        params?.let { intent.putExtras(it) }
        return intent
    }

    fun categoryIntent(context: Context, categoryId: Int, categoryName: String?, extras: Bundle?): Intent {
        val bundle = Bundle().apply {
            putInt("category_id", categoryId)
            categoryName?.let { putString("category_name", it) }
        }
        val intent = algoliaSearchIntent(context, bundle)
        // The category keys are merged first, inside algoliaSearchIntent, and the caller's extras
        // after them. A caller Bundle holding category_id 7 therefore overrides a categoryId
        // argument of 3.
        extras?.let { intent.putExtras(it) }
        return intent
    }

    fun openCategory(context: Context, categoryId: Int, categoryName: String?, extras: Bundle?) {
        context.startActivity(categoryIntent(context, categoryId, categoryName, extras))
    }

    fun openAlgoliaSearchSuggestion(context: Context, params: Bundle?) {
        val intent = buildIntent(context, "zoom.action.algolia.search.suggestion")
        params?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    /**
     * Follows the same pattern as algoliaSearchIntent: flags are overwritten with REORDER_TO_FRONT
     * before the optional params are merged.
     */
    fun bestDealsIntent(context: Context, params: Bundle?): Intent {
        val intent = buildIntent(context, "zoom.action.algolia.bestdeals.open")
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        params?.let { intent.putExtras(it) }
        return intent
    }

    // --- Categories ---

    fun categoriesIntent(context: Context?, categoryId: Int): Intent {
        val intent = buildIntent(context, "zoom.action.categories.open")
        intent.putExtra("category_id", categoryId)
        return intent
    }

    // --- Profile / Account ---

    fun accountPanIntent(context: Context): Intent {
        return buildIntent(context, "mosaico.action.accountPan.open")
    }

    fun openAccountPan(context: Context) {
        context.startActivity(accountPanIntent(context))
    }

    fun openAccountExclusion(context: Context) {
        context.startActivity(buildIntent(context, "mosaico.action.account.exclusion"))
    }

    /**
     * The caller's Bundle, when present, is merged as is. Any keys the account screen reads must
     * already be inside it.
     */
    fun openAccount(context: Context, extras: Bundle?) {
        val intent = buildIntent(context, "zoom.action.account.open")
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    fun openUserAlert(context: Context) {
        context.startActivity(userAlertIntent(context))
    }

    fun userAlertIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.useralert.open")
    }

    // --- EP Plus ---

    fun epPlusProcessingIntent(context: Context): Intent {
        // CLEAR_TOP finishes any activities above an existing instance of the target in its task,
        // and NEW_TASK allows launch from a non-Activity Context. The approved and denied builders
        // below repeat this pairing with their own actions.
        val intent = buildIntent(context, "zoom.action.ep_plus.processing")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    fun epPlusApprovedIntent(context: Context): Intent {
        val intent = buildIntent(context, "zoom.action.ep_plus.approved")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    fun epPlusDeniedIntent(context: Context): Intent {
        val intent = buildIntent(context, "zoom.action.ep_plus.denied")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * Built directly rather than through buildIntent. The boolean result is stored under a key
     * equal to the action string, so a receiver reads it back with that same string.
     */
    fun sendEpPlusBroadcast(context: Context, success: Boolean) {
        val intent = Intent()
        intent.action = "com.ep_plus.broadcast.received"
        intent.putExtra("com.ep_plus.broadcast.received", success)
        context.sendBroadcast(intent)
    }

    // --- Product Detail ---

    fun productPageIntent(context: Context, productId: Int?): Intent {
        // Only the product id is meaningful here. buildProductPageIntent writes the search fields,
        // source caller and lead channel as null extras.
        return buildProductPageIntent(context, productId, null, null, null, null, null)
    }

    fun openProductPage(context: Context, productId: Int?) {
        context.startActivity(productPageIntent(context, productId))
    }

    fun openProductPageFromSearch(
        context: Context,
        productId: Int?,
        searchHitStr: String?,
        searchIndex: String?,
        searchId: String?,
        sourceCaller: String?,
        leadChannel: Int?,
    ) {
        // No search term is passed, so search_term is written as null even when the other search
        // fields carry values.
        context.startActivity(
            buildProductPageIntent(context, productId, null, searchHitStr, searchIndex, searchId, sourceCaller, leadChannel),
        )
    }

    fun productExpertReviewIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.productexpertreview.open")
    }

    fun expertQuestionIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.expertquestion.open")
    }

    fun expertSectionIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.expertsection.open")
    }

    // --- Video ---

    fun fullscreenPlayerIntent(
        context: Context,
        videoTime: Long? = 0L,
        media: Serializable,
        videoState: Boolean,
        fullscreenOnly: Boolean,
        transitionName: String? = null,
        vertical: Boolean = false,
    ): Intent {
        val intent = buildIntent(context, "zoom.action.fullscreenyoutubeplayer.open")
        // videoTime defaults to 0 when the caller leaves it out. A null passed explicitly is still
        // written under the key.
        intent.putExtra("zoom.fullsrc.video.time", videoTime)
        intent.putExtra("zoom.image.video.media", media)
        intent.putExtra("zoom.video.src.state", videoState)
        intent.putExtra("result.zoom.fullsrc.only", fullscreenOnly)
        intent.putExtra("zoom.video.src.state.vertical", vertical)
        // The transition name is added only when it has non-blank text, so null, "" and "  " all
        // leave the key absent.
        if (!transitionName.isNullOrBlank()) {
            intent.putExtra("zoom.video.src.state.transition", transitionName)
        }
        return intent
    }

    // --- Orders ---

    fun userOrderIntent(
        context: Context,
        id: String?,
        orderDetails: Serializable?,
        categoryName: String?,
    ): Intent {
        val intent = buildIntent(context, "zoom.action.userorder.open")
        // Optional order fields follow the same skip-on-null rule as loginIntent. The receiving
        // screen must read the long dotted order keys exactly as written here.
        id?.let { intent.putExtra("com.galsalin.zoomandroid.base.activity.order.number", it) }
        orderDetails?.let { intent.putExtra("com.galsalin.zoomandroid.base.activity.order.details", it) }
        categoryName?.let { intent.putExtra("category_name", it) }
        return intent
    }

    fun userOrdersIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.userorders.open")
    }

    fun openUserOrders(context: Context) {
        context.startActivity(userOrdersIntent(context))
    }

    fun billetDisplayIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.billetdisplay.open")
    }

    // --- Favorites ---

    fun favoritesIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.favorites.open")
    }

    /**
     * The favorites Intent comes from favoritesIntent, and the caller's extras are merged just
     * before launch.
     */
    fun openFavorites(context: Context, extras: Bundle?) {
        val intent = favoritesIntent(context)
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    // --- MGM ---

    fun mgmIntent(context: Context): Intent {
        return buildIntent(context, "mosaico.action.mgm")
    }

    fun openMgm(context: Context) {
        context.startActivity(mgmIntent(context))
    }

    // --- Warranty ---

    fun warrantyIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.zoomwarranty.open")
    }

    fun openWarranty(context: Context) {
        context.startActivity(warrantyIntent(context))
    }

    // --- Wallet ---

    fun walletIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.wallet.open")
    }

    fun openWallet(context: Context, extras: Bundle?) {
        val intent = walletIntent(context)
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    fun openWalletExtract(context: Context) {
        // Reuses walletIntent and adds only the OPEN_WALLET_AT_EXTRACT flag, set to true.
        val intent = walletIntent(context)
        val bundle = Bundle().apply {
            putBoolean("OPEN_WALLET_AT_EXTRACT", true)
        }
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    // --- Coupons ---

    fun couponsIntent(context: Context, extras: Bundle?): Intent {
        val intent = buildIntent(context, "zoom.action.coupons")
        extras?.let { intent.putExtras(it) }
        return intent
    }

    fun openCoupons(context: Context, extras: Bundle?) {
        context.startActivity(couponsIntent(context, extras))
    }

    // --- Lead ---

    fun leadIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.lead.open")
    }

    // --- Notifications ---

    fun openNotifications(context: Context, extras: Bundle?) {
        val intent = buildIntent(context, "zoom.action.notifications.open")
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    // --- Deep links ---

    fun openDeepLink(context: Context, extras: Bundle?) {
        val intent = buildIntent(context, "zoom.action.deeplink.open")
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    // --- Webviews ---

    fun articlesWebviewIntent(context: Context, url: String?): Intent {
        val intent = buildIntent(context, "zoom.action.articleswebview.open")
        // The URL key is shared with deeplinkWebviewIntent and openCommercialWebview. A null url
        // is still written under it.
        intent.putExtra("deeplink.webview.url", url)
        return intent
    }

    fun openArticlesWebview(context: Context, url: String?) {
        context.startActivity(articlesWebviewIntent(context, url))
    }

    fun deeplinkWebviewIntent(context: Context, url: String?): Intent {
        val intent = buildIntent(context, "zoom.action.deeplinkwebview.open")
        intent.putExtra("deeplink.webview.url", url)
        return intent
    }

    fun openDeeplinkWebview(context: Context, url: String?) {
        context.startActivity(deeplinkWebviewIntent(context, url))
    }

    fun commercialLandingIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.commercial.landing")
    }

    /**
     * The landing Intent carries no URL of its own; this function adds the non-null url under the
     * shared webview key before launch.
     */
    fun openCommercialWebview(context: Context, url: String) {
        val intent = commercialLandingIntent(context)
        intent.putExtra("deeplink.webview.url", url)
        context.startActivity(intent)
    }

    // --- Onboarding ---

    fun openOnboarding(context: Context, deepLinkUri: Uri?) {
        val intent = buildIntent(context, "zoom.action.onboarding.v2.open")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // deepLinkUri?.toString() yields null for a null Uri, so both a null Uri and one with
        // empty text skip the extra. Otherwise the Uri object itself is stored, not its string.
        if (!deepLinkUri?.toString().isNullOrBlank()) {
            intent.putExtra("DeepLinkUri", deepLinkUri)
        }
        context.startActivity(intent)
    }

    // --- Price History ---

    fun openPriceHistory(context: Context, productId: Int, productName: String?, productPrice: Double, showActions: Boolean) {
        val intent = priceHistoryIntent(context, productId, productName, productPrice, showActions)
        context.startActivity(intent)
        // overridePendingTransition exists only on Activity and must follow startActivity to apply
        // to this launch. Launches from other Context types keep the default animation.
        if (context is Activity) {
            context.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
        }
    }

    fun openPriceHistoryForResult(activity: Activity, productId: Int, productName: String?, productPrice: Double, showActions: Boolean) {
        val intent = priceHistoryIntent(activity, productId, productName, productPrice, showActions)
        // The result returns under request code 3021. The transition call comes right after the
        // launch, for the same reason as in openPriceHistory.
        activity.startActivityForResult(intent, 3021)
        activity.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
    }

    // --- About ---

    fun buildAboutIntent(context: Context, scrollToPrivacy: Boolean): Intent {
        val intent = buildIntent(context, "zoom.action.about.open")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // This boolean is the only difference between aboutIntent (false) and aboutPrivacyIntent
        // (true). Both also get CLEAR_TOP and NEW_TASK.
        intent.putExtra("about.activity.scroll.to.privacy", scrollToPrivacy)
        return intent
    }

    fun openAbout(context: Context) {
        context.startActivity(aboutIntent(context))
    }

    fun openAboutPrivacy(context: Context) {
        context.startActivity(aboutPrivacyIntent(context))
    }

    // --- Checkout Offer ---

    fun checkoutOfferIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.checkoutoffer.open")
    }

    // --- BNPL ---

    fun openBnpl(context: Context) {
        context.startActivity(buildIntent(context, "mosaico.action.bnpl.open"))
    }

    fun openBnplInfo(context: Context, creditValue: String) {
        val intent = buildIntent(context, "mosaico.action.bnpl.info.open")
        intent.putExtra("bnpl.credit.value", creditValue)
        context.startActivity(intent)
    }

    // --- Update ---

    fun openUpdate(context: Context) {
        context.startActivity(buildIntent(context, "mosaico.action.update.open"))
    }

    // --- Recommend ---

    fun openRecommendCategory(context: Context, categoryId: Int?) {
        val intent = buildIntent(context, "mosaico.action.recommend.open")
        // The category id is added only when it is non-null. The slide-up transition runs only
        // when the launch comes from an Activity.
        categoryId?.let { intent.putExtra("category_id", it) }
        context.startActivity(intent)
        if (context is Activity) {
            context.overridePendingTransition(AnimRes.slide_in_up, AnimRes.hold)
        }
    }

    // --- Comparator ---

    fun openComparator(context: Context?, productId: Array<String?>?) {
        val intent = buildIntent(context, "mosaico.action.comparator.open")
        intent.putExtra("product_id", productId)
        // With a null Context the Intent is still built, but the safe call skips startActivity, so
        // nothing opens.
        context?.startActivity(intent)
    }

    // --- Answers ---

    fun openAnswers(context: Context, productId: Int?, questionId: String?, productName: String?, images: String?) {
        val intent = buildIntent(context, "zoom.action.answers")
        // Every key is written even when its value is null, unlike the skip-on-null builders
        // above.
        intent.putExtra("product_id", productId)
        intent.putExtra("question_id", questionId)
        intent.putExtra("prodName", productName)
        intent.putExtra("product_page_images", images)
        context.startActivity(intent)
    }

    // --- Splash / Home ---

    fun splashIntent(context: Context): Intent {
        // Uses the same CLEAR_TOP and NEW_TASK pairing as the EP Plus builders. Setting the flags
        // inside apply makes the flagged Intent the return value.
        return buildIntent(context, "zoom.action.splash.open").apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    fun homeIntent(context: Context): Intent {
        return buildIntent(context, "zoom.action.home.open").apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    fun openHome(context: Context) {
        context.startActivity(homeIntent(context))
    }

    fun buildProductPageIntent(
        context: Context?,
        productId: Int?,
        searchTerm: String?,
        searchHitStr: String?,
        searchIndex: String?,
        searchId: String?,
        sourceCaller: String? = null,
        leadChannel: Int? = null,
    ): Intent {
        // Each putExtra returns the same Intent, which lets the extras chain. All seven keys are
        // always written, so the key exists whether a field was omitted or passed as null.
        return buildIntent(context, "zoom.action.productpage.open")
            .putExtra("product_id", productId)
            .putExtra("search_term", searchTerm)
            .putExtra("search_hit_str", searchHitStr)
            .putExtra("search_index", searchIndex)
            .putExtra("search_id", searchId)
            .putExtra("source_caller", sourceCaller)
            .putExtra("lead_channel", leadChannel)
    }

    /**
     * Delegates to buildAboutIntent without the privacy scroll. aboutPrivacyIntent below differs
     * only in passing true.
     */
    fun aboutIntent(context: Context): Intent {
        return buildAboutIntent(context, false)
    }

    fun aboutPrivacyIntent(context: Context): Intent {
        return buildAboutIntent(context, true)
    }

    private fun priceHistoryIntent(
        context: Context,
        productId: Int,
        productName: String?,
        productPrice: Double,
        showActions: Boolean,
    ): Intent {
        val intent = buildIntent(context, "zoom.action.pricehistory.open")
        intent.putExtra("product_id", productId)
        // The price goes under min_price and showActions under priceAlertMode. The receiving
        // screen reads these key names, not the parameter names.
        intent.putExtra("min_price", productPrice)
        intent.putExtra("priceAlertMode", showActions)
        intent.putExtra("prodName", productName)
        return intent
    }

    /**
     * The action string selects the target screen, and setPackage takes the caller's package name.
     * Every screen Intent in this object is created here.
     */
    private fun buildIntent(context: Context?, action: String): Intent =
        Intent(action).setPackage(context?.packageName)
}
