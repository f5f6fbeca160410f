package app.format;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Starts true, so the first scroll-state change only clears it and loads nothing.
     */
    private boolean loading = true;
    private int visibleThreshold = 5;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // Loads once lastVisibleItem reaches totalItemCount - visibleThreshold, e.g. 20 and 5 give
        // 15; loading clears only once the item count has changed (a page came in, or the list
        // was reloaded shorter).
        if (!loading && lastVisibleItem >= totalItemCount - visibleThreshold ) {
            loading = true;
            // Pages start at 1, so the first load asks for page 2.
            currentPage++;

            onLoadMore(currentPage);
        } else if (totalItemCount != previousTotalItemCount) {
            previousTotalItemCount = totalItemCount;
            loading = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        onScrolledUpdate(recyclerView, dx, dy);
    }

    // Called with the next page number when the end of the list is near.
    public abstract void onLoadMore(int currentPage);

    public abstract void onScrolledUpdate(RecyclerView recyclerView, int dx, int dy);

    /*
     * Sets how many items before the end of the list trigger loading the next page.
     */
    public void setVisibleThreshold(int threshold) {
        this.visibleThreshold = threshold;
    }

}
