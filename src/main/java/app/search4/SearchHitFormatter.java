package app.search4;

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO;

public interface SearchHitFormatter {

    String formatTitle(SearchHitDTO hit);

    /**
     * Returns a formatter that combines this one with next; implementations decide the order.
     */
    SearchHitFormatter chain(SearchHitFormatter next);
}
