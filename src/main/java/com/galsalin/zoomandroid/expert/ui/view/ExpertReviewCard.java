/*
 * Fills or hides the specialist review section of a product screen. bindReview shows the review
 * only when the product has a summary and ConfigUtils does not disable expert reviews. In that
 * case it quotes the summary, either hides the author block or fills the author line and photo,
 * and then attaches an ExpertReviewClickListener; otherwise the whole section is hidden. The
 * constructor inflates the section layout into this frame, and lookups mix the card's own cache
 * with searches from the window's root view.
 */
package com.galsalin.zoomandroid.expert.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.util.ConfigUtils;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

import shared.common.text.format.FormatUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import l.q.e_2;

public final class ExpertReviewCard extends FrameLayout {

    /**
     * Memoises findViewById by id in a lazily built map; a null result is stored, but it is
     * searched for again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void bindReview(BaseNavigationDrawerActivity mActivity, final ProductApiBasicDTO productDTO) {
        Intrinsics.checkParameterIsNotNull(mActivity, "mActivity");
        // Unlike ExpertCard.bindExpert, a null product throws here, so callers must always pass
        // one.
        Intrinsics.checkParameterIsNotNull(productDTO, "productDTO");
        final String summary = productDTO.getExpertReviewSummary();
        // Both conditions must hold; either an empty summary or the config switch sends control to
        // the else branch, which hides the whole section.
        if (!FormatUtils.Companion.isEmpty(summary) && !ConfigUtils.isExpertReviewDisabled()) {
            View rootView = getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            final TextView summaryView = (TextView)rootView.findViewById(ViewIds.prod_tab_expert_summary);
            Intrinsics.checkExpressionValueIsNotNull(summaryView, "rootView.prod_tab_expert_summary");
            // The summary is wrapped in double quotes, so Great battery is shown as "Great
            // battery".
            summaryView.setText("\"" + summary + "\"");

            String authorName = productDTO.getReviewAuthorName();

            // the author block is only shown when the review has a non-blank author name
            if (authorName == null || e_2.a((CharSequence)authorName)) {
                // Only this lookup goes through the card's own cache; the others in this method
                // search from the window root.
                LinearLayout authorContent = (LinearLayout)this.findViewCached(ViewIds.specialist_author_content);
                Intrinsics.checkExpressionValueIsNotNull(authorContent, "specialist_author_content");
                authorContent.setVisibility(View.GONE);
            } else {
                // The date is formatted first so it can fill the second placeholder of the HTML
                // string, with the author name in the first.
                final String authorDate = FormatUtils.Companion.format(productDTO.getReviewDate());
                rootView = getRootView();
                Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
                final TextView authorInfo = (TextView)rootView.findViewById(ViewIds.prod_tab_expert_author_info);
                Intrinsics.checkExpressionValueIsNotNull(authorInfo, "rootView.prod_tab_expert_author_info");


                // The resource is parsed as HTML, so markup in it renders as styled text rather
                // than raw tags.
                authorInfo.setText( CollectionUtils.fromHtml(  mActivity.getString(R.string.created_by_x_in_y_html, productDTO.getReviewAuthorName(), authorDate) ));

                // The photo is loaded only while the host activity is not finishing, so no image
                // request starts for a screen that is closing.
                if (!mActivity.isFinishing()) {
                    final String photoURL = productDTO.getReviewAuthorPhotoUrl();
                    rootView = getRootView();
                    Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
                    ImageLoader.load(mActivity, photoURL, (ImageView)rootView.findViewById(ViewIds.specialist_picture));
                }
            }

            // The listener is attached whether or not the author block was shown.
            rootView = getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            ((ExpertReviewCard)rootView.findViewById(ViewIds.product_section_specialist_review)).setOnClickListener( new ExpertReviewClickListener(mActivity, productDTO) );
        } else {
            View rootView = getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            // Cast to ExpertReviewCard, so the view with this id must be of this type.
            FrameLayout reviewSection = (ExpertReviewCard)rootView.findViewById(ViewIds.product_section_specialist_review);
            Intrinsics.checkExpressionValueIsNotNull(reviewSection, "rootView.product_section_specialist_review");
            reviewSection.setVisibility(View.GONE);
        }
    }

    private HashMap viewCache;

    private void inflateLayout() {
        // Inflated without a parent and added as the frame's only child.
        View view =  View.inflate(this.getContext(), R.layout.activity_product_sections_specialist_reviews, null);
        this.addView(view);
    }

    /**
     * A null context or attribute set throws, so the card is built through XML inflation.
     */
    public ExpertReviewCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        this.inflateLayout();
    }
}
