/*
 * Shows a carousel section of ranking cards. bindItems records the section name and lead channel,
 * sets the title and asks SearchAPI.fetchRankingList for the ranking's category ids, with this
 * fragment as the callback. onSuccess then rebuilds the content container with one card per
 * SerpResultDTO, each filled with numbered product rows, and onFailure hides the section. The
 * first RankingSection's type and isShowOrder decide the sort order and which widgets each row
 * shows, so rankingSection is set before the request is made.
 */
package app.ranking

import android.content.res.Resources
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import app.image.ImageLoader
import app.resources12.R
import app.routing.IntentNavigator
import app.ui.makeGone
import carousel4.CarouselFragment
import com.galsalin.zoomatoms.molecules.rating.RatingStars
import com.galsalin.zoomatoms.molecules.tags.TagsView
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.RankingSection
import com.galsalin.zoomnetwork.api.bff.zsearch.SearchAPI
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SerpResultDTO
import com.galsalin.zoomnetwork.api.tags.TagDTO
import com.galsalin.zoomnetwork.api.tags.TagType
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback

class RankingFragment : CarouselFragment<PublicationBody>(), ResponseCallback<List<SerpResultDTO>> {

    override fun getSectionTitle(): String = sectionName
    override fun getLayoutResId(): Int = R.layout.ranking_fragment

    /**
     * bindItems replaces this with "<id>-<title>"; a null body gives "null-null", because string
     * templates print null.
     */
    private var sectionName: String = "ranking"
    /**
     * The bound body's leadChannel, parsed with toInt on a product click, where non-numeric text
     * throws NumberFormatException.
     */
    private var categoryId: String? = null
    /**
     * The first element of the ranking list; it alone drives the sort and the row visibility for
     * every card.
     */
    private var rankingSection: RankingSection? = null

    override fun bindContent(data: PublicationBody) { bindItems(data) }
    override fun onLoading() { }
    /**
     * Returns early when the fragment has no view; clearing first makes a repeated response
     * replace the cards instead of appending, and null data leaves the container empty.
     */
    override fun onSuccess(data: List<SerpResultDTO>?) {
        val content = view?.findViewById<LinearLayoutCompat>(R.id.ranking_content) ?: return
        content.removeAllViews()
        data?.let {
            for (ranking in it) {
                content.addView(createRankingView(ranking))
            }
        }
    }
    /**
     * Any HTTP failure hides the whole section.
     */
    override fun onFailure(exception: HttpException) { view?.makeGone() }

    override fun bindItems(data: PublicationBody?) {
        this.sectionName = "${data?.id}-${data?.sectionHeader?.title}"
        bindPublication(data)
    }

    private fun bindPublication(data: PublicationBody?) {
        categoryId = data?.leadChannel
        // With no ranking list the section is hidden and no request is sent; otherwise requireView
        // throws if the fragment has no view at that moment.
        if (data?.ranking == null) view?.makeGone()
        else {
            requireView().findViewById<AppCompatTextView>(R.id.ranking_title).text = data.sectionHeader?.title
            loadRankingProducts(data.ranking)
        }
    }

    override fun onDestroyView() { super.onDestroyView() }

    private fun loadRankingProducts(ranking: List<RankingSection>?) {
        this.rankingSection = ranking?.firstOrNull()
        // Only the first section's type is checked, case-insensitively, so "Rating" sorts by
        // rating descending, and any other value, null included, sorts by relevance.
        val sort = if (rankingSection?.type?.lowercase() == "rating") SearchSortDTO.RATING_DESC else SearchSortDTO.RELEVANCE
        // Sections without a categoryId are dropped, and the remaining ids go in list order to a
        // single request, which is sent even when the list ends up empty.
        ranking?.filter { it.categoryId != null }?.map { it.categoryId ?: "" }?.let { SearchAPI.fetchRankingList(this, it, sort) }
    }

    private fun createRankingView(ranking: SerpResultDTO): View {
        val view = View.inflate(context, R.layout.ranking_item, null)
        // Each card is 70% of the device screen width, so a 1080 px screen gives 756 px, and it
        // fills the container's height.
        val params = LinearLayoutCompat.LayoutParams((Resources.getSystem().displayMetrics.widthPixels * 0.7).toInt(), LinearLayoutCompat.LayoutParams.MATCH_PARENT)
        params.setMargins(0, 0, ViewHelper.dpToPx(context, 32), 0)
        view.layoutParams = params

        // The title and rows are filled only when the first hit has a category name; otherwise the
        // card is still returned and added, but empty.
        ranking.serp?.hits?.firstOrNull()?.categoryName?.let { name ->
            view.findViewById<AppCompatTextView>(R.id.ranking_item_title).text = name
            // Positions are 1-based in hit order, so the third hit shows "#3".
            ranking.serp?.hits?.forEachIndexed { index, product ->
                view.findViewById<LinearLayoutCompat>(R.id.ranking_item_content).addView(createProductView(index + 1, product))
            }
        }
        return view
    }

    private fun createProductView(position: Int, product: SearchHitDTO): View {
        val productView = View.inflate(context, R.layout.ranking_product_item, null)
        val params = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, ViewHelper.dpToPx(context, 8))
        productView.layoutParams = params

        // With no section set, the layout's default visibilities stay in place.
        rankingSection?.let { section ->
            productView.findViewById<AppCompatTextView>(R.id.ranking_product_item_position).visibility =
                if (section.isShowOrder) View.VISIBLE else View.GONE
            // A rating type shows the star block and hides the placement tags; any other type does
            // the reverse.
            productView.findViewById<LinearLayout>(R.id.ranking_product_item_ranking_content).visibility =
                if (section.type?.lowercase() == "rating") View.VISIBLE else View.GONE
            productView.findViewById<TagsView>(R.id.ranking_product_item_ranking_placement).visibility =
                if (section.type?.lowercase() != "rating") View.VISIBLE else View.GONE
        }

        productView.findViewById<AppCompatTextView>(R.id.ranking_product_item_position).text = "#$position"
        productView.findViewById<AppCompatTextView>(R.id.ranking_product_item_name).text = product.name
        ImageLoader.loadImage(activity, product.image, productView.findViewById<AppCompatImageView>(R.id.ranking_product_item_img))
        // The rating text and stars are set even when their block is hidden.
        productView.findViewById<AppCompatTextView>(R.id.ranking_product_item_ranking_desc).text = "• ${product.rating} de 5"
        productView.findViewById<RatingStars>(R.id.ranking_product_item_ranking).setRating(product.rating)

        // Only positions 1 to 999 get a tag, so 5 gives "5º mais popular", while 0, negative
        // values and 1000 or more add no tag.
        product.ranking?.ranking?.let { rankingPosition ->
            if (rankingPosition in 1..999) {
                productView.findViewById<TagsView>(R.id.ranking_product_item_ranking_placement).addTag(TagDTO().apply {
                    label = "${rankingPosition}º mais popular"
                    family = TagType.RANKING
                }, null)
            }
        }

        productView.setOnClickListener { onProductClick(this@RankingFragment, product, it) }
        return productView
    }

    companion object {
        /**
         * Does nothing once the fragment has no context; otherwise it tracks the click with the
         * product name as label and opens the product page, with null sourceId or categoryId
         * passed on as null.
         */
        private fun onProductClick(fragment: RankingFragment, product: SearchHitDTO, view: View) {
            fragment.context?.let { c ->
                AnalyticsHelper.instance.trackEventWithLabel(c, fragment.screenName, "click_ranking", product.name)
                IntentNavigator.openProductPageFromSearch(c, product.sourceId?.toInt(), NetworkUtils.toJson(product), null, null, LeadSourceCaller.HOME.name, fragment.categoryId?.toInt())
            }
        }
    }
}
