/*
 * Shows a two-tab dialog with one image and one description that change to match the selected tab.
 * showDialog stores an int type under RA_LAUNCHER, and setupTabs reads it to decide which tab
 * opens first. Each show method selects its own tab, deselects the other, and replaces the image
 * and text. Calling a show method again is therefore harmless. Both the close icon and the action
 * text dismiss the dialog.
 */
package com.galsalin.offerpage.ui.dialog

import android.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources7.ColorIds
import app.resources7.DrawableIds
import app.resources7.LayoutIds
import app.resources7.StringIds
import resources.ViewIds
import com.galsalin.base.presentation.dialog.DefaultDialogOld

/**
 * Shared key between showDialog, which writes the type, and setupTabs, which reads it.
 */
const val RA_LAUNCHER = "ReclameAquiType"

class ReclameAquiDialog : DefaultDialogOld() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(LayoutIds.zoom_reclame_aqui_dialog, container, false)
    }

    override fun bindView(view: View?) { view!!

        view.findViewById<ImageView>(ViewIds.zoom_garante_close).setOnClickListener { dismiss() }

        view.findViewById<TextView>(ViewIds.zoom_garante_action_txt).setOnClickListener { dismiss() }

        setupTabs(view)

    }

    private fun setupTabs(view: View) {

        // Get arguments
        val raType = arguments.getInt(RA_LAUNCHER)

        // Only 1 opens the ZG tab. Any other value opens RA1000, including 0 and a missing key,
        // since getInt returns 0 when the key is absent.
        when (raType) {

            1 -> {

                // choose ZG first
                showZoomGaranteInfo(view)

            }

            else -> {

                // choose RA1000 first
                showRa1000Info(view)

            }

        }

        // Set clicks for tabs
        view.findViewById<LinearLayout>(ViewIds.tab_ra1000).setOnClickListener { showRa1000Info(view) }
        // Tab clicks reuse the same methods as the initial choice, so tapping the tab that is
        // already selected just reapplies the same state.
        view.findViewById<LinearLayout>(ViewIds.tab_zg).setOnClickListener { showZoomGaranteInfo(view) }

    }

    private fun showRa1000Info(view: View) {

        deselectTab(view.findViewById<TextView>(ViewIds.zoomgarante_title), view.findViewById<ImageView>(ViewIds.zg_select_view))
        selectTab(view.findViewById<TextView>(ViewIds.ra1000_title), view.findViewById<ImageView>(ViewIds.ra1000_select_view))

        view.findViewById<ImageView>(ViewIds.zoom_reclame_aqui_img).setImageDrawable(view.resources.getDrawable(DrawableIds.ic_epoca))
        view.findViewById<TextView>(ViewIds.zoom_reclame_aqui_dialog_description_txt).setText(StringIds.offerpage_zoom_reclame_aqui_dialog_ra_desc)

    }

    /**
     * The indicator becomes INVISIBLE rather than GONE so the tab keeps its height, and the title
     * is dimmed to grey.
     */
    private fun deselectTab(title: TextView, selectView: ImageView) {

        selectView.visibility = View.INVISIBLE
        title.setTextColor(resources.getColor(ColorIds.light_grey_7c))

    }

    private fun showZoomGaranteInfo(view: View) {

        selectTab(view.findViewById<TextView>(ViewIds.zoomgarante_title), view.findViewById<ImageView>(ViewIds.zg_select_view))
        deselectTab(view.findViewById<TextView>(ViewIds.ra1000_title), view.findViewById<ImageView>(ViewIds.ra1000_select_view))

        view.findViewById<ImageView>(ViewIds.zoom_reclame_aqui_img).setImageDrawable(view.resources.getDrawable(
            DrawableIds.ic_zoom_garante_color))
        view.findViewById<TextView>(ViewIds.zoom_reclame_aqui_dialog_description_txt).setText(StringIds.offerpage_zoom_reclame_aqui_dialog_zg_desc)

    }

    /**
     * Reverses deselectTab: the indicator is shown and the title takes the darker neutral colour.
     */
    private fun selectTab(title: TextView, selectView: ImageView) {

        selectView.visibility = View.VISIBLE
        title.setTextColor(resources.getColor(ColorIds.neutral_low_dark))

    }

    companion object ReclameAquiLauncher {

        /**
         * type == 0 // open RA1000 option
         * type == 1 // open ZG option
         */
        fun showDialog(fragmentManager: FragmentManager, type: Int) {

            val dialog = ReclameAquiDialog()

            val arguments = Bundle()
            arguments.putInt(RA_LAUNCHER, type)

            dialog.arguments = arguments
            dialog.show(fragmentManager, "ReclameAqui")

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
