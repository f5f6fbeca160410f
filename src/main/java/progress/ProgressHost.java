package progress;

/**
 * A screen that shows a page's loading progress: the percentage as it comes, and the loading
 * state, ended when the page is done.
 */
public interface ProgressHost {
    void setProgress(int progress);

    void setLoading(boolean loading);
}
