/*
 * Shows the search filters of a category/product result as an expandable list inside a dialog that
 * is pinned to the top right of the screen. When the activity is ready, populateFilters reads the
 * serialized result from the fragment arguments and builds one group for the typed keywords,
 * followed by each returned filter that has options. Each option becomes a child row. Clicks,
 * searches and "clear all" are not handled here: they are passed to the host fragment found in
 * onAttach, which is expected to reload the results. setProgressVisibility lets that host show a
 * loading overlay, and group expand and collapse events go to analytics unless the static one-shot
 * suppressTracking flag is set.
 */
package com.galsalin.zoomandroid.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.core.dto.CatProdResultApiDTO;
import com.galsalin.api.application.core.dto.FilterDTO;
import com.galsalin.api.application.core.dto.FilterOptionDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.DialogFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CatProdFiltersDialog extends DialogFragment {

    /**
     * Static, so it is shared by every instance of the dialog. It holds the fragment currently in
     * R.id.container and is set only by onAttach(Activity); every later click and search is
     * delegated to it.
     */
    static FilterHostFragment catProdFragment;
    private ExpandableListView listView;
    private RelativeLayout progressLayout;
    /**
     * One-shot switch checked by trackFilterToggle: when true, the next expand or collapse event
     * is not tracked and the flag goes back to false.
     */
    public static boolean suppressTracking = false;

    /**
     * Single map key used for both the group maps and the child maps, and as the from-key for the
     * adapter's default text binding.
     */
    final String nameKey = "NAME";

    /**
     * Looks up the host by casting the activity to BaseNavigationDrawerActivity and the container
     * fragment to FilterHostFragment. If either cast fails, the exception is only reported and
     * catProdFragment keeps whatever value it had before.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            catProdFragment = (FilterHostFragment) ((BaseNavigationDrawerActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
        } catch (ClassCastException e) {
            CrashReporter.logException(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Inflates the filter layout without a parent and keeps references to the list and the
     * progress overlay for populateFilters and setProgressVisibility, then builds a title-less,
     * cancelable dialog around it.
     */
    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.fragment_cat_prod_filters,
                null, false);

        listView = (ExpandableListView) layout.findViewById(android.R.id.list);
        progressLayout = (RelativeLayout) layout.findViewById(R.id.cat_prod_filters_progress);

        ProgressBar progress = (ProgressBar) layout.findViewById(R.id.cat_prod_filters_progress_bar);
        // Tints the indeterminate spinner with a semi-transparent black color; the null check
        // allows layouts that have no progress bar.
        if (progress != null) {
            progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.black_opac_50_color), PorterDuff.Mode.SRC_ATOP);
        }

        final Dialog dialog = DialogFactory.create(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Set directly on the current attributes so that the copyFrom below carries the animation
        // into the new LayoutParams.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog is full height and 90% of the screen width, e.g. a 1080-pixel-wide screen
        // gives (1080 * 9) / 10 = 972 pixels, with integer division.
        lp.width = (ViewUtils.getScreenSize((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).x * 9) / 10;

        dialog.getWindow().setAttributes(lp);

        // Any touch that reaches the decor root view dismisses the dialog. Returning false leaves
        // the event unconsumed, and a failed dismiss is only logged.
        dialog.getWindow().getDecorView().getRootView().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "could not dimiss dialog " + dialog, e);
                }

                return false;
            }
        });

        return dialog;
    }

    /**
     * Reads the serialized result from the arguments under the fragment key and builds the list
     * with no expandLabel, so no group is opened at first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set the adapter
        CatProdResultApiDTO results = (CatProdResultApiDTO) getArguments().getSerializable("com.galsalin.zoomandroid.activity.catprod.fragment");
        populateFilters(getActivity().getApplicationContext(), null, results);
    }

    /**
     * Rebuilds groupData and childData from results, toggles the clear-all button, installs a new
     * adapter and listeners, and expands the group whose label equals expandLabel. A null result
     * returns before anything in the view is touched.
     */
    public void populateFilters(final Context applicationContext, final String expandLabel, CatProdResultApiDTO results) {
        //adding filters:
        if (results == null) {
            Log.e(getClass().getSimpleName(), "hacky getaway! results null");
            return;
        }

        // Becomes true when there is at least one keyword or at least one applied option; it
        // decides whether clear-all is shown.
        boolean hasFilter = false;

        String keywords = applicationContext.getString(R.string.keywords);

        final List<Map<String, ?>> groupData = new ArrayList<>();
        final List<List<Map<String, ?>>> childData = new ArrayList<>();
        // Position of the group to expand, or null. If several filters share expandLabel, the last
        // one wins.
        Integer groupOpen = null;
        List<FilterDTO> filters = new ArrayList<>();

        FilterDTO keywordsFilter = new FilterDTO();
        keywordsFilter.setLabel(keywords);
        keywordsFilter.setOptions(new ArrayList<FilterOptionDTO>());
        if (results.getQuery() != null) {
            // The delimiter string is a backslash and a pipe, so the query is split on either
            // character and empty tokens are skipped. For example, "tv|led" gives two keyword
            // options, "tv" and "led".
            StringTokenizer tokenizer = new StringTokenizer(results.getQuery(), "\\|");
            while (tokenizer.hasMoreTokens()) {
                String option = tokenizer.nextToken();
                hasFilter = true;

                FilterOptionDTO filterOptionDTO = new FilterOptionDTO();
                filterOptionDTO.setLabel(option);
                keywordsFilter.getOptions().add(filterOptionDTO);
            }
        }
        // The keywords group is always added first, even when there are no keywords, because its
        // extra last row holds the search box.
        filters.add(keywordsFilter);

        if (results.getFilters() != null) {
            for (FilterDTO filter : results.getFilters()) {
                // filters without options are left out
                if (filter != keywordsFilter && CollectionUtils.isEmpty(filter.getOptions())) {
                    continue;
                }
                filters.add(filter);
            }
        }

        // Builds one group map per filter and one list of child maps per group, in matching order,
        // so list positions map straight to groupData and childData indexes.
        for (int i = 0; i < filters.size(); i++) {
            FilterDTO filterDTO = filters.get(i);
            if (filterDTO.getLabel().equals(expandLabel)) {
                groupOpen = i;
            }

            Map<String, Object> curGroupMap = new HashMap<>();
            groupData.add(curGroupMap);
            curGroupMap.put(nameKey, filterDTO);

            List<Map<String, ?>> children = new ArrayList<>();
            if (filterDTO.getOptions() != null) {
                for (int j = 0; j < filterDTO.getOptions().size(); j++) {
                    FilterOptionDTO option = filterDTO.getOptions().get(j);

                    if (option.isApplied()) {
                        hasFilter = true;
                    }

                    Map<String, Object> curChildMap = new HashMap<>();
                    children.add(curChildMap);
                    curChildMap.put(nameKey, option);
                }
            }

            childData.add(children);
        }

        // The clear-all button lives next to the list in the inflated layout, so it is looked up
        // through the list's parent view.
        final TextView clearAll = (TextView) ((View) listView.getParent()).findViewById(R.id.clear_all);

        if (hasFilter) {
            clearAll.setVisibility(View.VISIBLE);

            // The isAdded check skips the call once the dialog is detached. Otherwise the host
            // clears every filter and reloads.
            clearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAdded()) {
                        return;
                    }

                    catProdFragment.clearFilters();
                }
            });
        } else {
            clearAll.setVisibility(View.GONE);
        }

        // Set up our adapter
        final FilterDTO finalKeywordsFilter = keywordsFilter;
        final SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(applicationContext,
                groupData,
                R.layout.include_cat_prod_filter,
                new String[]{nameKey},
                new int[]{R.id.filter_name},
                childData,
                R.layout.include_cat_prod_filteroption,
                new String[]{nameKey},
                new int[]{R.id.option_name}) {
            @Override
            public View getChildView(int groupPos, final int childPos, boolean isLastChild, View convertView, ViewGroup parent) {

                FilterDTO filterItem = (FilterDTO) groupData.get(groupPos).get(nameKey);

                if (finalKeywordsFilter == filterItem && isLastChild) {

                    if (convertView == null || convertView.getId() != R.id.keyword_box) {
                        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = inflater.inflate(R.layout.include_keyword, null, false);
                    }
                    final EditText searchBox = (EditText) convertView.findViewById(R.id.tfHomeSearch);
                    searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                            // The new search is made of all existing keywords plus the normalized
                            // typed text; e.g. keywords "tv" and "led" with typed "4k" send three
                            // terms. Analytics gets the raw typed text, and returning true
                            // consumes the editor action.
                            List<String> keywords = new ArrayList<>();

                            for (int i = 0; i < finalKeywordsFilter.getOptions().size(); i++) {
                                keywords.add(finalKeywordsFilter.getOptions().get(i).getLabel());
                            }

                            String fquery = searchBox.getText().toString();
                            keywords.add(StringUtils.normalize(fquery, true));

                            catProdFragment.searchKeywords(keywords);
                            AnalyticsTracker.trackEvent(getActivity(),
                                    getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getAnalyticsCategory()),
                                    getString(R.string.ga_zoom_catprod_filter_search_action),
                                    fquery,
                                    null);
                            return true;
                        }
                    });

                    searchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean focused) {
                            // Hides the soft keyboard when the search box loses focus, but only
                            // while the dialog is still attached.
                            if (!focused) {
                                if (!isAdded()) {
                                    return;
                                }

                                if (view != null) {
                                    ViewUtils.hideKeyboard(view.getContext(), view);
                                }
                            }
                        }
                    });


                } else {
                    if (convertView == null || convertView.getId() == R.id.keyword_box) {
                        convertView = super.newChildView(isLastChild, parent);
                    }
                    // Without attachment, getResources would not be usable, so the view is
                    // returned unbound.
                    if (!isAdded()) {
                        return convertView;
                    }
                    Resources res = getResources();
                    FilterOptionDTO option = (FilterOptionDTO) ((Map) getChild(groupPos, childPos)).get(nameKey);

                    TextView optionName = (TextView) convertView.findViewById(R.id.option_name);

                    // Keyword rows are always bold and shown in quotes with a removal icon. Filter
                    // options are bold only when applied and show their product count, e.g. Sony
                    // (12), with a checked or unchecked box.
                    optionName.setTypeface(null, finalKeywordsFilter == filterItem || option.isApplied() ? Typeface.BOLD : Typeface.NORMAL);
                    if (finalKeywordsFilter == filterItem) {
                        optionName.setText("\"" + option.getLabel() + "\"");
                    } else {
                        optionName.setText(option.getLabel() + " (" + option.getNumProducts() + ")");
                    }

                    ImageView checkBox = (ImageView) convertView.findViewById(R.id.option_check);

                    if (finalKeywordsFilter == filterItem) {
                        checkBox.setImageDrawable(ViewUtils.getDrawable(convertView.getContext(), R.drawable.excluir_termo));
                    } else {
                        checkBox.setImageDrawable(ViewUtils.getDrawable(convertView.getContext(),
                                option.isApplied() ? R.drawable.checkbox_ativo : R.drawable.checkbox));
                    }

                }
                return convertView;
            }

            @Override
            public int getChildrenCount(int groupPos) {
                FilterDTO filterItem = (FilterDTO) groupData.get(groupPos).get(nameKey);
                if (finalKeywordsFilter == filterItem) {
                    return super.getChildrenCount(groupPos) + 1;
                } else {
                    return super.getChildrenCount(groupPos);
                }
            }

            @Override
            public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = super.newGroupView(isExpanded, parent);
                }
                if (!isAdded()) {
                    return convertView;
                }
                Resources res = getResources();

                FilterDTO filterItem = (FilterDTO) groupData.get(groupPos).get(nameKey);

                StringBuilder curOptions = new StringBuilder();

                Collection<FilterOptionDTO> options = filterItem.getOptions();

                if (options != null) {
                    for (FilterOptionDTO opt : options) {
                        if (opt.isApplied()) {
                            if (curOptions.length() > 0) {
                                curOptions.append(", ");
                            }

                            curOptions.append(opt.getLabel());
                        }
                    }
                }

                TextView filterName = (TextView) convertView.findViewById(R.id.filter_name);

                // Because && binds tighter than ||, this reads as (keywords group with a non-blank
                // query) or (any applied option).
                if (finalKeywordsFilter == filterItem && !StringUtils.isBlank(results.getQuery()) || curOptions.length() > 0) {
                    filterName.setTextColor(res.getColor(R.color.blue_zoom));

                    // The leading dash is only a placeholder character, and the span over index 0
                    // to 1 replaces it with the blue check drawable.
                    SpannableString spannable = new SpannableString("- " + filterItem.getLabel());
                    spannable.setSpan(new ImageSpan(getActivity().getApplicationContext(), R.drawable.check_azul, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    filterName.setText(spannable);
                } else {
                    filterName.setTextColor(res.getColor(R.color.black_zoom_text));
                    filterName.setText(filterItem.getLabel());
                }

                ImageView collapseArrow = (ImageView) convertView.findViewById(R.id.filter_collapse);
                collapseArrow.setImageResource(isExpanded ? R.drawable.seta_up : R.drawable.seta_down);

                TextView currentOptions = (TextView) convertView.findViewById(R.id.filter_selected);
                String currentOptionsStr = curOptions.toString();
                // Summaries longer than 40 characters are cut to their first 30 plus "...", e.g. a
                // 45-character list is shown as 33 characters.
                currentOptions.setText(currentOptionsStr.length() > 40 ? currentOptionsStr.substring(0, 30) + "..." : currentOptionsStr);

                return convertView;
            }
        };

        // A click on a keyword row searches again with every keyword except the clicked one, e.g.
        // "a", "b", "c" with child 1 clicked gives "a", "c". A click on an option row asks the
        // host to toggle that option under its filter label. Returning false leaves default click
        // handling in place.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPos,
                                        int childPos, long id) {
                FilterOptionDTO option = (FilterOptionDTO) ((Map) adapter.getChild(groupPos, childPos)).get(nameKey);
                FilterDTO filterItem = (FilterDTO) groupData.get(groupPos).get(nameKey);

                if (finalKeywordsFilter == filterItem) {
                    List<String> keywords = new ArrayList<>();

                    for (int i = 0; i < finalKeywordsFilter.getOptions().size(); i++) {
                        if (i != childPos) {
                            keywords.add(finalKeywordsFilter.getOptions().get(i).getLabel());
                        }
                    }
                    catProdFragment.searchKeywords(keywords);

                    //noinspection ConstantConditions
                    AnalyticsTracker.trackEvent(getActivity(),
                            getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getAnalyticsCategory()),
                            getString(R.string.ga_zoom_catprod_clear_search_action),
                            option.getLabel(),
                            null);
                } else {
                    catProdFragment.toggleFilter(filterItem.getLabel(), option);
                }

                return false;
            }
        });

        // The adapter is set before expanding, since expandGroup and getCount work on the
        // adapter's groups.
        listView.setAdapter(adapter);

        if (groupOpen != null && listView.getCount() > 0) {
            listView.expandGroup(groupOpen);
            // Scrolls so the expanded group is in view as well as open.
            listView.setSelection(groupOpen);
        }

        // These listeners are registered after the initial expansion above, so that expansion is
        // not reported by them. The size check ignores positions outside the current groupData.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupData.size() > groupPosition) {
                    FilterDTO filter = (FilterDTO) groupData.get(groupPosition).get(nameKey);
                    trackFilterToggle(true, filter);
                }
            }
        });

        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if (groupData.size() > groupPosition) {
                    FilterDTO filter = (FilterDTO) groupData.get(groupPosition).get(nameKey);
                    trackFilterToggle(false, filter);
                }
            }
        });

    }

    /**
     * Sends an open or close event labelled with the filter name under the activity's analytics
     * category, unless suppressTracking is set; in that case it only resets the flag, so just one
     * event is skipped.
     */
    final void trackFilterToggle(boolean isOpen, FilterDTO filter) {
        if (suppressTracking) {
            suppressTracking = false;
        } else {
            String option = isOpen ? getString(R.string.ga_zoom_open) : getString(R.string.ga_zoom_close);

            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getAnalyticsCategory()),
                    getString(R.string.ga_zoom_catprod_filter_action, filter.getLabel()),
                    option,
                    null);
        }
    }

    /**
     * Shows or hides the loading overlay and does nothing before onCreateDialog has set
     * progressLayout. Showing it fades it in when a context is available, while any other
     * visibility, or a missing context, clears a running animation.
     */
    public void setProgressVisibility(final int visibility) {
        if (progressLayout != null) {
            progressLayout.setVisibility(visibility);
            final Context context = getContext();
            if (visibility == View.VISIBLE && context != null) {
                progressLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            } else {
                progressLayout.clearAnimation();
            }
        }
    }

}
