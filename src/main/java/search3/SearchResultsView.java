/*
 * Every method except isFinishing returns void, so the view reports nothing back and the caller
 * owns the order of show and hide calls.
 */
package search3;

import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO;
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO;
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SerpResultDTO;
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO;

import java.util.ArrayList;

/**
 * Rendering side of search. It shows the content, progress, hits, empty and error states, and
 * opens products and leads.
 */
public interface SearchResultsView {
    void showContent();
    void hideProgress();
    void showNoResults();

    void showResults(SerpResultDTO result, SearchSortDTO sort, String source);
    void showSuggestion(String suggestion);

    void hideContent();

    void hideError();

    void showProgress();

    void showEmptyState();
    void hideEmptyState();

    void scrollResultsToTop();
    void setRefreshing(boolean refreshing);

    void showFilters();

    void showSortOptions();
    void hideSortOptions();

    void applySort(SearchSortDTO sort);

    void scrollToTop();
    /**
     * Takes a primitive int category id, unlike showExpert.
     */
    void showCategory(String categoryName, int categoryId);

    void openLead(SearchHitDTO hit, String query);

    /**
     * Hits arrive as a raw ArrayList, so element types go unchecked at compile time; categoryId is
     * a boxed Integer and may be null.
     */
    void showHits(String query, SearchSortDTO sort, ArrayList hits, SerpResultDTO serp, Integer categoryId, String categoryName, boolean firstPage);

    /**
     * productId is a primitive int and cannot be null, unlike the boxed category ids passed to
     * showHits and showExpert.
     */
    void openProduct(int productId, String query, String sessionId, String trackingId, SearchHitDTO hit);

    void shareHit(SearchHitDTO hit);

    void showExpert(Integer categoryId, String categoryName, ExpertDTO expert);

    boolean isFinishing();

    void trackEvent(String action, String label);

    void showError();
}
