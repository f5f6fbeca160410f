package zoomkit.shared.analytics.screen;

/**
 * A screen that gives the name its screen views are tracked under.
 */
public interface ScreenNamed {
    String getScreenName();
}
