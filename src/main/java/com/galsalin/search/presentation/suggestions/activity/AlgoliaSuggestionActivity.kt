/*
 * Runs a search-suggestion screen. Typing strips tag-like markup, then fetches suggestions through
 * SearchClient and, when a remote flag allows, articles through SearchAPI. An empty query shows
 * the saved search history from SearchHistoryDAO instead. A tapped history entry, tapped
 * suggestion, submitted text or voice result all go through performSearch, which clears filters,
 * opens the result screen, stores the term and closes this screen. onResume opens the history
 * database and onPause closes it, so history reads and writes rely on that pairing.
 */
package com.galsalin.search.presentation.suggestions.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import search.ui.ArticleAdapter
import search.ui.HistoryAdapter
import search.ui.SuggestionAdapter
import analytics2.AnalyticsHelper
import app.format.AppUtils
import app.format.ViewHelper
import ids.ColorIds
import ids.LayoutIds
import app.ids5.StringIds
import app.routing.VersionCache
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.search.presentation.result.ui.activity.SearchResultActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.algolia.responsemodel.AlgoliaArticlesDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.SearchAPI
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.localstorage.search.SearchHistoryDAO
import com.galsalin.zoomnetwork.localstorage.search.entity.SearchHistory
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import com.galsalin.zoomnetwork.util.StyleUtil
import kotlinx.android.synthetic.main.activity_suggestion.*
import search2.SearchClient

class AlgoliaSuggestionActivity : BaseActivity() {
    private val screenName: String = "SearchSuggestion"
    /**
     * Text put back into the search box on resume. It is set by performSearch, by a request-123
     * result, or by the "last_query" extra.
     */
    private var lastQuery = ""
    /**
     * Despite its name, this caps the suggestion list when the query is empty; the history list
     * has no cap here.
     */
    private val historyLimit: Int = 20
    /**
     * Caps the suggestion list while the user has typed something.
     */
    private val suggestionLimit: Int = 3

    /**
     * Assigned in onCreate; the lazy adapters' callbacks use it for analytics, so it must be set
     * before they fire.
     */
    lateinit var mActivity: Activity
    /**
     * Built on first access, either in refreshHistory or by the clear-history button, from the
     * history rows present at that moment.
     */
    private val historyAdapter: HistoryAdapter by lazy {
        HistoryAdapter(SearchHistoryDAO.all, object : HistoryAdapter.HistoryListener {
            override fun onQueryClick(query: String) {
                AnalyticsHelper.trackEventWithLabel(mActivity, screenName, "history-search", query)
                performSearch(query)
            }

            // Removes the row from storage; when the adapter reports no items left, the whole
            // history section is hidden.
            override fun onItemRemoved(searchHistory: SearchHistory) {
                SearchHistoryDAO.deleteById(searchHistory.id)
                if (history_list.adapter?.itemCount!! <= 0) {
                    history_list.visibility = View.GONE
                    history_title.visibility = View.GONE
                    activity_suggestion_clear_search_history.visibility =
                        View.GONE
                }
            }
        })
    }
    /**
     * The first callback handles a suggestion tap: it logs two analytics events and searches. The
     * second only fills the box without submitting, which still triggers onQueryTextChange and a
     * new fetch.
     */
    private val suggestionAdapter: SuggestionAdapter by lazy {
        SuggestionAdapter({ suggestionName ->
            AnalyticsHelper.trackEventWithLabel(mActivity, screenName, "auto-complete-search", suggestionName)
            AnalyticsHelper.trackEventWithLabel(
                mActivity,
                mActivity.getString(StringIds.ga_category_search_box),
                mActivity.getString(StringIds.ga_event_action_click_autocomplete_search),
                ""
            )
            performSearch(suggestionName)
        }, { searchView.setQuery(it, false) })
    }

    override fun getScreenName() = screenName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_suggestion)
        mActivity = this

        var color = ContextCompat.getColor(this, ColorIds.app_toolbar_color)
        ViewHelper.setStatusBarColor(this, color)

        generic_search_back.setOnClickListener {
            finish()
        }

        // Open Keyboard
        searchView.requestFocus()
        // Applies the theme colour to the header, then tints its children with the configured home
        // toolbar colour, which may be absent if there is no config.
        StyleUtil.applyThemeColor(this, generic_search_header)
        ViewHelper.tintToolbarChildren(
            generic_search_header,
            AppConfigStorage.getAppConfig()?.style?.homeToolbarColor
        )


        // Removes anything from '<' to the next '>', so "<b>sofa</b>" becomes "sofa" before any
        // request is made.
        val htmlTagRegex = Regex("<[^>]*>")

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                // An empty box brings back history and the voice button and hides articles. A
                // non-empty box does the reverse, except that articles reappear only once
                // loadArticles gets results.
                if (query.isEmpty()) {
                    speach_button.visibility = View.VISIBLE
                    history_list.visibility = View.VISIBLE
                    history_title.visibility = View.VISIBLE
                    activity_suggestion_clear_search_history.visibility =
                        View.VISIBLE

                    //-- ExpertAdvice - article display & loading
                    articles_list.visibility = View.GONE
                    expert_tips_title.visibility = View.GONE


                    clear_text_button.visibility = View.GONE
                } else {
                    clear_text_button.visibility = View.VISIBLE
                    speach_button.visibility = View.GONE
                    history_list.visibility = View.GONE
                    history_title.visibility = View.GONE
                    activity_suggestion_clear_search_history.visibility =
                        View.GONE
                }
                // The same cleaned text feeds both suggestions and articles, so both requests see
                // identical input on every keystroke.
                val q2 = query.replace(htmlTagRegex, "")
                fetchSuggestions(q2)
                //-- ExpertAdvice - article loading
                loadArticles(q2)

                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                AnalyticsHelper.trackEventWithLabel(
                    mActivity, mActivity.getString(StringIds.ga_category_home),
                    mActivity.getString(StringIds.ga_event_action_click_conclude_search), query)
                // Submitting logs a conclude-search event and then leaves the screen through
                // performSearch.
                performSearch(query)
                return true
            }
        })


        speach_button.setOnClickListener {
            AppUtils.startVoiceSearch(this, getString(StringIds.txSearchPlaceHolder))
        }


        // Clear text button
        clear_text_button.setOnClickListener {
            // Setting an empty query re-enters onQueryTextChange with "", which restores the
            // history layout.
            searchView.setQuery("", false)
        }


        // Empties the adapter and deletes every stored row, then hides the history section until
        // the next refreshHistory.
        activity_suggestion_clear_search_history.setOnClickListener {
            historyAdapter.clear()
            SearchHistoryDAO.deleteAll()
            history_list.visibility = View.GONE
            history_title.visibility = View.GONE
            activity_suggestion_clear_search_history.visibility = View.GONE
        }

        // When the launcher adds this extra, voice input starts immediately on creation.
        if (intent.hasExtra("com.galsalin.zoomandroid.util.open.speach")) {
            AppUtils.startVoiceSearch(this, getString(StringIds.txSearchPlaceHolder))
        }
    }

    override fun onPause() {
        super.onPause()
        // Closing the database here pairs with openWritableDb in onResume; a failure to close is
        // swallowed.
        ViewHelper.hideKeyboard(this)
        try {
            SearchHistoryDAO.close()
        } catch (ignore: Exception) {
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // Voice Recognizer Intent
            100 -> {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    val result = intent
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    if (result != null) result[0]?.let { performSearch(it) }
                }
            }
            // For request 123, OK with a "query" extra restores that text, a cancel closes this
            // screen too, and result code 321 restarts voice input.
            123 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (intent != null && intent.hasExtra("query")) {
                            searchView
                                .setQuery(intent.getStringExtra("query"), false)
                            lastQuery = intent.getStringExtra("query")!!
                        }
                    }
                    Activity.RESULT_CANCELED -> finish()
                    321 -> AppUtils.startVoiceSearch(
                        this,
                        getString(StringIds.txSearchPlaceHolder)
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // With a "last_query" extra the history is not refreshed. Otherwise refreshHistory runs
        // and lastQuery keeps its previous value.
        if (intent.hasExtra("last_query")) {
            lastQuery = intent.getStringExtra("last_query") ?: ""
        } else refreshHistory()
        searchView.setQuery(lastQuery, false)
        // With an empty lastQuery this loads the general suggestions shown under the "more
        // searchable" title.
        fetchSuggestions(lastQuery)
        searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                ViewHelper.showKeyboard(this, view.findFocus())
            }
        }
        try {
            // Reopens storage for inserts and deletes after onPause closed it; errors are ignored.
            SearchHistoryDAO.openWritableDb()
        } catch (ignore: Exception) {
        }

    }

    /**
     * Opens the database itself because onResume calls this before its own openWritableDb.
     */
    private fun refreshHistory() {
        SearchHistoryDAO.openWritableDb()
        // With no stored rows, the section is hidden and the adapter is never attached.
        if (SearchHistoryDAO.all.size <= 0) {
            history_list.visibility = View.GONE
            history_title.visibility = View.GONE
            activity_suggestion_clear_search_history.visibility = View.GONE
            return
        }
        history_list.layoutManager = LinearLayoutManager(this)
        history_list.adapter = historyAdapter
    }

    /**
     * Shows the spinner, then hands the query to SearchClient with two callbacks. The first only
     * hides the spinner and, for a blank query, reveals history. The second receives the
     * suggestion list.
     */
    private fun fetchSuggestions(query: String?) {
        search_progress.visibility = View.VISIBLE
        SearchClient().loadSuggestions(query!!, {
            search_progress.visibility = View.GONE
            if (query.isNullOrBlank()) {
                history_list.visibility = View.VISIBLE
                history_title.visibility = View.VISIBLE
                activity_suggestion_clear_search_history.visibility =
                    View.VISIBLE
            }
        }, {
            search_progress.visibility = View.GONE
            suggestionAdapter.updateSuggestions(ArrayList(it), query)
            // An empty query gives a cap of 20 and the "more searchable" title. A query like "so"
            // gives a cap of 3 and the suggestion title, and hides history.
            if (query.isNullOrEmpty()) {
                suggestionAdapter.maxItems = historyLimit
                suggestion_title.text =
                    getString(StringIds.search_more_searchable)
            } else {
                suggestion_title.text = getString(StringIds.search_suggestion)
                suggestionAdapter.maxItems = suggestionLimit
                history_list.visibility = View.GONE
                history_title.visibility = View.GONE
                activity_suggestion_clear_search_history.visibility =
                    View.GONE
            }
            // The layout manager and adapter are reassigned on every result, even though the
            // adapter instance is the same one.
            suggestion_list.layoutManager = LinearLayoutManager(this)
            suggestion_list.adapter = suggestionAdapter
        })
    }

    private fun saveToHistory(query: String) {
        val searchHistory = SearchHistory()
        searchHistory.searchTerms = query
        // Also caches the term under "last_search_string" in VersionCache before inserting the
        // history row.
        VersionCache.put("last_search_string", searchHistory.searchTerms)
        SearchHistoryDAO.insertSearchHistory(searchHistory)
    }

    private fun performSearch(query: String) {
        // Clear previous filters and run a fresh search
        SearchFiltersHelper.clearAll()
        SearchResultActivity.LAUNCHER.start(this, query)
        saveToHistory(query)
        lastQuery = query
        searchView.setQuery(lastQuery, false)
        // Updating the box before finish keeps lastQuery and the visible text in step. This screen
        // then closes, leaving the result screen on top.
        finish()
    }

    //-- ExpertAdvice - article loading
    private fun loadArticles(query: String?) {
        // Articles are requested only for non-blank text with the remote flag
        // ENABLE_ARTICLES_SUGGESTION on; otherwise the section is hidden.
        if (!query.isNullOrBlank()
            && RemoteConfig.getInstance().getBoolean("ENABLE_ARTICLES_SUGGESTION"))
        {
            SearchAPI.search(query, SearchSourceDTO.SERP, callback = object : ResponseCallback<AlgoliaArticlesDTO> {
                override fun onSuccess(dto: AlgoliaArticlesDTO?) {
                    // A null response or missing hits changes nothing. Loading and failure are
                    // ignored, so previously shown articles stay visible.
                    dto?.hits?.let { displayArticles(it) }
                }
                override fun onLoading() { }
                override fun onFailure(exception: HttpException) { }
            })
        } else {
            articles_list.visibility = View.GONE
            expert_tips_title.visibility = View.GONE
        }
    }

    private fun displayArticles(articles: ArrayList<*>) {
        articles_list.visibility = View.VISIBLE
        expert_tips_title.visibility = View.VISIBLE
        articles_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The list is cast to article hits without a type check, relying on the response holding
        // only that type.
        articles_list.adapter = ArticleAdapter(this, screenName, articles as ArrayList<com.galsalin.zoomnetwork.api.algolia.responsemodel.ArticlesHitsDTO>)
    }
}
