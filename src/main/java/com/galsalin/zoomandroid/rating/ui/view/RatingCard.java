/*
 * Shows a product's aggregate rating as a tappable card. The constructor inflates the
 * review-section layout into the card, and bindProduct() later fills it from a product DTO. With
 * no reviews the section is hidden. Otherwise the section is shown with the rating as a rounded
 * percentage and five star images, and a tap opens the product's review screen through
 * ReviewClickListener. Every view lookup goes through getRootView(), so the ids are searched
 * across the whole window's view tree, not only inside this card.
 */
package com.galsalin.zoomandroid.rating.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;

import java.util.Collection;

public final class RatingCard extends FrameLayout {

    public RatingCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    private void inflateView() {
        // Inflated with no parent, then attached as a child of this card.
        View child = inflate(getContext(), R.layout.activity_product_sections_user_reviews, null);
        addView(child);
    }

    public final void bindProduct(BaseNavigationDrawerActivity mActivity, ProductApiBasicDTO productDTO) {
        double wholeRating;
        // An empty review list hides the section. productDTO itself must not be null, since it is
        // dereferenced first.
        if (CollectionUtils.isEmpty((Collection) productDTO.getReviews())) {
            View rootView = getRootView();
            ((FrameLayout) rootView.findViewById(ViewIds.product_section_user_review)).setVisibility(View.GONE);
        } else {
            View rootView2 = getRootView();
            FrameLayout frameLayout = (FrameLayout) rootView2.findViewById(ViewIds.product_section_user_review);
            frameLayout.setVisibility(View.VISIBLE);
            ProductApiDTO product = productDTO.getProduct();
            // If reviews exist but there is no product, this throws a NullPointerException rather
            // than binding a partial card.
            if (product != null) {
                wholeRating = product.getRating();
            } else {
                throw new NullPointerException();
            }
            // The rating is on a 0-5 scale; it is shown as a percentage
            double percentScale = (double) 100;
            double scaledRating = percentScale * wholeRating;
            double maxRating = (double) 5;
            // For example, a rating of 4.3 gives 430 / 5 = 86.0, shown as "86%". A rating of 3.47
            // gives 69.4, which rounds to 69.
            int percent = (int) Math.round(scaledRating / maxRating);
            View rootView3 = getRootView();
            TextView textView = (TextView) rootView3.findViewById(ViewIds.prod_tab_details_section_percent);
            textView.setText(String.valueOf(percent) + "%");
            View rootView4 = getRootView();
            ImageView imageView = (ImageView) rootView4.findViewById(ViewIds.prod_star_1);
            View rootView5 = getRootView();
            ImageView imageView2 = (ImageView) rootView5.findViewById(ViewIds.prod_star_2);
            View rootView6 = getRootView();
            ImageView imageView3 = (ImageView) rootView6.findViewById(ViewIds.prod_star_3);
            View rootView7 = getRootView();
            ImageView imageView4 = (ImageView) rootView7.findViewById(ViewIds.prod_star_4);
            View rootView8 = getRootView();
            // The raw 0-5 rating, not the percentage, is passed with the five star views in order.
            ViewUtils.setRatingStars(wholeRating, imageView, imageView2, imageView3, imageView4, (ImageView) rootView8.findViewById(ViewIds.prod_star_5));
            // The listener keeps the activity and this DTO, so a tap opens the review screen for
            // the product bound here.
            View rootView9 = getRootView();
            ((RatingCard) rootView9.findViewById(ViewIds.product_section_user_review)).setOnClickListener(new ReviewClickListener(mActivity, productDTO));
        }
    }
}
