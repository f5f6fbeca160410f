/*
 * Hosts search screens in a single container, R.id.fragment_container. onCreate tracks the screen
 * and, on a fresh start, shows the alternate results for the query_start extra. Each of the three
 * show methods builds a fragment with its arguments and commits it into the container through a
 * fragment transaction. Only the large filter list is added to the back stack, so pressing back
 * undoes only that transaction. Companion.start launches the activity for a result.
 */
package com.galsalin.search.presentation.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.search.R;
import com.galsalin.search.presentation.alternate.ui.fragment.AlgoliaAlternateResultsFragment;
import com.galsalin.search.presentation.main.ui.fragment.AlgoliaLargeFilterListFragment;
import com.galsalin.search.presentation.main.ui.fragment.AlgoliaSearchResultFragment;

import java.util.HashMap;

/**
 * Hosts search fragments in R.id.fragment_container; a fresh onCreate starts with the alternate
 * results.
 */
public final class AlgoliaResultActivity extends AppCompatActivity {
    /**
     * The one static holder for start; its private constructor prevents any other instance.
     */
    public static final Companion Companion = new Companion();
    private final String screenName = "search-result";

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the query under query_start, the key onCreate reads. Request code 123 is the code
         * the caller receives back in onActivityResult.
         */
        public final void start(Activity activity, String query) {
            Intent intent = new Intent(activity, AlgoliaResultActivity.class);
            intent.putExtra("query_start", query);
            activity.startActivityForResult(intent, 123);
        }
    }

    /**
     * The argument key matches the one in onCreate. Unlike showLargeFilterList, this transaction
     * is not added to the back stack.
     */
    public final void showSearchResults(String startQuery) {
        Fragment algoliaSearchResultFragment = new AlgoliaSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query_start", startQuery);
        algoliaSearchResultFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().a();
        transaction.b(R.id.fragment_container, algoliaSearchResultFragment);
        transaction.b();
    }

    /**
     * The keys come from the fragment's Companion so writer and reader agree. The filter map
     * travels as a Serializable.
     */
    public final void showLargeFilterList(String startQuery, String section, HashMap<String, Integer> selectedFilter) {
        Fragment largeFilterListFragment = new AlgoliaLargeFilterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AlgoliaLargeFilterListFragment.Companion.getStartQueryKey(), startQuery);
        bundle.putString(AlgoliaLargeFilterListFragment.Companion.getSectionKey(), section);
        bundle.putSerializable(AlgoliaLargeFilterListFragment.Companion.getSelectedFilterKey(), selectedFilter);
        largeFilterListFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().a();
        fragmentTransaction.b(R.id.fragment_container, largeFilterListFragment);
        // With this entry, pressing back undoes this transaction and returns to the fragment shown
        // before.
        fragmentTransaction.addToBackStack("AlgoliaLargeFilterListFragment");
        fragmentTransaction.b();
    }

    /**
     * Built the same way as showSearchResults but with the alternate results fragment; onCreate
     * uses it for the first screen.
     */
    public final void showAlternateResults(String startQuery) {
        Fragment algoliaAlternateResultsFragment = new AlgoliaAlternateResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query_start", startQuery);
        algoliaAlternateResultsFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().a();
        transaction.b(R.id.fragment_container, algoliaAlternateResultsFragment);
        transaction.b();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String queryStart;
        Bundle extras;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.algolia_result_activity);
        AnalyticsTracker.INSTANCE.trackScreen(this.screenName, this);
        Intent intent = getIntent();
        // A missing intent or missing extras gives a null query, which is still passed on to the
        // fragment.
        if (intent == null || (extras = intent.getExtras()) == null) {
            queryStart = null;
        } else {
            queryStart = extras.getString("query_start");
        }
        // Only on a fresh start; a restored activity keeps its restored fragments.
        if (savedInstanceState == null) {
            showAlternateResults(queryStart);
        }
    }

    /**
     * Returns the fixed name "search-result" that onCreate tracks.
     */
    public final String getScreenName() {
        return this.screenName;
    }
}
