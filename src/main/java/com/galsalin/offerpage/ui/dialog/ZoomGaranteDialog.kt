/*
 * Shows a static informational dialog that holds no data of its own; both the close icon and the
 * action text dismiss it.
 */
package com.galsalin.offerpage.ui.dialog

import android.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.resources7.LayoutIds
import resources.ViewIds
import com.galsalin.base.presentation.dialog.DefaultDialogOld

class ZoomGaranteDialog : DefaultDialogOld() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(LayoutIds.zoom_garante_dialog, container, false)
    }

    override fun bindView(view: View?) { view!!

        view.findViewById<ImageView>(ViewIds.zoom_garante_close).setOnClickListener { dismiss() }

        view.findViewById<TextView>(ViewIds.zoom_garante_action_txt).setOnClickListener { dismiss() }

    }

    companion object ZoomGaranteLauncher {

        fun showDialog(fragmentManager: FragmentManager) {

            val dialog = ZoomGaranteDialog()
            // Gives the dialog an empty, non-null arguments bundle, although bindView here reads
            // nothing from it.
            dialog.arguments = Bundle()
            dialog.show(fragmentManager, "ZoomGaranteDialog")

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
