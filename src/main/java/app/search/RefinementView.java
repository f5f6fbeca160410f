package app.search;

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO;

/**
 * Methods take a single RefinementDTO; clear() empties what is shown.
 */
public interface RefinementView {

    void clear();

    void showRefinement(RefinementDTO refinement);

    void setTitle(String title);
}
