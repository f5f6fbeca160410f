/*
 * Lets the user review the collected user data before submission and edit any field in place.
 * bindUserData copies userData into the text views and runs again after each edit. onCreate scans
 * the rows of the overview container and wires each row's edit control to onFieldEditClick. That
 * method opens the address dialog or a generic edit dialog, depending on the row's label. Continue
 * refreshes the user and only then navigates to the success screen.
 */
package com.telvelor.bnpl.overview

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.iterator
import bnpl.LayoutIds
import app.resources2.StringIds
import bnpl.ViewIds
import com.telvelor.bnpl.BNPLBaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import app.bnpl.dialogs.BnplAddressEditDialog
import app.bnpl.dialogs.BnplEditDialog
import app.format.FormatUtils
import app.format.findViewByName
import toast.Toasts

class BNPLUserDataOverviewActivity : BNPLBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.bnpl_user_form_overview)
        sendViewPageEvent()

        // Runs before the rows are scanned; the scan only wires listeners and does not read these
        // values.
        bindUserData()

        findViewById<AppCompatImageView>(ViewIds.bnpl_back).setOnClickListener {
            this.onBackClick(it)
        }

        findViewById<ButtonDS>(ViewIds.bnpl_overview_form_continue_btn).setOnClickListener {
            this.onContinueClick(it)
        }

        // Only RelativeLayout children are treated as field rows; other children are skipped.
        for (view in findViewById<LinearLayoutCompat>(ViewIds.overview_content).iterator()) {
            if (view is RelativeLayout) {
                // A row without an id stops the binding of the remaining rows
                if (view.id == View.NO_ID) return
                // Rows whose resource name lacks "content" are skipped. For a row named
                // "email_content", removing "<packageName>:id/" and "_content" gives "email", and
                // the row is searched for "email_label", "email_edit" and "email".
                resources.getResourceName(view.id)?.let {
                    if (it.contains("content")) {
                        val fieldSimpleName = it.replace("${packageName}:id/", "")
                            .replace("_content", "")
                        val label = "${fieldSimpleName}_label".findViewByName(view)
                        val edit = "${fieldSimpleName}_edit".findViewByName(view)
                        val value = fieldSimpleName.findViewByName(view)
                        // A row without a matching edit view gets no listener; a missing label or
                        // value view is passed on as null.
                        edit?.setOnClickListener {
                            onFieldEditClick(label, value, it)
                        }
                    }
                }
            }
        }
    }

    override fun getProgressView(): ProgressBar = findViewById(ViewIds.save_progress)

    override fun getScreenName(): String = "BNPL_user_data_overview"

    override fun getCategory(): String = "ep-plus"

    override fun getAction(): String = "bnpl-review"
    
    private fun bindUserData() {
        // When userData is null, every field gets null text.
        findViewById<AppCompatTextView>(ViewIds.full_name).text = userData?.fullName
        findViewById<AppCompatTextView>(ViewIds.birth_date).text = userData?.birthDate
        findViewById<AppCompatTextView>(ViewIds.gender).text = userData?.gender
        findViewById<AppCompatTextView>(ViewIds.cpf).text = userData?.nationalId
        findViewById<AppCompatTextView>(ViewIds.rg).text = userData?.identityNumber
        // Income is shown through the shared currency formatter rather than as a raw number.
        findViewById<AppCompatTextView>(ViewIds.salary).text =
            FormatUtils.instance.formatCurrencyDefault(userData?.income, null)
        findViewById<AppCompatTextView>(ViewIds.occupation).text = userData?.occupation
        findViewById<AppCompatTextView>(ViewIds.email).text = userData?.email
        findViewById<AppCompatTextView>(ViewIds.phone).text = userData?.getFormattedPhone()
        findViewById<AppCompatTextView>(ViewIds.address).text = userData?.getAddressLine()
    }

    private fun onBackClick(view: View) {
        sendClickButtonEvent(view, "close")
        finish()
    }

    private fun onContinueClick(view: View) {
        sendClickButtonEvent(view)
        // Navigation happens only once refreshUser invokes its callback.
        refreshUser {
            navigateTo(BNPLSuccess::class.java)
        }
    }

    private fun onFieldEditClick(labelView: View?, valueView: View?, editView: View) {
        // The label's displayed text selects the dialog, so only a row whose label equals the
        // localized address string opens the address dialog.
        val label = (labelView as? AppCompatTextView)?.text?.toString()
        if (label == getString(StringIds.address)) {
            val name = label 
            BnplAddressEditDialog.create(this)
                .withData(userData) {
                    Toasts.build(this, "$name foi atualizado").show()
                    this@BNPLUserDataOverviewActivity.userData = it
                    bindUserData()
                }.showDialog()
            return
        }

        // The generic dialog receives the label, the value currently shown in the row and the full
        // userData.
        BnplEditDialog.create(this).setup(
            label,
            (valueView as? AppCompatTextView)?.text?.toString(),
            userData
        ) {
            Toasts.build(this, "$label foi atualizado").show()
            this.userData = it
            bindUserData()
        }.showDialog()
    }
}
