/*
 * A chip that shows an HTML-formatted cashback title and, once setup receives a modality, flips
 * its arrow and opens a cashback dialog on tap. Without a modality, setup hides the chip and
 * attaches no click listener.
 */
package com.galsalin.zoomatoms.cashback.modality

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cashback.CashbackDialog
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomatoms.R
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import app.ui.makeGone
import app.format.fromHtml

class CashbackModalityChipView(
  context: Context,
  attrs: AttributeSet?,
) : CustomView(context, attrs) {

  init {
    inflateChip()
  }

  private fun inflateChip() {
    addView(inflate(context, R.layout.cashback_modality_chip, null))
  }

  fun setTitle(title: String?) {
    findViewById<TextView>(R.id.btn_chip_activate_cashback).text = title.fromHtml()
  }

  fun toggleArrow() {
    // Each call adds 180 degrees, so two calls restore the arrow; a tap and the dialog's dismiss
    // each call it once.
    findViewById<ImageView>(R.id.iv_arrow_chip).apply { rotation += 180F }
  }

  fun setup(
    cashbackModality: ProductPageOffersDTO.CashbackModality?,
    chipTitle: String?,
    isActivated: Boolean = false,
    onClick: (() -> Unit)? = null,
    onClickLead : () -> Unit,
  ) {
    cashbackModality?.run {
      setOnClickListener {
        onClick?.invoke()

        toggleArrow()

        // When activated, a tap only runs onClick and flips the arrow, with no dialog and no
        // dismiss to flip it back. The dialog also opens only when the context is an
        // AppCompatActivity.
        if (!isActivated) {
          (context as? AppCompatActivity)?.run {
            CashbackDialog.create(this@run).open(
              modality = cashbackModality,
              storeName = chipTitle,
              onDismissListener = { toggleArrow() },
              onClickLead = { onClickLead() }
            )
          }
        }
      }
    } ?: run { makeGone() }
  }
}
