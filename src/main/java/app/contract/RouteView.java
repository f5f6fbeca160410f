package app.contract;

import android.net.Uri;

import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO;
import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification;

import java.util.List;

/**
 * The notification inbox tabs as app.route.RoutePresenter drives them: loading, the stored list,
 * and the route opened for a tapped notification.
 */
public interface RouteView {
    void registerNotificationReceiver();

    void unregisterNotificationReceiver();

    void showLoading();

    void hideLoading();

    void showContentLoading();

    void hideContentLoading();

    void showNotifications(List<Notification> notifications);

    void showEmptyState();

    void openNotification(String name);

    void openRoute(Uri uri, RouteDTO route);

    Uri getPendingUri();

    void showServerError();

    void onError();

    boolean isFinishing();
}
