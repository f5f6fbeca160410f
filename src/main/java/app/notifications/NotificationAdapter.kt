/*
 * Binds a nullable list of Notification records to notification-center rows in a RecyclerView.
 * onBindViewHolder fills in the text, the unread marker, the images and the date.
 * onViewAttachedToWindow applies the image visibility rules again each time a row is attached. A
 * tap runs handleClick, which saves the opened flag, hides the marker, logs analytics and calls
 * the listener. A long press shows the link in a toast and then triggers the same tap path.
 */
package app.notifications

import analytics2.AnalyticsHelper
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.NotificationLayouts
import app.deeplink.ViewIds
import app.format.FormatUtils
import app.image.ImageLoader
import app.push.PushNotificationType
import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification
import com.galsalin.zoomnetwork.util.NotificationUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import product.holders.ItemViewHolder

class NotificationAdapter(
    private val context: Context,
    private val notifications: ArrayList<Notification>?,
    private val listener: OnItemClickListener?
) : RecyclerView.Adapter<ItemViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(notification: Notification)
    }

    /**
     * Reads the notification at the holder's current adapter position and repeats the image
     * visibility rules from onBindViewHolder.
     */
    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.adapterPosition
        notifications?.let { list ->
            val notification = list[position]
            val image = notification.productImageUrl
            val pushImage = notification.pushImageUrl

            // The push image shows only when a push image URL exists and the product image URL is
            // blank, so a product image always takes precedence.
            if (!FormatUtils.isBlank(pushImage) && FormatUtils.isBlank(image)) {
                holder.view.findViewById<ImageView>(ViewIds.push_image).visibility = View.VISIBLE
            } else {
                holder.view.findViewById<ImageView>(ViewIds.push_image).visibility = View.GONE
            }
            if (FormatUtils.isBlank(image)) {
                holder.view.findViewById<ImageView>(ViewIds.notification_prod_image).visibility = View.GONE
            } else {
                holder.view.findViewById<ImageView>(ViewIds.notification_prod_image).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns 0 for a null or empty list, which also keeps onBindViewHolder and its non-null
     * assertion from running when the list is null.
     */
    override fun getItemCount(): Int {
        return if (notifications.isNullOrEmpty()) 0 else notifications.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val view = holder.view
        val notification = notifications!![position]
        view.findViewById<LinearLayout>(ViewIds.notification_item)
            .setOnClickListener {
                handleClick(notification, view, it)
            }
        view.findViewById<LinearLayout>(ViewIds.notification_item)
            .setOnLongClickListener {
                handleLongClick(notification, view, it)
            }

        // A missing alert or title becomes an empty string, so a recycled row does not keep the
        // previous item's text.
        view.findViewById<TextView>(ViewIds.notification_alert).text = notification.alert ?: ""
        view.findViewById<TextView>(ViewIds.notification_title).text = notification.title ?: ""

        if (notification.isOpened) {
            view.findViewById<ImageView>(ViewIds.notification_status).visibility =
                View.GONE
        } else {
            view.findViewById<ImageView>(ViewIds.notification_status).visibility =
                View.VISIBLE
        }

        val imageUrl = notification.productImageUrl
        if (FormatUtils.isBlank(imageUrl)) {
            view.findViewById<ImageView>(ViewIds.notification_prod_image).visibility =
                View.GONE
        } else {
            view.findViewById<ImageView>(ViewIds.notification_prod_image).visibility =
                View.VISIBLE
            // Clearing to a transparent image before loading keeps a recycled row from briefly
            // showing another notification's picture.
            view.findViewById<ImageView>(ViewIds.notification_prod_image)
                .setImageResource(android.R.color.transparent)
            ImageLoader.loadImage(context, imageUrl, view.findViewById(ViewIds.notification_prod_image))
        }

        val date = Calendar.getInstance().timeInMillis

        // The creation timestamp in milliseconds is formatted as day/month/two-digit year, the
        // quoted literal text, then 24-hour time. Any formatting exception leaves the date text
        // empty.
        val after24Hours = Date(notification.creationTimeStamp)
        val oneDayAgo = TimeUnit.DAYS.toMillis(1)
        val twoDaysAgo = TimeUnit.DAYS.toMillis(2)
        var dateFormatted = ""
        try {
            dateFormatted = SimpleDateFormat("dd/MM/yy 'às' HH:mm", Locale.CANADA)
                .format(after24Hours)
        } catch (e: Exception) {
            // Leave date blank
        }

        view.findViewById<TextView>(ViewIds.notification_date).text = dateFormatted
        view.findViewById<TextView>(ViewIds.notification_date_photo).text = dateFormatted

        val image = notification.pushImageUrl
        // In the push-image layout, the image container and push image are shown and the plain
        // date view is hidden. Otherwise both image views are hidden and the plain date view is
        // shown. Both date views receive the same text.
        if (!FormatUtils.isBlank(image) && FormatUtils.isBlank(imageUrl)) {
            view.findViewById<LinearLayout>(ViewIds.notification_image_content).visibility = View.VISIBLE
            view.findViewById<ImageView>(ViewIds.push_image).visibility = View.VISIBLE
            view.findViewById<ImageView>(ViewIds.push_image)
                .setImageResource(android.R.color.transparent)
            ImageLoader.loadPlaceholder(context, image, view.findViewById(ViewIds.push_image), 3)

            view.findViewById<TextView>(ViewIds.notification_date).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(ViewIds.push_image).visibility = View.GONE
            view.findViewById<LinearLayout>(ViewIds.notification_image_content).visibility = View.GONE
            view.findViewById<TextView>(ViewIds.notification_date).visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(NotificationLayouts.item_notification_center, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Does nothing without a listener. It saves the opened flag, then hides the marker without
     * waiting for a rebind, then logs analytics, and finally calls the listener.
     */
    private fun handleClick(notification: Notification, view: View, it: View?) {
        if (listener != null) {
            NotificationUtil.updateOpened(context, true, notification)
            view.findViewById<ImageView>(ViewIds.notification_status).visibility = View.GONE

            // Analytics is sent only when the code maps to a known PushNotificationType and the
            // title is non-null. An unknown code skips logging but still reaches the listener.
            val type = PushNotificationType.fromCode(notification.notificationType)?.name
            val value = notification.title
            if (type != null && value != null) {
                AnalyticsHelper.notifications.notification(type, value)
            }

            listener.onItemClick(notification)
        }
    }

    /**
     * Shows the deeplink URL, falling back to uri, in a long toast. It then performs a click on
     * the row, and the result of that click is returned as the long-click consumed flag.
     */
    private fun handleLongClick(notification: Notification, view: View, it: View?): Boolean {
        val url = notification.deeplinkUrl ?: notification.uri ?: "null"
        Toast.makeText(it!!.context, url, Toast.LENGTH_LONG).show()
        return view.findViewById<LinearLayout>(ViewIds.notification_item).performClick()
    }
}
