/*
 * A bottom sheet that shows a price, a label for one of five price levels, a matching graph image,
 * a period description and a dismiss button. The level travels in the fragment arguments. Price
 * and period sit in companion fields shared by all instances: setPriceInfo writes them, and
 * showDialog shows a fresh instance of the same level that reads them. onSaveInstanceState and
 * onCreate carry them through saved state. All views are filled in onStart, so the content is
 * rebuilt each time the dialog starts.
 */
package app.landanor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.format.FormatUtils
import app.res2.DrawableIds
import app.res2.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import app.resources3.StyleIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class PriceSuggestionDialog() : BottomSheetDialogFragment() {

    // The type is kept in the arguments, so the fragment manager can make the dialog again
    // (rotation, process restore) through the no-argument constructor.
    constructor(type: PriceLevel) : this() {
        arguments = Bundle().apply { putSerializable("type", type) }
    }

    /**
     * Read from the arguments on each access. requireArguments throws if the dialog was made
     * without the type constructor.
     */
    private val type: PriceLevel get() = requireArguments().getSerializable("type") as PriceLevel

    /**
     * price and period live in the companion and are shared by every instance. This is how
     * values set through setPriceInfo reach the fresh dialog that showDialog creates. The shown
     * dialog's saved state keeps them for a dialog made again after the process was restored.
     */
    companion object {
        @JvmStatic
        private var price: Double? = null

        @JvmStatic
        private var period: String? = null

        /**
         * Closes the given dialog. It is called from the dismiss button's listener set in onStart.
         */
        @JvmStatic
        private fun onDismissClicked(dialog: PriceSuggestionDialog, v: View) {
            dialog.dismiss()
        }
    }

    /**
     * In onStart, each level maps to a label phrase, a graph image and a balloon position.
     */
    enum class PriceLevel {
        HISTORY_PRICE,
        BEST_PRICE,
        GREAT_PRICE,
        GOOD_PRICE,
        BAD_PRICE
    }

    @Suppress("PrivatePropertyName")
    private val TAG = "javaClass"

    /**
     * Precondition: the view's layoutParams must be RelativeLayout.LayoutParams, or the cast
     * throws.
     */
    private fun toggleRule(v: View, rule: Int, add: Boolean) {
        val params = v.layoutParams as RelativeLayout.LayoutParams

        if (add)
            params.addRule(rule) else params.removeRule(rule)

        // Assigning the params back makes the view request layout, so the rule change takes
        // effect.
        v.layoutParams = params
    }

    /**
     * Because the fields are shared, this also changes what any open instance shows on its next
     * onStart.
     */
    fun setPriceInfo(price: Double?, period: String?) {
        Companion.price = price
        Companion.period = period
    }

    /**
     * This shows a new instance with the same type, not this one. It reads price and period
     * from the companion. With a null activity nothing is shown.
     */
    fun showDialog(activity: AppCompatActivity?) {

        // The new instance takes its type from this instance's arguments.
        if (activity != null) PriceSuggestionDialog(this.type).show(activity.supportFragmentManager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment only applies setStyle if it is called before the dialog is created, which
        // is why it happens here.
        setStyle(STYLE_NO_TITLE, StyleIds.DialogStyle)
        // On restore, the saved values overwrite whatever the companion holds at that moment.
        savedInstanceState?.let { setPriceInfo(it.getSerializable("price") as Double?, it.getString("period")) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The nullable Double is boxed and stored as a Serializable, so a null price is saved as
        // null.
        outState.putSerializable("price", price)
        outState.putString("period", period)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with no parent. The window's width and height are set in onStart instead.
        return inflater.inflate(LayoutIds.product_page_price_sugestion_info, null)
    }

    override fun onStart() {
        super.onStart()

        // The label starts with the currency-formatted price, and the level phrase is appended
        // after it.
        val label = StringBuilder(FormatUtils.instance.formatCurrencyDefault(price, null))
        // This default is overwritten in every branch below.
        var imageId: Int = DrawableIds.ic_price_suggestion_bad

        // The balloon text is aligned to the start for HISTORY and BEST, centred for GREAT and
        // GOOD, and aligned to the end for BAD.
        when (this.type) {
            PriceLevel.HISTORY_PRICE -> {
                label.append(" é um preço histórico")
                imageId = DrawableIds.ic_price_suggestion_best

                val v = requireView().findViewById<AppCompatTextView>(ResourceIds.product_overview_price_suggestion_balloon_text)

                toggleRule(v, RelativeLayout.ALIGN_PARENT_START, true)
            }
            PriceLevel.BEST_PRICE -> {
                label.append(" é um preço muito bom")
                imageId = DrawableIds.ic_price_suggestion_best

                val v = requireView().findViewById<AppCompatTextView>(ResourceIds.product_overview_price_suggestion_balloon_text)

                toggleRule(v, RelativeLayout.ALIGN_PARENT_START, true)
            }
            PriceLevel.GREAT_PRICE -> {
                label.append(" é um preço baixo")
                imageId = DrawableIds.ic_price_suggestion_great

                val v = requireView().findViewById<AppCompatTextView>(ResourceIds.product_overview_price_suggestion_balloon_text)

                toggleRule(v, RelativeLayout.CENTER_IN_PARENT, true)
            }
            PriceLevel.GOOD_PRICE -> {
                label.append(" é um preço bom")
                imageId = DrawableIds.ic_price_suggestion_good

                val v = requireView().findViewById<AppCompatTextView>(ResourceIds.product_overview_price_suggestion_balloon_text)

                toggleRule(v, RelativeLayout.CENTER_IN_PARENT, true)
            }
            PriceLevel.BAD_PRICE -> {
                label.append(" é um preço alto")
                imageId = DrawableIds.ic_price_suggestion_bad

                val v = requireView().findViewById<AppCompatTextView>(ResourceIds.product_overview_price_suggestion_balloon_text)

                toggleRule(v, RelativeLayout.ALIGN_PARENT_END, true)
            }
        }

        requireView().findViewById<AppCompatTextView>(ResourceIds.product_overview_price_suggestion_balloon_text).text = label
        requireView().findViewById<AppCompatImageView>(ResourceIds.product_overview_price_suggestion_graph).setImageResource(imageId)
        // The period is formatted into the description string. With no context the text is set to
        // null.
        requireView().findViewById<TextView>(ResourceIds.product_overview_price_suggestion_description).text = if (this.context != null) this.requireContext().getString(StringIds.prod_modular_price_suggestion_description, period) else null

        requireView().findViewById<ButtonDS>(ResourceIds.product_page_price_info_dismiss).setOnClickListener { v -> onDismissClicked(this, v) }

        // The window exists only after the dialog is created, so the animation and size are set
        // here and not in onCreate.
        dialog?.window?.setWindowAnimations(StyleIds.DialogEnterAnimation)
        // The sheet fills the width, and its height wraps the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
