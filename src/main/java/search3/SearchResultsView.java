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
    void showCategory(String error, int index);

    /**
     * Offset is a String here, while SearchPanel.selectHit takes an Integer offset.
     */
    void openLead(SearchHitDTO hit, String offset);

    /**
     * hits is a raw ArrayList, so its element type is not checked at compile time.
     */
    void showHits(String idx, SearchSortDTO sort, ArrayList hits, SerpResultDTO serpParams, Integer suggestion, String view, boolean noTracking);

    void openProduct(int delta, String drag, String feature, String tab, SearchHitDTO hit);

    void shareHit(SearchHitDTO hit);

    void showExpert(Integer index, String query, ExpertDTO location);

    boolean isFinishing();

    void trackEvent(String message, String recipient);

    void showError();
}
