/*
 * Binds each PublicationHero to a rounded, tinted card in a horizontal carousel and sends taps to
 * BannerNavigator. onBindViewHolder sets the background, image and click listener for a row.
 * onBannerClick sends the home analytics event only when the screen is "home", then opens the
 * banner with the row's progress view. The list is kept as given, so its size is what getItemCount
 * returns.
 */
package app.home.hero

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.image.ImageLoader
import app.resources12.R
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationHero
import kotlinx.android.synthetic.main.home_hero_carousel_item_tall.view.*
import product.holders.ItemViewHolder

class HeroBannerAdapter(
    private val banners: List<PublicationHero>,
    private val activity: Activity,
    private val screenName: String?
) : RecyclerView.Adapter<ItemViewHolder>() {


    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        val item = banners[position]
        holder.itemView.run {
            GradientDrawable().run {
                cornerRadius = 4f
                // A color that is blank, or is not seven characters long, leaves the drawable with
                // no fill color.
                if (!FormatUtils.instance.isBlank(item.color)) {
                    val color = item.color
                    // Only full #RRGGBB colors are applied
                    if (color != null && color.length == 7) {
                        setColor(Color.parseColor(item.color))
                    }
                }
                home_banner.setBackground(this)
            }
            ImageLoader.loadImage(activity, item.mobileImage?.url, home_banner_image)
            // A recycled holder may still carry the previous row's listener, so it is cleared
            // before the null-deeplink early return, and rows without a deeplink then ignore taps.
            home_banner_image.setOnClickListener(null)
            if (item.deeplinkUrl == null) return
            home_banner_image.setOnClickListener {
                // Inside run, this is the row's itemView, and onBannerClick passes its progress
                // view on to BannerNavigator.
                onBannerClick(item, position, this, it)

            }
        }
    }

    private fun onBannerClick(item: PublicationHero, position: Int, itemView: View, view: View) {
        AnalyticsHelper.instance.home.apply {
            if ("home" == screenName) {
                AnalyticsHelper.instance.sendEvent(
                    banner(item.deeplinkUrl, position),
                    view.context
                )
            }
        }

        BannerNavigator.openBanner(
            activity, banners[position], screenName,
            itemView.home_banner_progress
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.home_hero_carousel_item_tall, parent, false)
    )

    override fun getItemCount() = banners.size
}
