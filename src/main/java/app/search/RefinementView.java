package app.search;

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO;

/**
 * The quick filter sheet as its presenter sees it (QuickFilterDialog): the refinement, its title, and closing the
 * sheet.
 */
public interface RefinementView {

    void dismissDialog();

    void showRefinement(RefinementDTO refinement);

    void setTitle(String title);
}
