package app.alerts;

import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO;
import java.util.List;

/**
 * Display contract for the alerts list: loading, content, empty and error states, and the
 * reached and created sections.
 */
public interface AlertsView {

    void showServerError();

    void showCreatedAlerts(List<UserAlertDTO.AlertContentDTO> products);

    void showCreatedSection();

    void showReachedSection();

    void showReachedAlerts(List<UserAlertDTO.AlertContentDTO> products);

    void showContent();

    void showEmptyState();

    void hideCreatedSection();

    void showSaveError();

    void showLoading();

    void hideReachedSection();

    boolean isClosing();
}
