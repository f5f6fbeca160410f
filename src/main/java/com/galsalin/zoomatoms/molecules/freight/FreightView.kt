/*
 * Shows the user's saved address, or a prompt to set a zip code, beside a location icon, and opens
 * FreightDialog on tap so the user can change it. Construction inflates the layout, fills the
 * text, wires the click and applies colours, in that order. When the dialog's callback runs, it
 * calls refreshZipCode, which first fires the optional change listener and then rewrites the
 * address text from UserUtil. Colours come from the home toolbar colour in the stored app config;
 * a dark background switches the text to white and the icon to its dark tint.
 */
package com.galsalin.zoomatoms.molecules.freight

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomatoms.R
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.UserUtil
import app.format.AppUtils
import app.format.FormatUtils
import freight.FreightDialog

/**
 * Custom view responsável por redenrizar a view de frete.
 * É composta por um imagem com o ícone de localização e um textview com o CEP do usuário.
 *
 * Quando o usuário clica na view, é aberto o dialog de Frete, onde ele pode setar outro CEP.
 */
class FreightView(context: Context, attrs: AttributeSet?) : CustomView(context, attrs) {

    /**
     * Stays null until setOnZipChangedListener is called, so the refreshZipCode run during
     * construction fires nothing.
     */
    private var zipChangedListener: (() -> Unit)? = null

    init {
        init()
    }

    private fun init() {
        // The layout must be added first, because refreshZipCode and updateLocationColors look up
        // its child views by id.
        addView(inflate(context, R.layout.freight_view, null))

        refreshZipCode()

        rootView.setOnClickListener {
            // The dialog needs a fragment manager, so when the context is not an AppCompatActivity
            // the tap does nothing.
            val activity = context as? AppCompatActivity
            val manager = activity?.supportFragmentManager

            manager?.apply {
                // Run the callback to update zipcode
                FreightDialog().showWithCallback(this) {
                    refreshZipCode()
                }
            }
        }
        updateLocationColors()
    }

    fun setOnZipChangedListener(listener: () -> Unit) {
        zipChangedListener = listener
    }

    /**
     * Atualiza a cor da borda, fundo do container, input e cor do input, assim como a label
     * de frete com base na cor do toolbar definida no AppConfig
     */
    fun updateLocationColors() {
        // A null anywhere in this chain leaves the value null and falls through to the white
        // default styling.
        val toolbarColor = AppConfigStorage.getAppConfig()?.style?.homeToolbarColor

        // The light icon tint is applied first and is only replaced below when the toolbar colour
        // counts as dark.
        findViewById<AppCompatImageView>(R.id.location_icon)
            .setColorFilter(
                ContextCompat.getColor(context, R.color.freight_location_color),
                PorterDuff.Mode.SRC_IN
            )

        if (!toolbarColor.isNullOrEmpty()) {

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one lacking the leading '#'.
            val background = Color.parseColor(toolbarColor)

            findViewById<RelativeLayout>(R.id.location_input_container).setBackgroundColor(background)

            findViewById<View>(R.id.location_input_underline).setBackgroundColor(background)

            if (AppUtils.isDarkColor(background)) {
                findViewById<AppCompatTextView>(R.id.freight_address).apply {
                    setTextColor(Color.WHITE)
                }

                findViewById<AppCompatImageView>(R.id.location_icon)
                    .setColorFilter(
                        ContextCompat.getColor(context, R.color.freight_location_color_dark),
                        PorterDuff.Mode.SRC_IN
                    )
            } else {

                findViewById<AppCompatTextView>(R.id.freight_address).apply {
                    setTextColor(ContextCompat.getColor(context, R.color.neutral_low_dark))
                }
            }
        } else {

            findViewById<RelativeLayout>(R.id.location_input_container).setBackgroundColor(
                Color.WHITE
            )

            findViewById<View>(R.id.location_input_underline).setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.neutral_high_medium
                )
            )

            findViewById<AppCompatTextView>(R.id.freight_address).apply {
                setTextColor(ContextCompat.getColor(context, R.color.neutral_low_dark))
            }
        }
    }

    fun refreshZipCode() {
        // The listener runs before the text is updated, on every call, including each one made
        // from the dialog callback.
        zipChangedListener?.apply {
            invoke()
        }

        val formatUtils = FormatUtils
        val user = UserUtil

        // If any one of postal code, city or state is blank, the prompt is shown instead of a
        // partial address.
        if (formatUtils.isBlank(user.getPostalCode()) ||
            formatUtils.isBlank(user.getCity()) ||
            formatUtils.isBlank(user.getState())
        ) {
            rootView.findViewById<AppCompatTextView>(R.id.freight_address).apply {
                this.text = context.getString(R.string.freight_set_zipcode)
            }
        } else {
            rootView.findViewById<AppCompatTextView>(R.id.freight_address).apply {
                this.text = user.fullAddress
            }
        }
    }
}
