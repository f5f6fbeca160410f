package app.alerts;

import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO;
import java.util.List;

/**
 * Display contract for the alerts list, covering loading, empty, retry and content states.
 */
public interface AlertsView {

    void hideErrorView2();

    void showAlerts(List<UserAlertDTO.AlertContentDTO> products);

    void showEmptyState();

    void hideEmptyState();

    void showFavorites(List<UserAlertDTO.AlertContentDTO> products);

    void showNoResults();

    void hideContent();

    void showRetry();

    void hideRetry();

    void showLoading();

    void onLoadComplete();

    boolean isEditing();
}
