/*
 * Base ListFragment that wraps subclass content in a shared status frame, drives a
 * LoadingPlaceholder and owns the content task. onCreateView inflates the frame and content and
 * records the signed-in user id in the activity intent. It then builds the placeholder, calls
 * setupContent, and only then asks createContentTask for a task. onResume compares the stored user
 * id with the session and asks for a new task when a tracked user has changed. onStop cancels an
 * unfinished task and leaves an intent flag, so the next resume rebuilds it. State passes between
 * callbacks through the activity's intent extras and the saved-state Bundle.
 */
package com.galsalin.zoomandroid.util;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.R;

/**
 * ListFragment that wraps its content in a placeholder (status) layout.
 * Used to simplify the implementation of placeholder management
 */
public abstract class ContentAwareListFragment extends ListFragment {
    @LayoutRes abstract protected int getContentLayoutId();
    @LayoutRes abstract protected Integer getStatusLayoutId();
    @LayoutRes abstract protected int getEmptyLayoutId();
    /**
     * Called from onCreateView, onResume and refreshContent; each call replaces contentTask, and
     * the subclass decides how the task is run.
     */
    abstract protected ContentLoadTask createContentTask(View root, ActivityStateHelper session, LayoutInflater inflater);
    abstract protected void setupContent(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState);

    /**
     * Built in onCreateView over the base frame, using the subclass status and empty layouts.
     */
    protected LoadingPlaceholder statusHandler;
    /**
     * Null until onCreateView; onStop and onResume read its AsyncTask status.
     */
    protected ContentLoadTask contentTask;

    /**
     * Rebuilds only when a task already exists, meaning after onCreateView; if the view is gone it
     * passes a null root.
     */
    public void refreshContent() {
        if (contentTask != null) {
            contentTask = createContentTask(
                    getView() != null ? getView().getRootView() : null,
                    new ActivityStateHelper(getActivity()),
                    getActivity().getLayoutInflater()
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout base = (FrameLayout) inflater.inflate(R.layout.list_fragment_base_status_handler, container, false);

        FrameLayout contentContainer = (FrameLayout) base.findViewById(R.id.list_fragment_main_content_frame);

        // Inflated with base as parent to get layout params but not attached, then added to the
        // inner content frame.
        View contentFragment = inflater.inflate(getContentLayoutId(), base, false);

        contentContainer.addView(contentFragment);
        ActivityStateHelper session = new ActivityStateHelper(getActivity());
        // After recreation, the user id saved in onSaveInstanceState goes back into the intent
        // (getInt gives 0 if it is absent); a fresh create stores the current user id.
        if(savedInstanceState != null) {
            getActivity().getIntent().putExtra(
                    "com.galsalin.zoomandroid.util.did.change.userid",
                    savedInstanceState.getInt("com.galsalin.zoomandroid.util.did.change.userid")
            );
        } else {
            getActivity().getIntent().putExtra(
                    "com.galsalin.zoomandroid.util.did.change.userid",
                    session.getUserId()
            );
        }

        statusHandler = new LoadingPlaceholder(
                getStatusLayoutId(),
                getEmptyLayoutId(),
                base
        );

        // setupContent runs before the task is created, so subclass views exist by then.
        setupContent(inflater, base, savedInstanceState);

        contentTask = createContentTask(
                base,
                session,
                getActivity().getLayoutInflater()
        );

        return base;
    }

    @Override
    public void onResume() {
        super.onResume();
        View rootView = null;

        if(getView() != null){
            rootView = getView().getRootView();
        }

        ActivityStateHelper session = new ActivityStateHelper(getActivity());

        // A tracked user change rebuilds the task. For example, a stored id of 5 with a session id
        // of 9 reloads; when the extra is missing the default -1 makes any real id differ.
        if (rootView != null && isUserChangeTracked() && session.getUserId() != getActivity().getIntent().getIntExtra("com.galsalin.zoomandroid.util.did.change.userid", -1)) {
            contentTask = createContentTask(
                    rootView,
                    session,
                    getActivity().getLayoutInflater()
            );
        } else if(getActivity().getIntent().hasExtra("contentAwareListFragment.did.exit.without.task.response")) {
            // The flag is set only in onStop and only when contentTask is non-null. It stays set
            // while the old task still runs uncancelled, so a later resume retries the reload.
            if(contentTask.getStatus() != AsyncTask.Status.RUNNING || contentTask.isCancelled()){
                contentTask = createContentTask(
                        rootView,
                        session,
                        getActivity().getLayoutInflater()
                );

                // The flag is cleared only after a replacement task exists, so one onStop leads to
                // at most one rebuild.
                getActivity().getIntent().removeExtra("contentAwareListFragment.did.exit.without.task.response");
            }
        }
    }

    /**
     * Boolean stating whether the fragment tracks user changing within the session
     * If true, the if the user changes the content task will be rebuild
     */
    protected abstract boolean isUserChangeTracked();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only tracking fragments record the id; the intent copy covers resumes without
        // recreation, and the Bundle copy covers recreation.
        if (isUserChangeTracked()) {
            ActivityStateHelper session = new ActivityStateHelper(getActivity());
            getActivity().getIntent().putExtra("com.galsalin.zoomandroid.util.did.change.userid", session.getUserId());
            outState.putInt("com.galsalin.zoomandroid.util.did.change.userid", session.getUserId());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (contentTask != null) {
            // Only PENDING or RUNNING tasks count; a FINISHED task is left alone and sets no flag.
            boolean didExitWithTask =
                    (
                            contentTask.getStatus() == AsyncTask.Status.RUNNING
                                    ||
                                    contentTask.getStatus() == AsyncTask.Status.PENDING
                    );

            if(didExitWithTask){
                // cancel(true) allows AsyncTask to interrupt the running background thread.
                contentTask.cancel(true);
                getActivity().getIntent().putExtra("contentAwareListFragment.did.exit.without.task.response", true);
            }
        }
    }
}
