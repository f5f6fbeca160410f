/*
 * Lists a product's comments in a RecyclerView and fetches them a page at a time with
 * CommentsLoadTask, an AsyncTask built with this fragment. The product comes from the host
 * activity's "product" extra in onAttach. onCreateView then picks the sort order, sets up the
 * adapter and scroll listener, and asks for the first page. loadComments gates every fetch: no
 * load may be in progress, comments must not be marked exhausted, and fewer items must be shown
 * than the product's comment count. onStop cancels any pending or running task and resets the
 * loading state.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galsalin.api.application.core.dto.ProductApiBasicDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.adapter.CommentsAdapter;
import app.format.EndlessScrollListener;
import com.galsalin.zoomandroid.util.ViewUtils;

public class ProductActivityComments extends Fragment {
    private ProductApiBasicDTO productDto;
    private String commentOrder;
    boolean loading;

    private RecyclerView commentsRecyclerView;
    LinearLayout progressBar;
    CommentsAdapter commentsAdapter;
    private CommentsLoadTask loadTask;
    String TAG = ProductActivityComments.class.getSimpleName();

    boolean commentsExhausted = false;
    private boolean pendingReload = false;

    private void setupAdapter() {
        commentsAdapter = new CommentsAdapter(getContext(), productDto);
        commentsRecyclerView.setAdapter(commentsAdapter);
        // The cast needs the RecyclerView to already have a LinearLayoutManager from its layout.
        // The page number is ignored, and the next offset is the number of items already in the
        // adapter.
        EndlessScrollListener scrollListener = new EndlessScrollListener((LinearLayoutManager) commentsRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page) {
                int offset = commentsAdapter.getItemCount();
                loadComments(offset);
            }

            @Override
            public void onScrolledUpdate(RecyclerView recyclerView, int dx, int dy) {
            }
        };
        scrollListener.setVisibleThreshold(3);
        commentsRecyclerView.addOnScrollListener(scrollListener);
    }

    private void loadComments(final int offset) {
        if ((commentsAdapter == null) || (productDto == null)) {
            return;
        }
        // Example: with a count of 25 and 20 items shown, a task starts at offset 20; once 25 are
        // shown, no further task starts.
        final int commentsCount = productDto.getCountOfComments();
        int countChild = commentsAdapter.getItemCount();
        Log.d(TAG, "commentsCount= " + commentsCount + " countChild= " + countChild);

        if (!loading && !commentsExhausted && (countChild < commentsCount)) {
            ViewUtils.showView(progressBar);
            loadTask = new CommentsLoadTask(this);
            // The task receives the product id, the offset and the order name, in that order.
            loadTask.execute(productDto.getProduct().getId(), offset, commentOrder);
        }
    }

    private void bindViews(View view) {
        commentsRecyclerView = (RecyclerView) view.findViewById(R.id.product_comments_recyclerview);
        progressBar = (LinearLayout) view.findViewById(R.id.product_comments_tab_progressBar);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        productDto = (ProductApiBasicDTO) getActivity().getIntent().getSerializableExtra("product");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_tab_comments, container, false);
        loading = false;

        if (productDto == null) {
            Log.e(getClass().getSimpleName(), "hacky getaway! results null");
        } else {
            // The order is the enum name of the product's comment order, or the default label
            // string when it has none.
            commentOrder = productDto.getCommentOrder() != null ?
                    productDto.getCommentOrder().name() : getString(R.string.default_sortorder_label);
            bindViews(view);
            setupAdapter();
            // The scroll listener loads only the pages after the first.
            loadComments(0);
        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadTask != null) {
            AsyncTask.Status status = loadTask.getStatus();
            if (status == AsyncTask.Status.RUNNING || status == AsyncTask.Status.PENDING) {
                loadTask.cancel(true);
            }
        }
        // Cleared so that a loadComments call after the fragment returns is not blocked by a
        // cancelled task.
        loading = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

}
