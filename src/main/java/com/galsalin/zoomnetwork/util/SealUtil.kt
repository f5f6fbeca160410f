/*
 * Shows promotional seal images on item views and builds small product tag views. The seal list
 * comes from the app config, or from a bundled JSON resource when the config has none, and is
 * reloaded once it is older than reloadThreshold. loadSealIntoImageView finds a seal's image URL
 * by identifier and loads it into the view. When a discount is given, it also tints the seal
 * background and discount text with colors taken from that image. Those palettes are cached per
 * URL in cacheSealsColors, which getSealColors can fill ahead of time.
 */
package com.galsalin.zoomnetwork.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galsalin.zoomnetwork.R
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.tags.TagType
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.sharedmodels.ImageUrlDTO

import app.image.ImageLoader
import image.PaletteExtractor
import resources.readRawResource
import app.ui.makeGone
import app.ui.showView

object SealUtil {

    /**
     * Keyed by image URL, and nothing here removes entries, so a palette stays cached across seal
     * list reloads.
     */
    private var cacheSealsColors = mutableMapOf<String, PaletteExtractor.Palette>()
    /**
     * Milliseconds, so the seal list counts as stale five minutes after its last load.
     */
    private const val reloadThreshold = 300000L
    private var lastSealLoad: Long = 0

    private fun getDefaultSeals(context: Context?): List<ImageUrlDTO> {
        val defaultJsonSeals = context.readRawResource(R.raw.default_seals)
        // The TypeToken keeps the ArrayList element type, which Gson would otherwise lose to
        // erasure, so the bundled JSON array parses into ImageUrlDTO items.
        return Gson().fromJson(defaultJsonSeals, object : TypeToken<ArrayList<ImageUrlDTO>>() {}.type)
    }

    private var sealImages: List<ImageUrlDTO>? = null

    @JvmStatic
    fun loadSealIntoImageView(context: Context?, itemView: View?, seal: String?, colorId: Int, discountPercent: Int? = null) {
        if (itemView == null) return
        val textPercent = itemView.findViewById<TextView>(R.id.discount)

        // A discount of zero is treated like no discount, and the text is hidden.
        if (discountPercent != null && discountPercent != 0) {
            // The seal list is read here too when missing or stale, so the first call finds the seal.
            if (sealImages == null || isSealCacheStale()) reloadSeals(context)
            val url = findSealImageUrl(seal)
            // The callback runs at once when the palette is cached or the URL is blank; otherwise
            // it runs after the bitmap loads.
            getColors(context, url) { palette ->
                val sealBackground = itemView.findViewById<LinearLayout>(R.id.seal_bg)
                // With no palette, the discount text is hidden and the background keeps whatever
                // color it had before.
                if (palette == null) {
                    textPercent.makeGone()
                    return@getColors
                }
                // Palette colors are strings, so they must be in a form Color.parseColor accepts,
                // such as "#RRGGBB".
                sealBackground.setBackgroundColor(Color.parseColor(palette.backgroundColor))
                textPercent.setTextColor(Color.parseColor(palette.textColor))
                // A discount of 15 is shown as "(-15%)".
                textPercent.text = "(-$discountPercent%)"
                // A reused view may have hidden the text for an earlier item without a discount.
                textPercent.showView()
            }
        } else {
            textPercent.makeGone()
        }

        val imageView = itemView.findViewById<ImageView>(R.id.seal) ?: return
        // Clearing first keeps a reused view from showing the previous item's seal while the new
        // one loads or when no URL is found.
        imageView.setImageResource(android.R.color.transparent)
        val cacheStale = sealImages != null && isSealCacheStale()

        // When the list is loaded and fresh, a seal with no match ends here and the image stays
        // transparent.
        if (sealImages != null && !cacheStale) {
            val url = findSealImageUrl(seal) ?: return
            ImageLoader.loadImage(context, url, imageView)
        } else if (sealImages == null || isSealCacheStale()) {
            reloadSeals(context)
            val url = findSealImageUrl(seal)
            ImageLoader.loadImage(context, url, imageView)
        }
    }

    private fun reloadSeals(context: Context?) {
        // The check is repeated inside the lock so that a caller arriving just after another
        // thread's reload does not read the config again. lastSealLoad is stamped in every case.
        synchronized(SealUtil::class.java) {
            // Reload the seal list from the app config, falling back to the bundled defaults
            if (sealImages == null || isSealCacheStale()) {
                val listSeals = AppConfigStorage.getAppConfig()?.seals
                sealImages = listSeals ?: getDefaultSeals(context)
            }
            lastSealLoad = System.currentTimeMillis()
        }
    }

    /**
     * Warms the palette cache for every seal in the app config and ignores the results; the
     * bundled default seals are not included.
     */
    fun getSealColors(context: Context?) {
        AppConfigStorage.getAppConfig()?.seals?.forEach { seal ->
            getColors(context, seal.url) {}
        }
    }

    private fun getColors(context: Context?, url: String?, finish: (PaletteExtractor.Palette?) -> Unit) {
        if(url.isNullOrBlank()){
            finish(null)
            return
        }
        if (cacheSealsColors.containsKey(url)) {
            finish(cacheSealsColors[url])
            return
        }

        ImageLoader.loadBitmap(context, url, object : ImageLoader.LoadCallback {
            override fun onLoaded(bitmap: Bitmap?) {
                bitmap?.let {
                    val palette = PaletteExtractor.extract(it) ?: return
                    cacheSealsColors[url] = palette
                    finish(palette)
                }
            }

            override fun onFailure(e: java.lang.Exception?) {
                finish(null)
            }
        })
    }

    private fun findSealImageUrl(seal: String?): String? {
        // lastOrNull means that when several seals share an identifier, the last one in the list
        // wins.
        val url = sealImages?.lastOrNull { it.identifier == seal }?.url
        if (url == null) "seal not found: $seal"
        return url
    }

    private fun isSealCacheStale(): Boolean {
        // lastSealLoad is zero before any load, which never counts as stale. Example: a list
        // loaded at 1,000,000 ms turns stale once the clock passes 1,300,000.
        return lastSealLoad > 0 && System.currentTimeMillis() - lastSealLoad > reloadThreshold
    }

    /**
     * Builds a detached view for a product tag; it is inflated with no parent, so the caller
     * attaches it. Free shipping and cashback get their own layouts, and any other tag type gets
     * an empty LinearLayout.
     */
    fun createSealView(context: Context, text: String, tagType: TagType, maxWidth: Int = 4, modalityCashbackType: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType?): View {
        return when (tagType) {
            TagType.FREE_SHIPPING -> {
                val freightSealView = View.inflate(context, R.layout.freight_seal_text, null)
                val freightValueTextView = freightSealView.findViewById<TextView>(R.id.seal_freight_value_text)
                if (freightValueTextView != null) {
                    freightValueTextView.text = text
                    freightValueTextView.setTextColor(ContextCompat.getColor(context, R.color.positive))
                }
                freightSealView
            }

            TagType.CASHBACK -> {
                val cashbackSealView = View.inflate(context, R.layout.cashback_prod_value_seal, null)
                val cashbackValueTextView2 = cashbackSealView.findViewById<TextView>(R.id.seal_cashback_value_text)
                if (cashbackValueTextView2 != null) {
                    cashbackValueTextView2.text = context.getString(R.string.cashback_seal_value, text)
                    cashbackValueTextView2.setTextColor(ContextCompat.getColor(context, R.color.primary))
                }

                var cashbackValueTextView = cashbackSealView.findViewById<TextView>(R.id.seal_cashback_value_text)
                if (cashbackValueTextView != null) {
                    cashbackValueTextView.text = context.getString(R.string.cashback_seal_value, text)
                    cashbackValueTextView.setTextColor(ContextCompat.getColor(context, R.color.primary))
                }

                cashbackValueTextView = cashbackSealView.findViewById<TextView>(R.id.product_offer_zoom_cashback_info_type)
                if (cashbackValueTextView != null){

                    // The modality picks the explanation line: all merchant, category, or the
                    // generic offer text for any other value, including null.
                    when(modalityCashbackType){
                        ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.ALL_MERCHANT -> {
                            cashbackValueTextView.text = context.getString(R.string.cashback_all_merchant)
                        }
                        ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.CATEGORY -> {
                            cashbackValueTextView.text = context.getString(R.string.cashback_category)
                        }
                        else -> {
                            cashbackValueTextView.text = context.getString(R.string.cashback_offer)
                        }
                     }
                }

                cashbackSealView
            }

            else -> LinearLayout(context)
        }
    }

}
