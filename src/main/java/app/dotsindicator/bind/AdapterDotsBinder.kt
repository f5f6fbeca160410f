/*
 * Binds a dots indicator to a paging view through its adapter: subclasses supply how to read the
 * adapter, watch it for data changes and wrap the view as a pager, and attach runs those steps in
 * that order.
 */
package app.dotsindicator.bind

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator

abstract class AdapterDotsBinder {

    abstract fun getAdapter(attachable: Any): Any?

    abstract fun observeAdapter(attachable: Any, adapter: Any, onChanged: () -> Unit)

    abstract fun createPager(attachable: Any, adapter: Any): BaseDotsIndicator.Pager

    fun attach(baseDotsIndicator: BaseDotsIndicator, attachable: Any) {
        // A missing adapter fails at once, before any observer or pager is set.
        val adapter = getAdapter(attachable) ?: throw IllegalStateException(
            "Please set an adapter to the view pager (1 or 2) or the recycler before" +
                " initializing the dots indicator"
        )
        // Refresh the dots on the next frame whenever the adapter's data changes
        observeAdapter(attachable, adapter) {
            baseDotsIndicator.post { baseDotsIndicator.refreshDots() }
        }
        baseDotsIndicator.pager = createPager(attachable, adapter)
        baseDotsIndicator.refreshDots()
    }

}
