/*
 * Sends analytics events, user properties and user ids to Firebase Analytics, fetching the
 * FirebaseAnalytics instance from the given context on every call instead of holding one. Event
 * parameters are copied into Bundles, and names shown in reports (item, store, category, screen)
 * first pass through normalizeName so spelling variants of one label collapse to a single value.
 * logPurchase sends two events in order: an "item" event with product detail, then the standard
 * purchase event with totals, both carrying the same transaction id, currency and element_text.
 * Methods that take a nullable context or activity do nothing when it is null.
 */
package analytics2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvelor.androidappevents.EventData
import abtest.AbTestNames
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

object FirebaseEventLogger {

    /**
     * Null and empty names come back unchanged. Otherwise NFD splits accented letters into base
     * letter plus combining mark, the marks are stripped, hyphens become underscores, plain spaces
     * are removed and the result is trimmed and lowercased with Locale.ROOT so it does not depend
     * on the device locale. Example: "São-Paulo Centro" becomes "Sao-Paulo Centro", then
     * "Sao_Paulo Centro", then "sao_paulocentro".
     */
    private fun normalizeName(name: String?): String?{
        if (name == null || name.length == 0){
            return name
        }
        val nfdNormalizedString = Normalizer.normalize(name, Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        return pattern.matcher(nfdNormalizedString)
                .replaceAll("")
                .replace("-", "_")
                .replace(" ", "")
                .trim()
                .lowercase(Locale.ROOT)
    }

    fun setUserProperty(context: Context, key: String, value: String?){
        FirebaseAnalytics.getInstance(context).setUserProperty(key,value)
    }

    fun enableAnalytics(context: Context) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
    }

    /**
     * The enum constant's name is used as the user property key, so the key changes if the
     * constant is renamed.
     */
    fun setCustomDimension(context: Context?, index: AbTestNames, customDimenValue: String) {
        context?.let {
            FirebaseAnalytics.getInstance(it).setUserProperty(index.name, customDimenValue)
        }
    }

    fun logEvent(context: Context?, data: EventData) {
        data.toString()

        context?.let {
            val params = Bundle()
            // Only Double, Float, String and Boolean values reach the bundle; values of any other
            // type, Int and Long included, are left out of the event.
            for ((key, value) in data.params) {
                when (value) {
                    is Double -> params.putDouble(key, value)
                    is Float -> params.putFloat(key, value)
                    is String -> params.putString(key, value)
                    is Boolean -> params.putBoolean(key, value)
                }
            }
            FirebaseAnalytics.getInstance(it).logEvent(data.name, params)
        }
    }

    fun logPurchase(
        context: Context,
        price: Double,
        transactionId: String?,
        itemName: String?,
        storeName: String?,
        quantity: Long,
        currency: String?,
        categoryName: String,
        tax: Double,
        shipping: Double,
        user_id: Int,
        product_id: Int?,
        offer_id: Int?,
        isCTACompra: Boolean?,
        rpl_CB: Double?
    ) {
            val fbAnalytics = FirebaseAnalytics.getInstance(context)
            // Zero or negative ids leave whatever user id was set before.
            if (user_id > 0){ fbAnalytics.setUserId(user_id.toString()) }
             /**Advanced Tracking */
            val bundle = Bundle()
            // set element_text - COMPRA_COMUM
            if (isCTACompra == true) {
                // Only an explicit true lands here; both null and false take the lead_comum
                // branch, and the purchase bundle below repeats the same choice.
                bundle.putString("element_text", "comprar_agora")
            } else {
                bundle.putString("element_text", "lead_comum")
            }
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, normalizeName(itemName))
            bundle.putString("sku", normalizeName(storeName))
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, normalizeName(categoryName))
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, price)
            bundle.putLong(FirebaseAnalytics.Param.QUANTITY, quantity)
            // The optional rpl_cb, product_id and offer_id keys are omitted when null rather than
            // sent as zero.
            if (rpl_CB != null) { bundle.putDouble("rpl_cb", rpl_CB) }
            if (product_id != null) {
             bundle.putInt("product_id",product_id)
            }
            if (offer_id != null) {
                bundle.putInt("offer_id",offer_id)
            }
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency)
            // The item event is logged before the purchase event, so both share the same
            // transaction id in that order.
            fbAnalytics.logEvent("item", bundle)
            bundle.toString()
            val bundle_purchase = Bundle()
            bundle_purchase.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
            // Affiliation gets the raw store name, while "sku" above holds its normalized form.
            bundle_purchase.putString(FirebaseAnalytics.Param.AFFILIATION, storeName)
            if (rpl_CB != null) { bundle_purchase.putDouble("rpl_cb", rpl_CB) }
            // VALUE is the price alone; tax and shipping go in separate keys and quantity is not
            // applied, so price 100.0 with quantity 2 still reports 100.0.
            bundle_purchase.putDouble(FirebaseAnalytics.Param.VALUE, price)
            bundle_purchase.putDouble(FirebaseAnalytics.Param.TAX, tax)
            bundle_purchase.putDouble(FirebaseAnalytics.Param.SHIPPING, shipping)
            bundle_purchase.putString(FirebaseAnalytics.Param.CURRENCY, currency)
            if (isCTACompra == true) {
                bundle_purchase.putString("element_text", "comprar_agora")
            } else {
                bundle_purchase.putString("element_text", "lead_comum")
            }
            fbAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle_purchase)
            bundle_purchase.toString()
}

    fun logScreenView(activity: Activity?, name: String?) {
        activity?.let {
            val params = Bundle()
            // A null name stays null after normalizeName; the screen class is the activity's
            // simple class name.
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, normalizeName(name))
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, it::class.java.simpleName)
            FirebaseAnalytics.getInstance(it).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        }
    }

    /**
     * Unlike logPurchase, any int is sent here, including zero or negative values.
     */
    fun setUserId(context: Context?, userId: Int) {
        context?.let {
            FirebaseAnalytics.getInstance(it).setUserId(userId.toString())
        }
    }

}
