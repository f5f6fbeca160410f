/*
 * Lists the user's orders in a RecyclerView, binding each row's number, date, product name, status
 * and image, and opening an order's detail on click. onOrderClick uses selectedOrderId as a single
 * in-flight marker. It is set before OrdersAPI.getOrder and cleared in both the success and
 * failure callbacks. bindOrder reads it so the spinner stays on the loading row across rebinds.
 * addOrders and clearOrders change the shared list and refresh the whole data set; with a null
 * list they do nothing.
 */
package app.userorders

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.format.AppUtils
import app.format.FormatUtils
import app.image.ImageLoader
import app.resources5.R
import app.routing.IntentNavigator
import analytics2.AnalyticsHelper
import com.galsalin.userorders.ui.activity.UserOrderActivity
import com.galsalin.zoomnetwork.api.orders.OrdersAPI
import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedenumerations.OrderStatus
import com.galsalin.zoomnetwork.sharedmodels.OrderBasicDTO
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil

class UserOrdersAdapter(private val activity: Activity?, private val orders: MutableList<OrderBasicDTO>?) : RecyclerView.Adapter<UserOrdersAdapter.OrderViewHolder>() {
    /**
     * Order number whose detail is being fetched; null or blank means no request is in flight.
     */
    private var selectedOrderId: String? = null

    companion object {

        private val TAG = UserOrdersAdapter::class.java.simpleName

        /**
         * Opens an order's detail. Without a valid private token it sends the user to login
         * validation, or does nothing if there is no e-mail.
         */
        private fun onOrderClick(userOrdersAdapter: UserOrdersAdapter, order: OrderBasicDTO,
                                 holder: OrderViewHolder, v: View) {
            // Ignore clicks while another order is still loading
            if (!FormatUtils.isBlank(
                    userOrdersAdapter.selectedOrderId)) return

            // Checked before the selection is marked, so a login redirect leaves no order
            // selected; with no e-mail the click is ignored.
            if (!UserUtil.isPrivateTokenValid) {
                val email = UserUtil.email ?: return
                IntentNavigator.openLoginValidation(userOrdersAdapter.activity!!, email)
                return
            }

            // Marking before the request makes further clicks on any row return early until a
            // callback clears it.
            userOrdersAdapter.selectedOrderId = order.orderNumber

            AnalyticsHelper
                    .sendEvent(AnalyticsHelper.getMkpOrders().order(), userOrdersAdapter.activity)

            AnalyticsHelper
                    .trackEventWithValue(userOrdersAdapter.activity,
                            userOrdersAdapter.activity!!.getString(R.string.ga_zoom_base_category,
                                    userOrdersAdapter.activity.getString(R.string.ga_zoom_your_order_scr)),
                            userOrdersAdapter.activity.getString(R.string.ga_zoom_your_order_click_action),
                            order.statusInfo,
                            null)

            // The order number is expected to be non-null here.
            OrdersAPI.getOrder(order.orderNumber!!, object : ResponseCallback<OrderDTO> {
                override fun onSuccess(response: OrderDTO) {
                    // Both outcomes hide the spinner on the holder captured at click time and
                    // clear the selection so clicks work again.
                    holder.progressBar.visibility = View.GONE
                    userOrdersAdapter.selectedOrderId = null

                    // If the activity has lost window focus, the fetched order is dropped; the
                    // selection is already cleared.
                    if (!userOrdersAdapter.activity!!.hasWindowFocus()) return
                    UserOrderActivity.launch(userOrdersAdapter.activity, response)
                }

                override fun onFailure(e: HttpException) {
                    holder.progressBar.visibility = View.GONE
                    userOrdersAdapter.selectedOrderId = null
                }

                override fun onLoading() {
                    holder.progressBar.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * When the backing list is non-null, a null argument is not accepted.
     */
    fun addOrders(list: List<OrderBasicDTO>?) {
        if (orders != null) {
            orders.addAll(list!!)
            notifyDataSetChanged()
        }
    }

    fun clearOrders() {
        if (orders != null) {
            orders.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // Covers both a null and an empty list as zero rows.
        return if (AppUtils.isEmpty(orders)) 0 else orders!!.size
    }

    fun bindOrder(holder: OrderViewHolder, position: Int) {
        // With no list or activity the holder keeps whatever it showed before.
        orders ?: return
        activity ?: return

        val order = orders!![position] ?: return

        holder.orderNumber.text = activity.getString(R.string.order_number_x, order.orderNumber)
        holder.info.text = activity.getString(R.string.order_made_at_x, FormatUtils.formatDate(order.creationDate))
        holder.productName.text = order.offerName
        holder.statusText.text = order.statusInfo

        // Fallback text only when status info is blank and payment is approved; otherwise
        // statusInfo is shown as given.
        if (order.statusInfo.isNullOrBlank() && order.status === OrderStatus.ApprovedPayment)
            holder.statusText.text = activity.getString(R.string.user_order_confirmed_payment)


        // Color and icon visibility are reset on every bind because a recycled holder may still
        // carry the grey, hidden-icon state of a canceled or unavailable order.
        holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.user_order_text_color))
        holder.statusIcon.visibility = View.VISIBLE


        // Card is the default; billet and pix, matched by enum name string, replace it only for
        // ApprovedPayment and Processed, while New always uses the card icon.
        val statusIcon = R.drawable.ic_card_active
        var paymentIconToUse = statusIcon
        val paymentType = order.paymentType

        if (paymentType == PaymentMethodDTO.PaymentType.BILLET.name)
            paymentIconToUse = R.drawable.ic_billet_active
        else if (paymentType == PaymentMethodDTO.PaymentType.PIX.name)
            paymentIconToUse = R.drawable.ic_pix_active


        when (order.status) {
            OrderStatus.New -> holder.statusIcon.setImageResource(statusIcon)
            OrderStatus.Canceled -> {
                holder.statusIcon.visibility = View.GONE
                holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.light_grey_9b))
            }
            OrderStatus.ApprovedPayment -> holder.statusIcon.setImageResource(paymentIconToUse)
            OrderStatus.Processed -> holder.statusIcon.setImageResource(paymentIconToUse)
            OrderStatus.Shipped -> holder.statusIcon.setImageResource(R.drawable.ic_truck_active)
            OrderStatus.Delivered -> holder.statusIcon.setImageResource(R.drawable.ic_house_active)
            OrderStatus.Unavailable -> {
                holder.statusIcon.visibility = View.GONE
                holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.light_grey_9b))
            }
            else -> {}
        }

        // The image URL doubles as the shared-element transition name. The white oval placeholder
        // is set first so a recycled row doesn't show an old picture while loading. A blank URL
        // clears the name.
        if (!FormatUtils.isBlank(order.imageUrl)) {
            ViewCompat.setTransitionName(holder.productImage, order.imageUrl)
            holder.productImage.setImageResource(R.drawable.shape_oval_white)
            ImageLoader.loadImage(activity, order.imageUrl, holder.productImage)
        } else {
            ViewCompat.setTransitionName(holder.productImage, null)
            holder.productImage.setImageResource(R.drawable.shape_oval_white)
        }

        val fixedImageTransitionName = ViewCompat.getTransitionName(holder.productImage)

        val sceneTransitionAnimation = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                holder.productImage,
                fixedImageTransitionName ?: "")

        // Hidden by default and tinted white; made visible again only on the row whose order
        // number matches the in-flight selection.
        holder.progressBar.visibility = View.GONE
        holder.progressBar.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)

        if(FormatUtils.isBlank(selectedOrderId).not()) {
            if (selectedOrderId == order.orderNumber)
                holder.progressBar.visibility = View.VISIBLE
        }

        // The listener captures this bind's order and holder, which the fetch callbacks later
        // update.
        holder.container.setOnClickListener { v -> onOrderClick(this, order, holder, v) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_order_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        bindOrder(holder, position)
    }

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout = itemView.findViewById(R.id.your_orders_container)
        val orderNumber: TextView = itemView.findViewById(R.id.your_orders_number)
        val info: TextView = itemView.findViewById(R.id.your_orders_info)
        val productImage: ImageView = itemView.findViewById(R.id.your_orders_product_pic)
        val statusIcon: ImageView =  itemView.findViewById(R.id.your_orders_status_pic)
        val statusText: TextView = itemView.findViewById(R.id.your_orders_status)
        val productName: TextView = itemView.findViewById(R.id.your_orders_product_name)
        private val trackButton: RelativeLayout =  itemView.findViewById(R.id.your_orders_track_button)
        val progressBar: ProgressBar = itemView.findViewById(R.id.your_orders_list_progressBar)
    }
}
