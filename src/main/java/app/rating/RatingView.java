/*
 * Screen contract for showing or hiding progress and displaying a star rating.
 */
package app.rating;

public interface RatingView {
    void showProgress();

    void hideProgress();

    void setRatingStars(Float rating);
}
