/*
 * Shows carousel items in a swipeable pager with one media fragment per item. setItems swaps the
 * list and forces every page to be rebuilt from it.
 */
package carousel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.article.ArticleMediaFragment
import com.galsalin.zoomnetwork.sharedmodels.CarouselItemApiDTO

internal class CarouselPagerAdapter(
    fragmentManager: FragmentManager,
    list: List<CarouselItemApiDTO>,
    private val analyticsSource: String?,
    private val analyticsScreen: String?,
    private val analyticsTag: String?
) : FragmentStatePagerAdapter(fragmentManager) {

    private var items: List<CarouselItemApiDTO> = list

    override fun getItem(position: Int): Fragment {
        return ArticleMediaFragment.newInstance(items[position], analyticsSource, analyticsScreen, position, analyticsTag)
    }

    fun setItems(newList: List<CarouselItemApiDTO>) {
        this.items = newList
        notifyDataSetChanged()
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged recreate all pages, so no
     * fragment built from the old list survives setItems.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * A lone item fills the pager. With two or more items, each page takes 60% of the width, so
     * part of the next page shows.
     */
    override fun getPageWidth(position: Int): Float {
        return if (count == 1) 1f else 0.6f
    }
}
