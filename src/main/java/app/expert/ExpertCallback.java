/*
 * Callbacks for an expert being selected with an identifier, or acted on with a last price and
 * feedback.
 */
package app.expert;

import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO;

public interface ExpertCallback {
    void onExpertSelected(ExpertDTO expertDTO, String identifier);
    void onExpertAction(ExpertDTO expertDTO, Integer lastPrice, String feedback);
}
