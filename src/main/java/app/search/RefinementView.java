package app.search;

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.DorleRexDTO;

/**
 * Methods take a single DorleRexDTO; clear() empties what is shown.
 */
public interface RefinementView {

    void clear();

    void showRefinement(DorleRexDTO refinement);

    void setTitle(String title);
}
