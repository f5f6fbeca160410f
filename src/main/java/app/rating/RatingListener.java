/*
 * Callback that receives an updated rating together with its raw list of reviews.
 */
package app.rating;

import java.util.List;

public interface RatingListener {
    void onRatingsChanged(Float rating, List reviews);
}
