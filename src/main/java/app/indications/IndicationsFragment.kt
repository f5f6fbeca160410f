/*
 * Builds the indications screen. On view creation it fills the sort options, hands them to the
 * sorter view, and attaches the lazily created adapter to a vertical list. Swipe refresh and a
 * separate loading layout are turned off, and the list's adapter is detached before the view is
 * torn down.
 */
package app.indications

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.ViewIds
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomatoms.molecules.sorter.SorterView
import model.pair.StringPair

class IndicationsFragment : BaseLoadingFragment() {

    /**
     * Created on first use and kept for the fragment's lifetime, so the same instance is
     * reattached when the view is recreated.
     */
    private val adapter by lazy {
        IndicationAdapter {
            // No-op
        }
    }
    private var sortOptions = mutableListOf<StringPair>()

    /**
     * Clearing first stops repeated view creation from duplicating entries. mapOf keeps insertion
     * order, so the sorter lists "all" first and "canceled" last.
     */
    private fun populateSortOptions() {
        sortOptions.clear()
        // Populate sort options from hardcoded map
        val options = mapOf(
            "all" to "Todos",
            "available" to "Disponível",
            "pending" to "Pendente",
            "waiting" to "Aguardando primeira compra",
            "canceled" to "Cancelado"
        )

        options.forEach {
            sortOptions.add(StringPair(it.key, it.value))
        }
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.mgm_indications_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, isFirstTime: Boolean) {
        // The options must be filled before setupSorter passes the list to the sorter.
        populateSortOptions()
        setupSorter()
        setupRecyclerView()
        setupEmptyState()
    }

    override fun setContentView(): Int {
        return LayoutIds.mgm_indications_fragment
    }

    override fun enableSwipeRefresh(): Boolean = false
    override fun setLoadingContentView(): Int? = null

    private fun setupSorter() {
        val sorter = requireView().findViewById<SorterView>(ViewIds.mgm_indications_sorter_view)
        sorter.setup(sortOptions, null) {
            // No-op
        }
    }

    private fun setupEmptyState() {
        // No-op
    }

    override fun onSwipeRefresh() {
        // No-op
    }

    override fun onErrorClickRetryLoading() {
        // No-op
    }

    override fun onDestroyView() {
        // Detaching lets the old view hierarchy be released while the fragment-scoped adapter
        // lives on.
        view?.findViewById<RecyclerView>(ViewIds.mgm_indications_recycler_view)?.adapter = null
        super.onDestroyView()
    }
}
