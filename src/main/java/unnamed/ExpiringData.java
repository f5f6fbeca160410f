package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Model that represents data with expiry
 */
public abstract class ExpiringData {

    public Date expiry;

    /**
     * Extends expiry by some minutes. Caution: resets the expiry to now plus minutes.
     * @param minutes the minutes to count from now
     */
    public void extendExpiry(int minutes) {
        // This replaces the expiry: calling it with 5 on data that expires in an hour leaves it
        // expiring in 5 minutes.
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MINUTE, minutes);
        this.expiry = expiry.getTime();
    }

    /**
     * Gives away if current data is already expired
     * @return true for expired
     */
    public boolean isExpired() {
        // Data without an expiry never expires.
        if (expiry == null) {
            return false;
        } else {
            return expiry.before(Calendar.getInstance().getTime());
        }
    }
}
