package app.search;

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO;

/**
 * Gets three outcomes: dismissal, a single selection, or clearing everything.
 */
public interface RefinementListener {
    void onDismissed();

    void onRefinementSelected(RefinementDTO refinement);

    void onCleared();
}
