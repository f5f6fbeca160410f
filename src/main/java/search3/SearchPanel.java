package search3;

import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO;
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO;
import com.galsalin.zoomnetwork.util.LeadSourceCaller;

/**
 * Search screen state that the results view reads and updates: query, lead sources, sort, conversational step and
 * the loading flag.
 */
public interface SearchPanel {
    String getQuery();

    String getSource();

    LeadSourceCaller getLeadSource();

    LeadSourceCaller getFallbackLeadSource();

    void setQuery(String query);

    void setSort(SearchSortDTO sort);

    void setConvSearchStep(Integer convSearchStep);
    int getCount();
    boolean isLoading();
    void setLoading(boolean loading);

    void selectHit(SearchHitDTO hit, Integer offset);
    void refresh();

    void reset();
}
