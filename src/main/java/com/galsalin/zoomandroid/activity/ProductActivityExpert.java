/*
 * Shows a product's expert review tab. onAttach reads the product and any previously loaded
 * article from the host activity's intent. onCreateView binds the summary, the author line and the
 * pros and cons lists. loadArticle reuses an article already stored in the intent extra
 * "article.intent.string"; otherwise it starts an ArticleLoadTask and writes the result back into
 * that extra, so later calls skip the request. onStop cancels an unfinished task, and showArticle
 * does nothing once the fragment is no longer added.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsalin.api.application.core.dto.ArticleApiDTO;
import com.galsalin.api.application.core.dto.ProductApiBasicDTO;
import com.galsalin.api.application.core.dto.ProductApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.task.ArticleLoadListener;
import com.galsalin.zoomandroid.task.ArticleLoadTask;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

public class ProductActivityExpert extends Fragment {

    private static final String TAG = ProductActivityExpert.class
            .getSimpleName();
    /**
     * Holds one inflated row per pro; prosView is the whole section, which is hidden when there
     * are no pros.
     */
    private LinearLayout prosLayout;
    private LinearLayout consLayout;
    private CustomTypeFaceTextView summaryView;
    private CustomTypeFaceTextView authorInfoView;
    private CustomTypeFaceTextView articleTitleView;
    private WebView articleWebView;
    private View articleContainer;
    private View prosView;
    private View consView;
    /**
     * Mirrors the "article.intent.string" intent extra; it is set in onAttach and again when a
     * load succeeds.
     */
    ArticleApiDTO article;
    private ArticleLoadTask articleTask;
    ProgressBar articleProgress;

    /**
     * Read from the "product" intent extra in onAttach; when it is null, onCreateView binds
     * nothing.
     */
    private ProductApiBasicDTO product;

    // add pros list items from expertPros array
    private void populatePros(LayoutInflater inflater) {

        // An empty pros list hides the entire section, header included, rather than showing an
        // empty box.
        if (CollectionUtils.isEmpty(product.getExpertPros())) {
            prosView.setVisibility(View.GONE);
        } else {
            // Clears rows already in the layout so that calling this again does not append
            // duplicates.
            prosLayout.removeAllViews();
            for (String prosItem : product.getExpertPros()) {
                addListItem(inflater, prosLayout, prosItem);
            }
        }
    }

    private void addListItem(LayoutInflater inflater, LinearLayout parent,
                             String prosItem) {
        // attachToRoot is false, so inflate returns the item TextView itself and the cast holds;
        // with true it would return the parent LinearLayout.
        TextView proTextView = (TextView) inflater.inflate(
                R.layout.include_product_expert_tab_proscons_item, parent,
                false);
        proTextView.setText(prosItem);
        parent.addView(proTextView);
    }

    // bind layouts
    private void bindViews(View rootView) {
        prosView = rootView.findViewById(R.id.product_tab_expert_pros);
        consView = rootView.findViewById(R.id.product_tab_expert_cons);
        summaryView = (CustomTypeFaceTextView) rootView
                .findViewById(R.id.prod_tab_expert_summary);
        authorInfoView = (CustomTypeFaceTextView) rootView
                .findViewById(R.id.prod_tab_expert_author_info);
        prosLayout = (LinearLayout) rootView
                .findViewById(R.id.product_tab_expert_pros_text);
        consLayout = (LinearLayout) rootView
                .findViewById(R.id.product_tab_expert_cons_text);
        articleTitleView = (CustomTypeFaceTextView) rootView
                .findViewById(R.id.prod_tab_expert_article_title);
        articleWebView = (WebView) rootView
                .findViewById(R.id.prod_tab_expert_article_webview);
        articleContainer = rootView
                .findViewById(R.id.prod_tab_expert_article_container);
        articleProgress = (ProgressBar) rootView.findViewById(R.id.prod_tab_expert_article_progress);
    }

    private void showArticle(ArticleApiDTO article) {
        // Load callbacks can arrive after the fragment is detached, when its views should no
        // longer be touched.
        if (!isAdded()) {
            return;
        }
        // The progress bar is hidden on both outcomes; a null article, for example after a failed
        // load, hides the whole article block.
        articleProgress.setVisibility(View.GONE);
        if (article == null) {
            articleContainer.setVisibility(View.GONE);
        } else {
            articleContainer.setVisibility(View.VISIBLE);
            articleTitleView.setText(article.getSubtitle());
            // make the html work
            WebSettings articleWebSettings = articleWebView.getSettings();
            // DOM storage, JavaScript and automatic image loading are enabled because the article
            // body is HTML rendered as-is.
            articleWebSettings.setDomStorageEnabled(true);
            articleWebSettings.setJavaScriptEnabled(true);
            articleWebSettings.setLoadsImagesAutomatically(true);

            String htmlText = article.getBody();

            // Wraps the body with zero margins and CSS that caps images at the WebView's width
            // while keeping their aspect ratio; "about:blank" is the history URL.
            articleWebView
                    .loadDataWithBaseURL(
                            "https:///android_asset/",
                            "<body style=\"margin: 0; padding: 0\">"
                                    + "<style>img{display: inline;height: auto;max-width: 100%;}</style>"
                                    + htmlText + "</body>", "text/html",
                            "utf-8", "about:blank");
        }
    }

    // bind article summary
    private void bindSummary() {
        summaryView.setText("\"" + product.getExpertSummary() + "\"");
    }

    // add cons list items from expertCons array
    private void populateCons(LayoutInflater inflater) {

        if (CollectionUtils.isEmpty(product.getExpertCons())) {
            consView.setVisibility(View.GONE);
        } else {
            consLayout.removeAllViews();
            for (String consItem : product.getExpertCons()) {
                addListItem(inflater, consLayout, consItem);
            }
        }
    }

    // bind author info
    private void bindAuthor() {
        // The review date is formatted first, then inserted with the author's name into the
        // created_by_x_in_y string resource.
        String dateReviewed = StringUtils.formatDate(product
                .getExpertDate());

        authorInfoView.setText(getActivity().getString(R.string.created_by_x_in_y,
                        product.getExpertAuthor(), dateReviewed
        ));
    }

    public void loadArticle() {
        Log.d(TAG, "will load Article");
        // The id of the nested full product DTO is what keys the article request.
        ProductApiDTO loadArticle = null;
        if (product != null) {
            loadArticle = product.getProduct();
        }
        if (loadArticle == null) {
            Log.e(TAG, "loadArticle was null");
            return;
        }

        Activity act = getActivity();
        if (act != null) {
            Intent i = act.getIntent();
            // A cached article short-circuits the request; onArticleLoaded below stores it under
            // the same key.
            if (i != null && i.hasExtra("article.intent.string")) {
                article = (ArticleApiDTO) i
                        .getSerializableExtra("article.intent.string");
                showArticle(article);
                return;
            }
        }

        articleTask = new ArticleLoadTask(loadArticle.getId(), getActivity(), new ArticleLoadListener() {
            @Override
            public void onLoadStarted() {
                if (articleProgress != null) {
                    articleProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onArticleLoaded(ArticleApiDTO article1) {
                article = article1;
                Activity act = getActivity();
                if (act != null) {
                    Intent i = act.getIntent();
                    if (i != null) {
                        // Storing the article in the activity intent lets a recreated fragment
                        // pick it up in onAttach or in this method without loading again.
                        i.putExtra("article.intent.string", article1);
                    }
                }
                showArticle(article1);
            }

            @Override
            public void onArticleLoadFailed(ArticleApiDTO article1, Exception baseException) {
                // On failure, whatever article the task passes is shown; null hides the article
                // container.
                showArticle(article1);
            }
        });
        articleTask.execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        // Both values come from the host activity's intent, so the fragment depends on the
        // activity starting with a "product" extra.
        product = (ProductApiBasicDTO) intent.getSerializableExtra("product");
        article = (ArticleApiDTO) intent
                .getSerializableExtra("article.intent.string");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_tab_expert, container,
                false);
        // get layout views
        bindViews(rootView);
        // Without a product, the inflated layout is returned with none of its fields bound.
        if (product == null) {
            Log.e(this.getClass().getSimpleName(),
                    "hacky getaway! results null");
        } else {
            bindSummary();
            bindAuthor();
            populatePros(inflater);
            populateCons(inflater);
        }
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only pending or running tasks are cancelled; cancel(true) may interrupt a load that is
        // in progress.
        if (articleTask != null
                && (articleTask.getStatus() == AsyncTask.Status.RUNNING || articleTask
                .getStatus() == AsyncTask.Status.PENDING)) {
            articleTask.cancel(true);
        }

    }


}
