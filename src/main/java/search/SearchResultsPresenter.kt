/*
 * Turns search input into queries and Algolia article results into view updates. submitQuery picks
 * one query text and remembers productName; results come back through onValue into
 * onArticlesLoaded. When the first result has no hits, dispatchQuery retries once with the full
 * product name, and later empty results show the empty view. searchPending starts true and
 * dispatchQuery clears it without any reset, so that retry happens at most once per presenter.
 */
package search

import app.format.Callback
import app.search2.NoOpResultCallback
import app.search2.SearchSource
import com.galsalin.zoomnetwork.api.algolia.responsemodel.AlgoliaArticlesDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO

class SearchResultsPresenter(private val view: SearchHitsView, private val viewSource: SearchSourceDTO, private val listener: SearchSource? = NoOpResultCallback()) : SearchListener, Callback {

    companion object {
        /**
         * Shared by all instances through the companion object; no code in this class reads it.
         */
        private var enabled = false

        fun isEnabled() = enabled

        fun setEnabled(isEnabled: Boolean) {
            enabled = isEnabled
        }
    }

    private var productName : String? = null
    private var searchPending:Boolean = true

    /**
     * Uses the full stored product name, not the two-word form submitQuery may have sent.
     */
    private fun dispatchQuery(){
        searchPending = false
        if (!productName.isNullOrEmpty()){
            listener?.search(productName,viewSource,this)
        }else {
            view.showEmpty()
        }
    }

    override fun submitQuery(searchTerm: String?, categoryName: String?, productName: String?) {
        this.productName = productName
        // Priority is searchTerm, then categoryName, then productName; if all are blank no search
        // is sent and the view is not updated.
        when {
            !searchTerm.isNullOrBlank() -> listener?.search(searchTerm,viewSource,this)
            !categoryName.isNullOrBlank() -> listener?.search(categoryName, viewSource,this)
            !productName.isNullOrBlank() -> {
                // Longer product names are cut down to their first two words
                val words = productName.split("""\s""".toRegex()).toTypedArray()
                // "Smart TV 50 pol" is sent as "Smart TV". The split is on single whitespace
                // characters, so a double space yields an empty word.
                if (words.size >= 2) {
                    listener?.search("${words[0]} ${words[1]}", viewSource, this)
                } else {
                    listener?.search(productName, viewSource, this)
                }
            }
        }
    }

    fun onArticlesLoaded(result: AlgoliaArticlesDTO?) {
        // A null result is ignored and the view is left as it was.
        if (result!=null){
            if (result.hits.isNullOrEmpty()){
                if (searchPending) {
                    dispatchQuery()
                }else{
                    view.showEmpty()
                }
            } else {
                view.showHits(result.hits!!)
            }
        }
    }

    override fun onLoading() {
    }

    override fun onValue(value: Any?) {
        // A non-null value of another type fails the cast with ClassCastException.
        onArticlesLoaded(value as AlgoliaArticlesDTO?)
    }

    override fun onMessage(message:String?) {
        view.showEmpty()
    }
}
