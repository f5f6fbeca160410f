/*
 * View contract an expert presenter drives: it shows or clears experts, their option and action
 * rows, messages and margins, and reports whether it is finishing.
 */
package app.expert;

import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO;

public interface ExpertPresenterView {

    void setExpert(ExpertDTO expertDTO);

    void showMessage(String message);

    void setMargins(int top, int left, int right, int bottom);

    void clearExperts();

    void showExpertOption(ExpertDTO experts, Integer imgIcon, String header);

    void showExpertAction(ExpertDTO experts, Integer phoneIcon, String chatIcon);

    boolean isFinishing();
}
