/*
 * Adapts a classic ViewPager and its PagerAdapter to the dots indicator in the same way as the
 * ViewPager2 binder: the base attach casts its untyped arguments to these types, so another view
 * type fails with a ClassCastException. ViewPagerPager reads counts and position from the view
 * pager itself, ViewPagerPageForwarder passes scroll progress to the indicator's helper, and
 * ViewPagerDataSetObserver forwards adapter change notifications as the refresh callback.
 */
package app.dotsindicator.bind

import android.database.DataSetObserver
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper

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
        // Only onChanged is overridden, so onInvalidated notifications do not trigger a refresh.
        adapter.registerDataSetObserver(ViewPagerDataSetObserver(onChanged))
    }

    class ViewPagerPager(private val pager: ViewPager) : BaseDotsIndicator.Pager {

        /**
         * Keeps only the latest listener added; removing detaches just that one and does nothing
         * if none was added.
         */
        private var pageChangeListener: ViewPager.OnPageChangeListener? = null

        override fun addOnPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
            pageChangeListener = ViewPagerPageForwarder(onPageChangeListenerHelper)
            pager.addOnPageChangeListener(pageChangeListener!!)
        }

        override fun setCurrentItem(position: Int, smoothScroll: Boolean) {
            pager.setCurrentItem(position, smoothScroll)
        }

        override val currentItem: Int get() {
            return pager.currentItem
        }

        override val count: Int get() {
            return pager.adapter?.count ?: 0
        }

        /**
         * Throws NullPointerException when no adapter is set, while isEmpty then returns false.
         */
        override val isNotEmpty: Boolean get() = pager.adapter!!.count > 0

        override val isEmpty: Boolean get() = pager.adapter != null && pager.adapter!!.count == 0

        override fun removeOnPageChangeListener() {
            pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        }

        class ViewPagerPageForwarder(
                private val onPageChangeListenerHelper: OnPageChangeListenerHelper
        ) : ViewPager.OnPageChangeListener {

            /**
             * Forwards position and fractional offset only; the pixel offset is not used.
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onPageChangeListenerHelper.onPageScrolled(position, positionOffset)
            }

            /**
             * Required by the interface but ignored; only scroll progress reaches the indicator.
             */
            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
    }

    class ViewPagerDataSetObserver(private val onChanged: () -> Unit) : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            onChanged.invoke()
        }
    }
}
