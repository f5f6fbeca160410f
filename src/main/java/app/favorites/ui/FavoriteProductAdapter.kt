/*
 * Shows each saved favorite product as a list row. It fills the name, image, store count and alert
 * icons from the item, then asks the price service for the current list price and adjusts the row
 * when the answer arrives. A click on the remove button slides the row out; after the animation's
 * duration the repository is asked to drop the favorite, and only its success callback takes the
 * item out of the adapter and reports the new count to the listener. Price callbacks write
 * straight into the row view they were given and do nothing once the activity is finishing. Alert
 * state is read from UserAlertRepository both when a row is bound and when its alert button is
 * pressed.
 */
package app.favorites.ui

import analytics2.AnalyticsHelper
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.format.ViewHelper
import app.ids6.AnimRes
import app.ids6.LayoutRes
import app.ids6.StringRes
import app.ids6.ViewIds
import app.image.ImageLoader
import app.routing.IntentNavigator
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.price.PriceAPI
import com.galsalin.zoomnetwork.api.price.responsemodel.PriceDTO
import com.galsalin.zoomnetwork.api.user.responsemodel.UserFavoriteDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.favorite.AddFavoriteListener
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.util.ResponseCallback
import kotlinbase.IndexHolder
import toast.ToastHelper

/**
 * The layout passed to ArrayAdapter is not used by getView, which inflates its own row layout for
 * every position.
 */
class FavoriteProductAdapter(private val activity: BaseActivity, private val listener: ItemActionListener) :
        ArrayAdapter<UserFavoriteDTO.FavoriteContentDTO>(activity, android.R.layout.simple_list_item_1) {

    /**
     * Calls super.remove so that the overridden remove below is not re-entered, since it calls
     * back into this method. The listener gets the count after removal: 3 favorites become 2 and
     * listener.remove receives 2.
     */
    fun removeFavorite(dto: UserFavoriteDTO.FavoriteContentDTO?) {
        super.remove(dto)
        listener.remove(this@FavoriteProductAdapter.count)
    }

    /**
     * Every call inflates a fresh row and ignores convertView, so the price request started here
     * targets only this new view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val productRowHolder = IndexHolder()

        productRowHolder.view = inflater.inflate(LayoutRes.include_favorites_product, parent, false)
        // The !! requires position to lie inside the adapter's range.
        val favorite = getItem(position)!!

        // The price request starts before the rest of the row is filled. Its callback arrives
        // later and overrides the visibility of the price views and the store-count label set
        // below.
        loadPrice(productRowHolder.view, favorite, position)


        val url = favorite.productImageLink
        val img = productRowHolder.view.findViewById<View>(ViewIds.favorite_product_img) as ImageView

        // When the URL differs from the view's tag, the image is cleared to transparent first, so
        // nothing stale shows while ImageLoader fetches the new one.
        if (url != img.tag) {
            img.setImageResource(android.R.color.transparent)
            ImageLoader.loadImage(context, favorite.productImageLink,
                    productRowHolder.view.findViewById<View>(ViewIds.favorite_product_img) as ImageView)

        }

        val off = productRowHolder.view.findViewById<View>(ViewIds.alert_off_button) as ImageView
        val on = productRowHolder.view.findViewById<View>(ViewIds.alert_on_button) as ImageView

        // Both icons are hidden, then exactly one is shown from the repository's answer: the on
        // icon with an alert, otherwise the off icon. The price callback may later hide both.
        on.visibility = View.GONE
        off.visibility = View.GONE

        val hasAlert = UserAlertRepository.hasAlert(favorite.productId)

        on.visibility = if (hasAlert) View.VISIBLE else View.GONE
        off.visibility = if (!hasAlert) View.VISIBLE else View.GONE


        // The click hands onRemoveClick the item bound here, not whatever sits at this position
        // when the tap happens.
        productRowHolder.view.findViewById<View>(ViewIds.favorite_remove_button)!!.setOnClickListener { view -> onRemoveClick(this@FavoriteProductAdapter, productRowHolder, favorite, view) }
        (productRowHolder.view.findViewById<View>(ViewIds.favorite_product_name) as TextView).text = favorite.productName
        productRowHolder.view.findViewById<View>(ViewIds.favorite_prod_x_stores).visibility = View.VISIBLE
        // A store count of 0 or less hides the label but keeps its space, 1 uses the singular
        // string, and 5 is formatted into in_x_stores.
        if (favorite.stores <= 0) {
            productRowHolder.view.findViewById<View>(ViewIds.favorite_prod_x_stores).visibility = View.INVISIBLE
        } else if (favorite.stores == 1) {
            (productRowHolder.view.findViewById<View>(ViewIds.favorite_prod_x_stores) as TextView).text = context.getString(StringRes.in_1_store)
        } else {
            (productRowHolder.view.findViewById<View>(ViewIds.favorite_prod_x_stores) as TextView).text = context.getString(StringRes.in_x_stores, favorite.stores)
        }
        // The listener is told about every row as it is built, with its view and position.
        listener.onItemClick(productRowHolder.view, position)
        return productRowHolder.view
    }

    // Slides the row out, then drops it from the list and from the stored favorites
    private fun onRemoveClick(adapter: FavoriteProductAdapter, holder: IndexHolder, product: UserFavoriteDTO.FavoriteContentDTO, view: View) {
        val slideOutLeft = AnimationUtils.loadAnimation(adapter.context, AnimRes.slide_out_left)
        // These 500 ms also set the delay before deletion, since the postDelayed call below reads
        // this duration.
        slideOutLeft.duration = 500
        slideOutLeft.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // Clearing the click listener keeps a second tap during the slide from scheduling a second
        // delete for the same product.
        holder.view.findViewById<View>(ViewIds.favorite_remove_button)!!.setOnClickListener(null)
        holder.view.startAnimation(slideOutLeft)
        // Handler() binds to the looper of the click's thread, so deleteFavorite runs on that same
        // thread once the slide has had time to finish.
        Handler().postDelayed({ deleteFavorite(product) }, slideOutLeft.duration.toLong())
    }

    private fun deleteFavorite(product: UserFavoriteDTO.FavoriteContentDTO) {
        // The row leaves the list only when the repository reports success; on failure the list
        // is rebound so the row is shown again.
        FavoriteRepository.removeFavorite(product.productId, object : AddFavoriteListener {
            override fun onSuccess() {
                ToastHelper.show(activity, activity.getString(StringRes.product_removed), Toast.LENGTH_SHORT)
                // removeFavorite also reports the new count to the listener. On failure, the
                // rebind inflates fresh rows, so the slid-out row is drawn again.
                removeFavorite(product)
                notifyDataSetChanged()
            }

            override fun onFailure() {
                notifyDataSetChanged()
            }
        })
    }


    /**
     * The callbacks capture the view, item and position given here and update only that view.
     */
    private fun loadPrice(view: View, dto: UserFavoriteDTO.FavoriteContentDTO, position: Int) {
        PriceAPI.fetchPrice(dto.productId.toString(), object : ResponseCallback<PriceDTO> {
            override fun onSuccess(response: PriceDTO) {
                // Once the activity is finishing, the response leaves the row untouched.
                if (this@FavoriteProductAdapter.activity.isFinishing) {
                    return
                }

                // The list price is converted to a double and split across the whole-price and
                // cents text views.
                ViewHelper.splitIntoViews(response.listPrice.toDouble(),
                        view.findViewById<View>(ViewIds.favorite_product_price) as TextView,
                        view.findViewById<View>(ViewIds.favorite_product_price_cents) as TextView
                )

                // A price of 0 or less hides every price-related view and shows the unavailable
                // label in their place.
                if (response.listPrice <= 0.0f) {
                    view.findViewById<View>(ViewIds.favorite_prod_x_stores).visibility = View.INVISIBLE
                    view.findViewById<View>(ViewIds.favorite_product_price_from).visibility = View.INVISIBLE
                    view.findViewById<View>(ViewIds.favorite_product_price).visibility = View.INVISIBLE
                    view.findViewById<View>(ViewIds.favorite_product_price_cents).visibility = View.INVISIBLE
                    view.findViewById<View>(ViewIds.favorite_price_unavailable).visibility = View.VISIBLE

                } else {
                    view.findViewById<View>(ViewIds.favorite_prod_x_stores).visibility = View.VISIBLE
                    view.findViewById<View>(ViewIds.favorite_product_price_from).visibility = View.VISIBLE
                    view.findViewById<View>(ViewIds.favorite_product_price).visibility = View.VISIBLE
                    view.findViewById<View>(ViewIds.favorite_product_price_cents).visibility = View.VISIBLE
                    view.findViewById<View>(ViewIds.favorite_price_unavailable).visibility = View.GONE
                }

                // At a price of at most 1.0 (0.5 or 1.0, say) both alert icons are hidden. At 1.5
                // they stay as getView left them.
                if (response.listPrice <= 1.0f) {
                    val off = view.findViewById<View>(ViewIds.alert_off_button) as ImageView
                    val on = view.findViewById<View>(ViewIds.alert_on_button) as ImageView
                    on.visibility = View.GONE
                    off.visibility = View.GONE
                }

                // The alert state is read at click time, so an alert changed after binding is
                // reflected. A null price is passed to navigation as 0.0, while productId and
                // productName must be non-null.
                view.findViewById<View>(ViewIds.favorites_alert_button).setOnClickListener {
                    val hasAlert = UserAlertRepository.hasAlert(dto.productId)

                    IntentNavigator.openPriceHistory(this@FavoriteProductAdapter.context,
                            dto.productId!!, dto.productName!!, dto.price ?: 0.0, hasAlert)

                    // The event is sent after navigation has already happened. When dto.price is
                    // null, the !! throws inside the try, so the event is skipped and the
                    // exception is caught.
                    try {
                        AnalyticsHelper.sendEvent(
                                AnalyticsHelper.getFavorites().favorite(
                                        position,
                                        dto.price!!,
                                        AnalyticsHelper.favoritesPageTypeCompanion.saved,
                                        AnalyticsHelper.favoritesAreaCompanion.alert,
                                        dto.productName!!
                                ),
                                view.context)
                    } catch (e: Exception) {

                    }
                }

                // This runs after the price branches, so the store count alone decides this
                // label's final state. With 3 stores it shows even when the price was 0 or less.
                view.findViewById<View>(ViewIds.favorite_prod_x_stores).visibility = View.VISIBLE
                if (dto.stores <= 0) {
                    view.findViewById<View>(ViewIds.favorite_prod_x_stores).visibility = View.INVISIBLE
                } else if (dto.stores == 1) {
                    (view.findViewById<View>(ViewIds.favorite_prod_x_stores) as TextView).text = this@FavoriteProductAdapter.context.getString(StringRes.in_1_store)
                } else {
                    (view.findViewById<View>(ViewIds.favorite_prod_x_stores) as TextView).text = this@FavoriteProductAdapter.context.getString(StringRes.in_x_stores, dto.stores)
                }

            }

            // A failure hides the price views just as a zero price does, but leaves the alert
            // icons and the store text as getView set them.
            override fun onFailure(exception: HttpException) {
                if (this@FavoriteProductAdapter.activity.isFinishing) {
                    return
                }
                view.findViewById<View>(ViewIds.favorite_prod_x_stores).visibility = View.INVISIBLE
                view.findViewById<View>(ViewIds.favorite_product_price_from).visibility = View.INVISIBLE
                view.findViewById<View>(ViewIds.favorite_product_price).visibility = View.INVISIBLE
                view.findViewById<View>(ViewIds.favorite_product_price_cents).visibility = View.INVISIBLE
                view.findViewById<View>(ViewIds.favorite_price_unavailable).visibility = View.VISIBLE
            }

            // Loading makes no change to the row, whether or not the activity is finishing.
            override fun onLoading() {
                if (this@FavoriteProductAdapter.activity.isFinishing) {
                    return
                }
            }

        })
    }

    /**
     * Routes ArrayAdapter.remove calls through removeFavorite, so the listener also learns the new
     * count.
     */
    override fun remove(item: UserFavoriteDTO.FavoriteContentDTO?) {
        removeFavorite(item)
    }

}
