/*
 * Hosts a checkout step in a WebView: onCreate loads HTML markup from a raw resource and registers
 * WebAppInterface as the JavaScript object "Android". When the page calls handleInit, the bridge
 * reads user, address, offer and reserve data from the CheckoutState passed in by openIntent. It
 * builds a script from them and posts that data to the page element 'parcelexIframe'. When the
 * page calls selectedInfo with JSON, the activity returns it to the caller as a
 * ParcelexSelectedInfoDTO and closes. Both back paths step through WebView history before
 * finishing.
 */
package com.galsalin.checkout.parcelex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.format.AppUtils
import app.format.ViewHelper
import app.format.removeAccents
import app.payment.CheckoutState
import app.resources11.ColorRes
import app.resources11.LayoutRes
import app.resources11.MiscRes
import app.resources11.ResourceIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.checkout.CheckoutActivity
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.checkout.requestmodel.ShippingDataDTO
import com.galsalin.zoomnetwork.sharedmodels.AddressDTO
import com.galsalin.zoomnetwork.sharedmodels.ParcelexSelectedInfoDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.google.gson.Gson
import java.io.Serializable

/**
 * Started only for a result. The caller gets RESULT_OK with the parsed selection under
 * "parcelex_info", or no result if the screen closes another way.
 */
class ActivityParcelexWebview : BaseActivity() {

    private lateinit var webView: WebView
    private var progress: ProgressBar? = null
    /**
     * Assigned in onCreate from the "checkout_dto" extra. The cast there has no null check, so a
     * missing extra throws before any use.
     */
    private lateinit var checkoutHelper: CheckoutState
    /**
     * These three values are read from extras in onCreate and handed to WebAppInterface once.
     * Reassigning the fields later would not reach the bridge, which keeps its own properties.
     */
    private var categoyName: String? = null
    private var categoryId: String? = null
    private var shipping: ShippingDataDTO? = null

    /**
     * Its methods are called from page JavaScript on a WebView background thread, not the main
     * thread, so UI work must be posted.
     */
    class WebAppInterface(var activity: AppCompatActivity?, var wv: WebView, var checkoutHelper: CheckoutState, var categoryName: String?, var categoryId: String?, var shipping: ShippingDataDTO?) {

        @JavascriptInterface
        fun selectedInfo(s: String?) {
            // A null payload is ignored and the screen stays open.
            s?.let {
                val result = Intent()
                // Gson throws on malformed JSON. The cast selects the Serializable overload of
                // putExtra, so the DTO must implement Serializable or this throws
                // ClassCastException.
                result.putExtra("parcelex_info", Gson().fromJson(s, ParcelexSelectedInfoDTO::class.java) as Serializable)

                // The result must be set before finish so it reaches the caller's
                // onActivityResult.
                activity?.setResult(Activity.RESULT_OK, result)
                activity?.finish()
            }
        }

        @JavascriptInterface
        fun logData(s: String?) {

        }

        @JavascriptInterface
        fun handleInit() {
            // evaluateJavascript must run on the UI thread, so the work is posted to the view
            // instead of running on the bridge thread.
            wv.post {
                doInit(this.wv, this.checkoutHelper, this.categoryId, this.categoryName, this.shipping)
            }
        }

        companion object {
            // Escapes a value placed inside a double-quoted JavaScript string literal
            private fun String?.escapeJs(): String? = this?.replace("\\", "\\\\")
                    ?.replace("\"", "\\\"")
                    ?.replace("\n", "\\n")
                    ?.replace("\r", "\\r")
                    ?.replace("\u2028", "\\u2028")
                    ?.replace("\u2029", "\\u2029")

            // Sends the user, shipping and product data to the embedded Parcelex iframe
            private fun doInit(view: WebView, checkoutHelper: CheckoutState, categoryId: String?, categoryName: String?, shipping: ShippingDataDTO?) {
                // The email prefers userInfo, then user, and has no stored fallback. Null is later
                // written into the script as the text null.
                val userEmail = checkoutHelper.userInfo?.email ?: checkoutHelper.user?.email
                // The phone and CPF fall back a third time to values stored in AuthPreferences.
                // For example, userInfo null, user.userPhone null, stored "119…" gives the stored
                // value.
                val userPhone: String? = checkoutHelper.userInfo?.phone ?: checkoutHelper.user?.userPhone
                ?: AuthPreferences(ZoomNetworkApplication.getContext()).userPhone
                val userCPF: String? = checkoutHelper.userInfo?.cpf ?: checkoutHelper.user?.cpf ?: AuthPreferences(ZoomNetworkApplication.getContext()).userCpf

                // The checkout request wins over the intent's shipping data. The value is written
                // unquoted, so null becomes a JavaScript null and 12.5 stays the number 12.5.
                val shippingPrice: Double? = checkoutHelper.checkoutRequest?.shippingData?.freightPrice ?: shipping?.freightPrice
                val userAddress: AddressDTO? = checkoutHelper.userInfo?.defaultAddress
                val billingAddress: AddressDTO? = checkoutHelper.billingAddress

                // Each field falls back separately, so a default address with a null zipcode but a
                // set city mixes billing and default values.
                val shippingZipcode: String? = userAddress?.zipcode ?: billingAddress?.zipcode
                val shippingStreet: String? = userAddress?.addressPlace ?: billingAddress?.addressPlace
                val shippingNumber: String? = userAddress?.addressNumber ?: billingAddress?.addressNumber

                val shippingComplement: String? = userAddress?.additionalInfo ?: billingAddress?.additionalInfo
                val shippingCity: String? = userAddress?.city ?: billingAddress?.city
                val shippingState: String? = userAddress?.state ?: billingAddress?.state
                // These defaults stay when offer or reserve is null. The quantity is then 1 and
                // the price null.
                var productName: String? = null
                var productId: Int? = null
                var productPrice: Double? = null
                var productImage: String? = null
                var quantity: Int = 1


                val offer = checkoutHelper.offer
                offer?.let {
                    productId = it.offerId

                    productName = it.offerName

                    // Only the first offer image is sent.
                    productImage = offer.offerImages?.firstOrNull()?.url
                }

                // A missing offer puts the text null in the oid query value.
                val productUrl = "https://www.shop.example/lead?oid=$productId"

                val reserve = checkoutHelper.reserve
                reserve?.let {
                    // The reserve sets the quantity and unit price sent as amount and value.
                    quantity = it.amount

                    productPrice = it.offerPrice
                }


                // The text is a full JavaScript function, not JSON. Quoted values pass through
                // escapeJs, and text fields first lose accents. Numbers are written unquoted. The
                // product name also drops both quote characters before escaping, so He said "x"
                // becomes He said x.
                val data = "  function handleInit() {\n" +
                        "            var data= {\n" +
                        "                \"ev\": \"init\",\n" +
                        "                \"data\": {\n" +
                        "                \"apiKey\": \"YOUR_API_KEY\",\n" +
                        "                \"user\": {\n" +
                        "                    \"sessionId\": \"\",\n" +
                        "                    \"email\": \"${userEmail.escapeJs()}\",\n" +
                        "                    \"phone\": \"${userPhone.escapeJs()}\",\n" +
                        "                    \"cpf\": \"${userCPF.escapeJs()}\"  \n" +
                        "                },\n" +
                        "                \"order\": {\n" +
                        "                    \"shipping\": {\n" +
                        "                    \"value\": $shippingPrice,\n" +
                        "                    \"zipCode\": \"${shippingZipcode.escapeJs()}\",\n" +
                        "                    \"street\": \"${shippingStreet?.removeAccents().escapeJs()}\",\n" +
                        "                    \"number\": \"${shippingNumber.escapeJs()}\",\n" +
                        "                    \"complement\": \"${shippingComplement?.removeAccents().escapeJs()}\",\n" +
                        "                    \"city\": \"${shippingCity?.removeAccents().escapeJs()}\",\n" +
                        "                    \"state\": \"${shippingState?.removeAccents().escapeJs()}\"\n" +
                        "                    },\n" +
                        "                    \"products\": [{\n" +
                        "                        \"id\": \"$productId\",\n" +
                        "                        \"name\": \"${productName?.removeAccents()?.replace("\"", "")?.replace("'", "").escapeJs()}\",\n" +
                        "                        \"image\": \"${productImage.escapeJs()}\",\n" +
                        "                        \"url\": \"$productUrl\",\n" +
                        "                        \"category\": \"${categoryName?.removeAccents().escapeJs()}\",\n" +
                        "                        \"categoryId\": \"${categoryId.escapeJs()}\",\n" +
                        "                        \"amount\": $quantity,\n" +
                        "                        \"value\": $productPrice\n" +
                        "                    }]\n" +
                        "                },\n" +
                        "                \"trackId\": \"\",\n" +
                        "                \"device\": \"app\"\n" +
                        "                }\n" +
                        "            }\n" +
                        "            document.getElementById('parcelexIframe').contentWindow.postMessage(data, '*')\n" +
                        "\n" +
                        "        }"

                // The function text is wrapped in parentheses and invoked at once. The callback
                // ignores the script's return value.
                view.evaluateJavascript("javascript:($data)()") {

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutRes.activity_custom_webview)
        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.app_toolbar_color))

        categoryId = intent.getStringExtra("category_id")
        categoyName = intent.getStringExtra("category_name")
        // The safe cast leaves shipping null when the extra is missing or of another type.
        shipping = intent.getSerializableExtra("SHIPPING_DATA") as? ShippingDataDTO

        checkoutHelper = intent.getSerializableExtra("checkout_dto") as CheckoutState

        // Closes the screen when neither user record is present, since doInit reads its contact
        // data from them.
        if (checkoutHelper.user == null && checkoutHelper.userInfo == null) {
            finish()
        }


        webView = findViewById(ResourceIds.webView)

        findViewById<TextView>(ResourceIds.textView1).text = "Retornar aos metodos de pagamento"

        findViewById<ImageView>(ResourceIds.back_lead).isClickable = true
        // The on-screen back arrow mirrors the hardware back key: it pops page history first, and
        // only blanks the page and finishes when there is none.
        findViewById<ImageView>(ResourceIds.back_lead).setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                webView.loadData("", "text/html", "utf-8")
                webView.stopLoading()
                finish()
            }
        }

        val ws = webView.settings
        ws.javaScriptEnabled = true
        // Any exception from this setting is ignored and setup continues.
        try {
            ws.domStorageEnabled = true
        } catch (e: Exception) {
        }


        ws.setBuiltInZoomControls(false)


        this.progress = findViewById(ResourceIds.progressBar1)
        // A maximum of 100 matches the 0 to 100 range WebChromeClient reports in
        // onProgressChanged.
        this.progress!!.setProgress(0)
        this.progress!!.setMax(100)

        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
                val builder = StringBuilder().append(cm.message()).append(" -- From line ").append(cm.lineNumber()).append(" of ").append(cm.sourceId())
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                try {
                    // The bar hides once loading reaches 100 and shows again for any lower value,
                    // such as on a later navigation.
                    if (newProgress >= 100) {
                        progress!!.visibility = View.GONE
                    } else {
                        progress!!.visibility = View.VISIBLE
                    }
                    progress!!.progress = newProgress
                } catch (e: Exception) {
                }

            }
        })

        // The page markup comes from a bundled raw resource rather than a URL.
        val str = AppUtils.readRawResource(this, MiscRes.parcelex_frame)

        webView.settings.javaScriptEnabled = true
        // The interface takes effect on the next page load, so it is added before loadData for the
        // page scripts to see "Android".
        webView.addJavascriptInterface(WebAppInterface(this, webView, checkoutHelper, categoyName, categoryId, shipping), "Android")
        webView.loadData(str, "text/html; charset=utf-8", "UTF-8")
    }

    /**
     * The WebView is stopped and blanked before destroy, and must not be used after it.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView.stopLoading()
        webView.loadData("", "text/html", "utf-8")
        webView.destroy()
    }

    /**
     * Hides the window and the WebView when detached. Any exception is printed and not rethrown.
     */
    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
            setVisible(false)
            webView.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // After finish() the event still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // History navigation consumes the key, so the superclass never sees it.
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
            // With no history, the page is blanked and the activity finished. The event then still
            // falls through to super.
            webView.loadData("", "text/html", "utf-8")
            webView.stopLoading()
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getScreenName(): String {
            return "ActivityParcelexWebview"
        }

    companion object {

        /**
         * The extra keys must match those read in onCreate. The caller should match request code
         * 1402 in onActivityResult to receive "parcelex_info".
         */
        fun openIntent(activity: CheckoutActivity, mCheckoutDTO: CheckoutState, shipping: ShippingDataDTO?, categoryId: String?, categoyName: String?) {
            val intent = Intent(activity, ActivityParcelexWebview::class.java)
            intent.putExtra("checkout_dto", mCheckoutDTO)
            intent.putExtra("category_name", categoyName)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("SHIPPING_DATA", shipping)
            activity.startActivityForResult(intent, 1402)
        }
    }
}
