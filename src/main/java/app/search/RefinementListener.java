package app.search;

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO;

/**
 * The quick filter sheet's presenter (QuickFilterPresenter): the refinement selected, drawn on start, and its
 * filter cleared.
 */
public interface RefinementListener {
    void clearFilter();

    void onRefinementSelected(RefinementDTO refinement);

    void render();
}
