package unnamed;

/**
 * Model that represents the screen size
 */
public class ScreenSize extends ExpiringData {

    /**
     * Measured in pixels; the expiry comes from ExpiringData.
     */
    public Integer width;
    public Integer height;
}
