/*
 * Shows one product hit's characteristics in a bottom sheet and hands that hit to a presenter that
 * fills it. A caller gets an instance through Factory.create, which stores the host activity in a
 * weak reference in the companion. It then calls showCharacteristics with the hit, which keeps the
 * hit and shows the dialog on that activity's fragment manager. In onStart the stored hit goes to
 * the presenter, built with this dialog as its OfferViewCallback, and the overridden callback
 * methods fill the identified or not-identified block, load the image or dismiss. The activity
 * reference lives in the companion, so every instance shares it and the latest create call decides
 * where dialogs are shown.
 */
package characteristics.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import java.lang.ref.WeakReference
import app.image.ImageEffects
import app.image.ImageLoader
import app.product5.OfferViewCallback
import app.product5.ProductOffersCallback
import app.product5.ProductOffersPresenter
import app.res2.resources3.LayoutIds
import app.res2.ResourceIds
import app.ui.showView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO

class CharacteristicsDialog : BottomSheetDialogFragment(), OfferViewCallback {

    /**
     * Lazy, so the presenter is first built when onStart or the button click touches it, after the
     * view exists.
     */
    private val presenter: ProductOffersCallback by lazy { ProductOffersPresenter(this) }
    /**
     * Null until showCharacteristics runs, and passed to the presenter as it is, null included.
     */
    private var hits: ProductPageOffersDTO.ProductPageHitsDTO? = null

    companion object Factory {
        /**
         * Weak, so holding it here does not keep a finished activity in memory.
         */
        private var activity: WeakReference<AppCompatActivity>? = null

        fun create(activity: AppCompatActivity): CharacteristicsDialog {
            setActivity(activity)
            return CharacteristicsDialog()
        }

        private fun setActivity(activity: AppCompatActivity) {
            this.activity = WeakReference(activity)
        }
    }

    fun showCharacteristics(hits: ProductPageOffersDTO.ProductPageHitsDTO?) {
        this.hits = hits
        // If the reference was never set, has been cleared or points to a destroyed activity, the
        // chain stops at null and nothing is shown, though the hit is still stored.
        Factory.activity
            ?.get()
            ?.takeUnless { it.isDestroyed }
            ?.supportFragmentManager
            ?.let { show(it, "CharacteristicsDialog") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, app.res2.StyleRes.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false because the fragment attaches the returned view itself.
        return inflater.inflate(LayoutIds.dialog_characteristics, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window is set here because the dialog exists by onStart.
        dialog?.window?.setWindowAnimations(app.res2.StyleRes.DialogEnterAnimation)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Runs after the view is created, so callbacks that call requireView find it; the button
        // listener is set again on every start, replacing the previous one.
        presenter.onHitSelected(hits)
        bindUnderstandButton()
    }

    /**
     * Shows the identified block and appends a colon to the type, so "Size" becomes "Size:"; the
     * value is shown as given.
     */
    override fun setIdentified(type: String, value: String?) {
        requireView()
            .findViewById<LinearLayout>(ResourceIds.ll_characteristics_without_problems)
            .showView()

        requireView()
            .findViewById<TextView>(ResourceIds.tv_type_of_characteristics_identified)
            .text = "$type:"

        requireView()
            .findViewById<TextView>(ResourceIds.tv_value_of_characteristics_identified)
            .text = value
    }

    /**
     * Same as setIdentified but fills the not-identified block, so the presenter picks which block
     * appears.
     */
    override fun setNotIdentified(type: String, value: String?) {
        requireView()
            .findViewById<LinearLayout>(ResourceIds.ll_characteristics)
            .showView()

        requireView()
            .findViewById<TextView>(ResourceIds.tv_type_of_characteristics_not_identified)
            .text = "$type:"

        requireView()
            .findViewById<TextView>(ResourceIds.tv_value_of_characteristics_not_identified)
            .text = value
    }

    override fun setOfferImage(url: String?) {
        // Cleared to transparent first so an earlier image is not left showing while the new one
        // loads; the nullable view makes this a no-op when there is no view.
        view
            ?.findViewById<AppCompatImageView>(ResourceIds.iv_product_characteristics)
            ?.setImageResource(android.R.color.transparent)

        ImageLoader
            .loadImage(
                context,
                url,
                view?.findViewById<AppCompatImageView>(ResourceIds.iv_product_characteristics),
                0,
                false,
                false,
                object : ImageLoader.DrawableLoadedListener {
                    override fun onLoaded() {
                        // The effect is applied only while the fragment still has a context.
                        context?.let {
                            ImageEffects.applyEffect(
                                it,
                                requireView()
                                    .findViewById<AppCompatImageView>(ResourceIds.iv_product_characteristics)
                            )
                        }
                    }
                },
                false,
                false
            )
    }

    private fun bindUnderstandButton() {
        requireView()
            .findViewById<ButtonDS>(ResourceIds.bt_undestand_characteristics)
            .setOnClickListener { onUnderstandClicked(it) }
    }

    private fun onUnderstandClicked(view: View) {
        // The button only tells the presenter; closing the sheet comes back through onReset.
        presenter.onLoading()
    }

    override fun onReset() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
