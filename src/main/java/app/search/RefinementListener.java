package app.search;

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.DorleRexDTO;

/**
 * Gets three outcomes: dismissal, a single selection, or clearing everything.
 */
public interface RefinementListener {
    void onDismissed();

    void onRefinementSelected(DorleRexDTO refinement);

    void onCleared();
}
