/*
 * Adapts a ViewPager2 and its RecyclerView adapter to the dots indicator. The base attach casts
 * its untyped arguments to these types, so any other view fails with a ClassCastException.
 * ViewPager2Pager answers the indicator's queries from the view pager, ViewPager2PageForwarder
 * relays scroll progress, and ViewPager2AdapterObserver turns every kind of data change into the
 * single refresh callback.
 */
package app.dotsindicator.bind

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper

class ViewPager2DotsBinder : AdapterDotsBinder() {

    override fun getAdapter(attachable: Any): Any? {
        return getPagerAdapter(attachable as ViewPager2)
    }

    override fun observeAdapter(attachable: Any, adapter: Any, onChanged: () -> Unit) {
        observeAdapterChanges(attachable as ViewPager2, adapter as RecyclerView.Adapter<*>, onChanged)
    }

    override fun createPager(attachable: Any, adapter: Any): BaseDotsIndicator.Pager {
        return newPager(attachable as ViewPager2, adapter as RecyclerView.Adapter<*>)
    }

    /**
     * The adapter argument is not kept; the pager reads pager.adapter on each query, so after the
     * view pager's adapter is replaced its counts follow the new adapter.
     */
    open fun newPager(attachable: ViewPager2, adapter: RecyclerView.Adapter<*>): BaseDotsIndicator.Pager {
        return ViewPager2Pager(attachable)
    }

    open fun getPagerAdapter(attachable: ViewPager2): RecyclerView.Adapter<*>? {
        return attachable.adapter
    }

    open fun observeAdapterChanges(
            attachable: ViewPager2,
            adapter: RecyclerView.Adapter<*>,
            onChanged: () -> Unit
    ) {
        adapter.registerAdapterDataObserver(ViewPager2AdapterObserver(onChanged))
    }

    class ViewPager2Pager(private val pager: ViewPager2) : BaseDotsIndicator.Pager {

        /**
         * Holds only the latest callback registered by addOnPageChangeListener;
         * removeOnPageChangeListener unregisters that one and does nothing if none was added.
         */
        private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null

        override fun addOnPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
            pageChangeListener = ViewPager2PageForwarder(onPageChangeListenerHelper)
            pager.registerOnPageChangeCallback(pageChangeListener!!)
        }

        override fun setCurrentItem(position: Int, smoothScroll: Boolean) {
            pager.setCurrentItem(position, smoothScroll)
        }

        override val currentItem: Int get() {
            return pager.currentItem
        }

        override val count: Int get() {
            return pager.adapter?.itemCount ?: 0
        }

        /**
         * Requires an adapter, since the !! throws NullPointerException without one. isEmpty
         * instead returns false when no adapter is set, so the two are not simple opposites.
         */
        override val isNotEmpty: Boolean get() = pager.adapter!!.itemCount > 0

        override val isEmpty: Boolean get() = pager.adapter != null && pager.adapter!!.itemCount == 0

        override fun removeOnPageChangeListener() {
            pageChangeListener?.let { pager.unregisterOnPageChangeCallback(it) }
        }

        class ViewPager2PageForwarder(
                private val onPageChangeListenerHelper: OnPageChangeListenerHelper
        ) : ViewPager2.OnPageChangeCallback() {

            /**
             * Only scroll progress is forwarded, as position plus fractional offset (for example 2
             * and 0.5 halfway from page 2 to 3); the pixel offset is dropped, and page selection
             * and state changes keep the base class's empty behaviour.
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                onPageChangeListenerHelper.onPageScrolled(position, positionOffset)
            }
        }
    }

    class ViewPager2AdapterObserver(
            private val onChanged: () -> Unit
    ) : RecyclerView.AdapterDataObserver() {

        /**
         * Full and ranged changes all end in the same callback, so any insert, move, removal or
         * update triggers a dots refresh.
         */
        override fun onChanged() {
            super.onChanged()
            onChanged.invoke()
        }

        override fun onItemRangeChanged(position: Int, itemCount: Int) {
            super.onItemRangeChanged(position, itemCount)
            onChanged.invoke()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            onChanged.invoke()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            onChanged.invoke()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            onChanged.invoke()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            onChanged.invoke()
        }
    }
}
