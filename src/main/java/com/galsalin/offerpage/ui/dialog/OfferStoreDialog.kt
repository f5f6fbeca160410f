/*
 * Shows a dialog about an offer tied to a store. showDialog puts the store name into the arguments
 * under the "store name" key, and bindView reads it from there. A null or blank name removes the
 * title. Otherwise the name is inserted into a formatted string and rendered as HTML. The
 * description comes from a fixed string resource, and both the close icon and the confirm text
 * dismiss the dialog.
 */
package com.galsalin.offerpage.ui.dialog

import android.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.format.AppUtils
import app.resources7.LayoutIds
import app.resources7.StringIds
import resources.ViewIds
import com.galsalin.base.presentation.dialog.DefaultDialogOld

class OfferStoreDialog : DefaultDialogOld() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(LayoutIds.store_validation_offer_dialog, container, false)
    }

    override fun bindView(view: View?) { view!!

        // Store name
        val storeName = arguments.getString("store name")

        // Populate
        if (storeName.isNullOrBlank()) {

            // GONE collapses the title's space, so the description moves up instead of leaving a
            // blank gap.
            view.findViewById<TextView>(ViewIds.offer_dialog_title).visibility = View.GONE

        } else {

            // The name is substituted into the string resource before HTML parsing, so markup in
            // that resource renders as styled text.
            view.findViewById<TextView>(ViewIds.offer_dialog_title).text = AppUtils.fromHtml(
                getString(
                    StringIds.offerpage_zoom_offer_store_title,
                    storeName))

        }

        // Description
        view.findViewById<TextView>(ViewIds.offer_dialog_description).text =
            AppUtils.fromHtml(getString(StringIds.offerpage_zoom_offer_store_1))

        // Dismiss
        view.findViewById<ImageView>(ViewIds.dialog_stores_close).setOnClickListener { dismiss() }
        view.findViewById<TextView>(ViewIds.offer_dialog_stores_understood).setOnClickListener { dismiss() }

    }

    companion object OfferStoreLauncher {

        /**
         * The tag passed to show is what a FragmentManager lookup would need to find this dialog
         * later.
         */
        fun showDialog(fragmentManager: FragmentManager, storeName: String) {

            val dialog = OfferStoreDialog()

            val arguments = Bundle()
            arguments.putString("store name", storeName)

            dialog.arguments = arguments
            dialog.show(fragmentManager, "offerDtoreDialog")

        }

    }

    private val _viewCache = mutableMapOf<Any, Any?>()

    fun clearViews() {
        _viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
