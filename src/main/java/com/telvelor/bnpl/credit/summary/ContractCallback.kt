/*
 * Turns the outcome of the contract send request into UI changes on
 * CreditSimulationSummaryActivity. While the request runs, onLoading shows the summary screen's
 * progress bar. onFailure hides the bar, shows a toast and relabels the contract button so the
 * user can retry. onSuccess hides the bar, closes the summary screen and opens the formalization
 * link from the response, when there is one.
 */
package com.telvelor.bnpl.credit.summary

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplSendContractResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import app.resources2.StringIds
import resources.ViewIds

class ContractCallback(private val activity: CreditSimulationSummaryActivity) :
    ResponseCallback<Any?> {
    override fun onSuccess(data: Any?) {
        // A null payload is passed on as null, and onContractSent treats it like a response with
        // no link.
        onContractSent(data as BnplSendContractResponseDTO?)
    }

    override fun onLoading() {
        val progressBar =
            activity.findViewById<ProgressBar>(ViewIds.bnpl_credit_simulation_contract_progress)
        // Raised in z-order so the bar is drawn above overlapping siblings in the same parent.
        progressBar.bringToFront()
        progressBar.visibility = View.VISIBLE
    }

    override fun onFailure(exception: HttpException) {
        activity.findViewById<ProgressBar>(ViewIds.bnpl_credit_simulation_contract_progress).visibility =
            View.GONE
        Toast.makeText(
            activity,
            "Ops! Parece que tivemos um problema.\nTente novamente em alguns instantes.",
            Toast.LENGTH_SHORT
        ).show()
        // Only the label changes. The button's click listener stays the same, so a second tap goes
        // through onContractClick again and sends a new request.
        activity.findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_contract).text =
            activity.getString(StringIds.retry)
    }

    fun onContractSent(response: BnplSendContractResponseDTO?) {
        val progressBar =
            activity.findViewById<ProgressBar>(ViewIds.bnpl_credit_simulation_contract_progress)
        progressBar.visibility = View.GONE
        // The screen is finished before the link is launched. A finishing activity can still call
        // startActivity, so the link opens after the summary closes. With no link, the screen
        // simply closes.
        activity.finish()
        val link = response?.linkOpenFormalization
        link?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            activity.startActivity(intent)
        }
    }
}
