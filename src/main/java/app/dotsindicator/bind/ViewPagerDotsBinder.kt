package app.dotsindicator.bind

import android.database.DataSetObserver
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper
import com.tbuonomo.viewpagerdotsindicator.f_2

/**
 * Every override casts attachable to ViewPager and the adapter to PagerAdapter. Any other type
 * throws ClassCastException.
 */
class ViewPagerDotsBinder : AdapterDotsBinder() {

    override fun getAdapter(attachable: Any): Any? {
        return getPagerAdapter(attachable as ViewPager)
    }

    override fun observeAdapter(attachable: Any, adapter: Any, onChanged: () -> Unit) {
        observeAdapterChanges(attachable as ViewPager, adapter as PagerAdapter, onChanged)
    }

    override fun createPager(attachable: Any, adapter: Any): BaseDotsIndicator.Pager {
        return newPager(attachable as ViewPager, adapter as PagerAdapter)
    }

    open fun newPager(attachable: ViewPager, adapter: PagerAdapter): BaseDotsIndicator.Pager {
        return ViewPagerPager(attachable)
    }

    open fun getPagerAdapter(attachable: ViewPager): PagerAdapter? {
        return attachable.adapter
    }

    open fun observeAdapterChanges(
            attachable: ViewPager,
            adapter: PagerAdapter,
            onChanged: () -> Unit
    ) {
        adapter.k(ViewPagerDataSetObserver(onChanged))
    }

    class ViewPagerPager(private val pager: ViewPager) : BaseDotsIndicator.Pager {

        /**
         * Kept so that c() hands the pager the same listener instance that d() created. It is null
         * until d() runs.
         */
        private var pageChangeListener: ViewPager.OnPageChangeListener? = null

        override fun d(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
            pageChangeListener = ViewPagerPageForwarder(onPageChangeListenerHelper)
            pager.c(pageChangeListener!!)
        }

        override fun a(position: Int, smoothScroll: Boolean) {
            pager.setCurrentItem(position, smoothScroll)
        }

        override fun b(): Int {
            return pager.currentItem
        }

        override fun getCount(): Int {
            // The adapter is read on each call, so a missing adapter gives a count of 0.
            return pager.adapter?.count ?: 0
        }

        override fun e(): Boolean = f_2.e(pager)

        override fun isEmpty(): Boolean = f_2.b(pager)

        override fun c() {
            pageChangeListener?.let { pager.I(it) }
        }

        class ViewPagerPageForwarder(
                private val onPageChangeListenerHelper: OnPageChangeListenerHelper
        ) : ViewPager.OnPageChangeListener {

            /**
             * Position plus fractional offset. For example, 1 and 0.25 is a quarter of the way
             * from page 1 to page 2.
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onPageChangeListenerHelper.b(position, positionOffset)
            }

            /**
             * Left empty because only scroll progress is forwarded.
             */
            override fun c(position: Int) {
            }

            override fun d(state: Int) {
            }
        }
    }

    /**
     * Only onChanged triggers a refresh. An onInvalidated notification does not.
     */
    class ViewPagerDataSetObserver(private val onChanged: () -> Unit) : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            onChanged.invoke()
        }
    }
}
