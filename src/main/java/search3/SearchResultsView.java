package search3;

import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO;
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO;
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SerpResultDTO;
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO;

import java.util.ArrayList;

/**
 * Rendering side of search. It shows the loading, results, empty and error states, and opens
 * result pages, hits and experts.
 */
public interface SearchResultsView {
    void showLoading();
    void clearResults();
    void showNoResults();

    void showResults(SerpResultDTO result, SearchSortDTO sort, String source);
    void showSuggestion(String suggestion);

    void showRetry();

    void hideRetry();

    void hideLoading();

    void showEmptyState();
    void hideEmptyState();

    void hideRefreshing();
    void setRefreshing(boolean refreshing);

    void showFilters();

    void showSortOptions();
    void hideSortOptions();

    void applySort(SearchSortDTO sort);

    void scrollToTop();
    void showErrorAt(String error, int index);

    /**
     * Offset is a String here, while SearchPanel.selectHit takes an Integer offset.
     */
    void trackClick(SearchHitDTO hit, String offset);

    /**
     * hits is a raw ArrayList, so its element type is not checked at compile time.
     */
    void openResultPage(String idx, SearchSortDTO sort, ArrayList hits, SerpResultDTO serpParams, Integer suggestion, String view, boolean noTracking);

    void openHit(int delta, String drag, String feature, String tab, SearchHitDTO hit);

    void shareHit(SearchHitDTO hit);

    void openExpert(Integer index, String query, ExpertDTO location);

    boolean isFinishing();

    void showMessage(String message, String recipient);

    void dismissDialog();
}
