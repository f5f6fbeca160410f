package app.feed;

/**
 * Paging of the home feed: start again from the first page, or load the next one.
 */
public interface ResultCallback {
    void loadFromScratch();

    void loadNextPage();
}
