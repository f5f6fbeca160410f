/*
 * Shows a side dialog with an expandable list of product filters built from a
 * CatOfferResultApiDTO. The first group always holds the search keywords split out of its query,
 * followed by each server filter group that has options, and the keyword group gets an extra
 * text-input row for adding terms. onAttach stores the host's container fragment in the static
 * filterListener, and onCreateDialog inflates the layout and sets filterList and
 * progressContainer. onActivityCreated then calls populateFilters, which needs those views to
 * exist. Taps, typed keywords and Clear all go to filterListener, and group expand/collapse events
 * go to AnalyticsTracker through trackFilterToggle.
 */
package com.galsalin.zoomandroid.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.galsalin.api.application.core.dto.CatOfferResultApiDTO;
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

/**
 * Displays filter menu options for products lists
 *
 */
public class CatOfferFiltersDialog extends DialogFragment {
	/**
	 * Set in onCreateDialog; populateFilters dereferences it and its parent, so populateFilters
	 * must not run before the dialog is created.
	 */
	private ExpandableListView filterList;
	private RelativeLayout progressContainer;
	
	/**
	 * Static, so it is shared by every instance and holds the last value set in onAttach; it
	 * becomes null if the container holds no fragment, and keeps its previous value when a cast in
	 * onAttach fails.
	 */
	static CatOfferRequestType filterListener;

	/**
	 * When true, the next expand or collapse event is not tracked and the flag is reset, so one
	 * set skips exactly one event.
	 */
	public static boolean suppressTracking = false;

	/**
	 * The androidx super call forwards to onAttach(Activity) below when the host is an Activity,
	 * which is where filterListener gets set.
	 */
	@Override
	public void onAttach(Context c) {
		super.onAttach(c);
	}

    /**
     *  Sets the progress indicator visibility
     *
     * @param visibility The visibility one of {View.VISIBLE, View.INVISIBLE, View.GONE}
     */
    public void setProgressVisibility(int visibility) {
        // Does nothing until onCreateDialog has found the progress container.
        if(progressContainer != null) {
            progressContainer.setVisibility(visibility);

			Context context = getContext();

			// The fade-in starts only when showing and while the fragment still has a context; any
			// other change clears a running animation so hiding takes effect at once.
			if(visibility == View.VISIBLE && context != null) {
				progressContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
			} else {
				progressContainer.clearAnimation();
			}
        }
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// The host must be a BaseNavigationDrawerActivity and the fragment in R.id.container
			// must implement CatOfferRequestType; a failed cast is reported and leaves
			// filterListener unchanged.
			FragmentManager fragmentManager = ((BaseNavigationDrawerActivity)activity)
                    .getSupportFragmentManager();
			filterListener = (CatOfferRequestType)fragmentManager.findFragmentById(R.id.container);
		} catch (ClassCastException ex) {
			CrashReporter.report(ex); 
		}
	} 

	/**
	 * Key under which each group map holds its FilterDTO and each child map its FilterOptionDTO,
	 * and the single 'from' key given to the adapter.
	 */
	final String nameKey = "NAME";
	
	/**
	 * Allows to update a filter list from outside this class
	 * @param context should be application context (i.e., do not use activity context!)
	 * @param applyFilterFromServer label of the filter group to expand, or null
	 * @param catPrdResultDTO result whose query and filters are shown
	 */
	public void populateFilters(Context context, String applyFilterFromServer, final CatOfferResultApiDTO catPrdResultDTO) {
		// With no result nothing is rebuilt and the list keeps whatever adapter it already had.
		if (catPrdResultDTO == null) {
			Log.e(this.getClass().getSimpleName(), "hacky getaway! results null");
			return;
		}

        String keywordGroupName = context.getString(R.string.keywords);
        final List<Map<String,FilterDTO>> groups = new ArrayList<Map<String,FilterDTO>>();
        List<List<Map<String,FilterOptionDTO>>> children = new ArrayList<List<Map<String,FilterOptionDTO>>>();
        // Index of the group to expand after binding; it stays null when applyFilterFromServer is
        // null or matches no label.
        Integer insteadFilterOfExpand = null;
        // Turns true when the query yields at least one keyword or any option is applied, and
        // decides whether Clear all is shown.
        boolean filterIsActive = false;
        List<FilterDTO> filterGroups = new ArrayList<>();
        final FilterDTO keywordFilter = new FilterDTO();
        keywordFilter.setLabel(keywordGroupName);
        keywordFilter.setOptions(new ArrayList<FilterOptionDTO>());
        if (catPrdResultDTO.getQuery() != null) {
            // StringTokenizer treats each character of the delimiter string as a delimiter, so
            // both backslash and pipe split the query and empty tokens are skipped; a query of
            // tv|led gives the keyword options tv and led.
            StringTokenizer st = new StringTokenizer(catPrdResultDTO.getQuery(), "\\|");
            while (st.hasMoreTokens()) {
                String keyword = st.nextToken();
                filterIsActive = true;
                FilterOptionDTO keywordFilterOption = new FilterOptionDTO();
                keywordFilterOption.setLabel(keyword);
                keywordFilter.getOptions().add(keywordFilterOption);
            }
        }
        // The keyword group is added first and unconditionally, so it is always group 0, even with
        // no keywords, and its input row is always present.
        filterGroups.add(keywordFilter);
        if (catPrdResultDTO.getFilters() != null) {
            for (FilterDTO f : catPrdResultDTO.getFilters()) {
                // Server groups with null or empty option lists are left out of the dialog.
                if (f != keywordFilter && CollectionUtils.isEmpty(f.getOptions()))
                    continue;
                filterGroups.add(f);
            }
        }
        for (int i = 0; i < filterGroups.size(); i++) {
            FilterDTO f = filterGroups.get(i);
            // If several labels match, the last matching index wins.
            insteadFilterOfExpand = f.getLabel().equals(applyFilterFromServer) ? i : insteadFilterOfExpand;
            Map< String, FilterDTO > groupMap = new HashMap<String,FilterDTO>();
            groups.add(groupMap);
            groupMap.put(nameKey, f);
            List<Map<String,FilterOptionDTO>> childList = new ArrayList<Map<String,FilterOptionDTO>>();
            if (f.getOptions() != null) {
                for (int j = 0; j < f.getOptions().size(); j++) {
                    FilterOptionDTO fo = f.getOptions().get(j);
                    if (fo.isApplied())
                        filterIsActive = true;
                    Map< String, FilterOptionDTO > childMap = new HashMap<String,FilterOptionDTO>();
                    childList.add(childMap);
                    childMap.put(nameKey, fo);
                }
            }
            children.add(childList);
        }
        // Clear all is looked up among the descendants of the list's parent, so it must live
        // inside that parent in the dialog layout.
        TextView clearAllTV = (TextView) ((View)filterList.getParent()).findViewById(R.id.clear_all);;
        if (filterIsActive) {
            clearAllTV.setVisibility(View.VISIBLE);
            clearAllTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive after the fragment is detached are ignored.
                    if (CatOfferFiltersDialog.this.isAdded()) {
                        filterListener.clearFilters();
                    }
                }
            });
        } else {
            clearAllTV.setVisibility(View.GONE);
        }
        // Group and child data are one-entry maps keyed by nameKey; the overrides below build
        // every row's text and icons themselves from those DTOs.
        final SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(
				context,
				groups,
				R.layout.include_cat_prod_filter,
				new String[] { nameKey },
				new int[] { R.id.filter_name },
				children,
				R.layout.include_cat_prod_filteroption,
				new String[] { nameKey },
				new int[] { R.id.option_name }
        ) {

			@Override
			public int getChildrenCount(int groupPosition) {
				// For example, two keywords give three children: positions 0 and 1 are keyword
				// rows and position 2 is the input box.
				Map<String,FilterDTO> groupMap = groups.get(groupPosition);
				FilterDTO filter = groupMap.get(nameKey);
				return keywordFilter == filter
                        ? super.getChildrenCount(groupPosition) + 1
                        : super.getChildrenCount(groupPosition);
				//  Add one as the keywordFilter row is a special case
				//  with a header and an EditText to add new keywords to
				//  the filter. This means that we handle that row in getChildView()
            }

            @Override
            public View getChildView(int groupPosition, final int childPosition,
                                     final boolean isLastChild, View convertView, ViewGroup parent) {

				Map<String, FilterDTO> groupMap = groups.get(groupPosition);
				final FilterDTO filter = groupMap.get(nameKey);
				// Recycled views are told apart by id: the input row reuses a convertView only if
				// it is a keyword_box, and option rows replace any keyword_box they are handed,
				// since the two layouts hold different widgets.
				if (keywordFilter == filter && isLastChild) {
					// It is the filter option to add keywords
					// Then we use a special UI
					if (convertView == null || convertView.getId() != R.id.keyword_box) {
						LayoutInflater inflater = (LayoutInflater)getActivity().getApplicationContext()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = inflater.inflate(R.layout.include_keyword, null, false);
					}
					// Listeners are set again on every bind, each replacing the previous one, and
					// each reads keywordFilter's options at the moment it fires.
					final EditText et = (EditText) convertView.findViewById(R.id.tfHomeSearch);
					// On an editor action the existing keyword labels plus the normalized new term
					// are sent to filterListener as the whole keyword list, while analytics
					// records the raw typed text; returning true consumes the action.
					et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView view, int id, KeyEvent event) {
							List<String> filterOptions = new ArrayList<String>();
							for (int j = 0; j < keywordFilter.getOptions().size(); j++) {
								FilterOptionDTO fo = keywordFilter.getOptions().get(j);
								filterOptions.add(fo.getLabel());
							}
							String keyword = et.getText().toString();
							String normalizedKeword = StringUtils.normalizeKeyword(keyword, true);
							filterOptions.add(normalizedKeword);
							filterListener.setFilterOptions(filterOptions);
							AnalyticsTracker.trackEvent(getActivity(),
									getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
									getString(R.string.ga_zoom_catprod_filter_search_action), keyword, null);
							return true;
						}
					});
					// Hides the soft keyboard when the box loses focus while the fragment is
					// attached.
					et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (!hasFocus && CatOfferFiltersDialog.this.isAdded() && v != null) {
								ViewUtils.hideKeyboard(v.getContext(), v);
							}
						}
					});
				} else {
					//  not the keywords row
					if (convertView == null || convertView.getId() == R.id.keyword_box) {
						// Option rows come from the adapter's own child layout; a recycled keyword
						// box is discarded because it lacks option_name and option_check.
						convertView = newChildView(isLastChild, parent);
					}
					//  Only do fragment specific stuff if fragment is attached
					if  (CatOfferFiltersDialog.this.isAdded()) {
						// Binding runs only while attached, so a detached bind returns the row
						// with whatever text and icons it last had.
						Resources resources = getResources();
						Map< String, FilterOptionDTO > childMap = (Map< String, FilterOptionDTO >)this.getChild(
								groupPosition, childPosition);
						FilterOptionDTO option = childMap.get(nameKey);
						// Keyword rows show the term in quotes, bold, with a remove icon; other
						// rows show label and product count, such as Red (12), bold with a checked
						// box when applied.
						final TextView itemTitle = (TextView) convertView.findViewById(R.id.option_name);
						//  noinspection ConstantConditions
						itemTitle.setTypeface(null,
                                (keywordFilter == filter || option.isApplied()) ? Typeface.BOLD : Typeface.NORMAL);
						if (keywordFilter == filter) { //  not the last child
							itemTitle.setText("\"" + option.getLabel() + "\"");
						} else {
							itemTitle.setText(option.getLabel() + " (" + option.getNumProducts() + ")");
						}
						ImageView filter_option_checkbox = (ImageView) convertView.findViewById(R.id.option_check);
						if (keywordFilter == filter) {
							filter_option_checkbox.setImageDrawable(ViewUtils.getDrawable(convertView.getContext(), R.drawable.excluir_termo));
						} else {
							filter_option_checkbox.setImageDrawable(ViewUtils.getDrawable(convertView.getContext(),
									option.isApplied() ? R.drawable.checkbox_ativo : R.drawable.checkbox));
						}
					}
				}
				return convertView;
			}

			@Override
			public View getGroupView(int groupPosition, boolean isExpanded,
									 View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = newGroupView(isExpanded, parent);
				}
				//  Only do fragment specific stuff if fragment is attached
				if (CatOfferFiltersDialog.this.isAdded()) {
					Resources resources = getResources();
					Map< String, FilterDTO > groupMap = (Map< String, FilterDTO >)this.getGroup(groupPosition);
					FilterDTO filter = groupMap.get(nameKey);
					// Collects the labels of applied options into a comma-separated summary, such
					// as Red, Blue.
					StringBuilder selOpts = new StringBuilder();
					Collection<FilterOptionDTO> options = filter.getOptions();
					if (options != null) {
						for (FilterOptionDTO f : options) {
							if (f.isApplied()) {
								if (selOpts.length() > 0)
									selOpts.append(", ");
								selOpts.append(f.getLabel());
							}
						}
					}
					TextView filterTitle = (TextView) convertView.findViewById(R.id.filter_name);
					// A group counts as active when it is the keyword group and the query is
					// non-empty, or when any option is applied; active headers turn blue and get a
					// check icon.
					if ((keywordFilter == filter && !StringUtils.isEmpty(catPrdResultDTO.getQuery()))
							|| selOpts.length() > 0) {
						//  noinspection deprecation
						filterTitle.setTextColor(resources.getColor(R.color.blue_zoom));
						// The leading dash is a placeholder: the ImageSpan over characters 0 to 1
						// draws the check icon in its place before the label.
						SpannableString spannableString = new SpannableString("- " + filter.getLabel());
						spannableString.setSpan(new ImageSpan(
								CatOfferFiltersDialog.this.getActivity().getApplicationContext(),
								R.drawable.check_azul, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						filterTitle.setText(spannableString);
					} else {
						//  noinspection deprecation
						filterTitle.setTextColor(resources.getColor(R.color.black_zoom_text));
						filterTitle.setText(filter.getLabel());
					}
					ImageView filterCatImage = (ImageView) convertView.findViewById(R.id.filter_collapse);
					filterCatImage.setImageResource(isExpanded ? R.drawable.seta_up : R.drawable.seta_down);
					TextView filterSelected = (TextView) convertView.findViewById(R.id.filter_selected);
					String selOptsStr = selOpts.toString();
					// Summaries over 40 characters are cut to their first 30 plus an ellipsis, so
					// a 45-character summary shows as 33 characters.
					if (selOptsStr.length() > 40) {
						selOptsStr = selOptsStr.substring(0, 30) + "...";
					}
					filterSelected.setText(selOptsStr);
				}
				return convertView;
			}
		};

		filterList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				
			@Override
			public boolean onChildClick(ExpandableListView parent, View clickedView,
					int groupPosition, int childPosition, long child) {
				Map< String, FilterOptionDTO > childMap = (Map< String, FilterOptionDTO >)adapter.getChild(
						groupPosition, childPosition);
				FilterOptionDTO option = childMap.get(nameKey);
				
				Map<String,FilterDTO> gropMap = groups.get(groupPosition);
				FilterDTO filter = gropMap.get(nameKey);
				
				// Tapping a keyword row removes that keyword by resending all the others; tapping
				// position 1 of tv, led, 4k sends tv, 4k. Tapping an option in any other group
				// asks the listener to apply that option.
				if (keywordFilter == filter) {
					// Add all filter options except the one deleted
					List<String> filterOptions = new ArrayList<>();
					for (int j=0; j < keywordFilter.getOptions().size(); j++) {
						if (j != childPosition) {
							FilterOptionDTO fo = keywordFilter.getOptions().get(j);
							filterOptions.add(fo.getLabel());
						}
					}
					filterListener.setFilterOptions(filterOptions);
					AnalyticsTracker.trackEvent(getActivity(),
                            getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
                            getString(R.string.ga_zoom_catprod_clear_search_action), option.getLabel(), null);
				} else {
					filterListener.applyFilterOption(filter.getLabel(), option);
				}
				// Returning false leaves the click unconsumed so the list's default handling still
				// runs.
				return false;
			}
		});
				
		filterList.setAdapter(adapter);
		// Expansion and scrolling happen only after the adapter is set; on the first call the
		// expand listener is not attached yet, so this initial expansion is not tracked.
		if (insteadFilterOfExpand != null && filterList.getCount() > 0) {
			filterList.expandGroup(insteadFilterOfExpand);
			filterList.setSelection(insteadFilterOfExpand);
		}

		filterList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Positions past the current groups list are ignored.
				if (groups.size() > groupPosition) {
					Map<String, FilterDTO> groupMap = groups.get(groupPosition);
					trackFilterToggle(true, groupMap.get(nameKey));
				}
			}
		});

		filterList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				if (groups.size() > groupPosition) {
					Map<String, FilterDTO> groupMap = groups.get(groupPosition);
					trackFilterToggle(false, groupMap.get(nameKey));
				}
			}
		});
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog's arguments must carry the result under this key; a missing value reaches
		// populateFilters as null and nothing is built.
		CatOfferResultApiDTO catPrdResultDTO = (CatOfferResultApiDTO)getArguments().getSerializable(
				"com.galsalin.zoomandroid.activity.cat.fragment");
		// Passes the application context, as populateFilters asks, and no group name, so no group
		// is expanded at first.
		populateFilters(getActivity().getApplicationContext(), null, catPrdResultDTO);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = (LayoutInflater)getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the layout becomes the dialog's whole content view.
		final FrameLayout v = (FrameLayout)inflater.inflate(R.layout.fragment_cat_prod_filters,null, false);
		filterList = v.findViewById(android.R.id.list);
		progressContainer = v.findViewById(R.id.cat_prod_filters_progress);

		ProgressBar progressBar = v.findViewById(R.id.cat_prod_filters_progress_bar);
		if(progressBar != null) {
			// Tints the indeterminate spinner only when the layout has one.
			progressBar.getIndeterminateDrawable().setColorFilter(
					ContextCompat.getColor(getActivity(), R.color.black_opac_50_color),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);
		}

		final Dialog dialog = DialogFactory.create(this.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		// Pins the dialog to the top-right corner of the screen.
		dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(dialog.getWindow().getAttributes());
		wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// Full screen height and 90% of the screen width; on a screen 1080 pixels wide that is
		// 1080 * 9 / 10 = 972 pixels.
		wmlp.width = ViewUtils.getScreenSize((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).x * 9 / 10;
		dialog.getWindow().setAttributes(wmlp);

		// Any touch that reaches the window's root view without a child consuming it dismisses the
		// dialog; a failed dismiss is only logged, and returning false leaves the event
		// unconsumed.
		dialog.getWindow().getDecorView().getRootView().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					dialog.dismiss();
				} catch(Exception e) {
					Log.e(this.getClass().getSimpleName(), "could not dimiss dialog " + dialog, e );
				}
				return false;
			}
		});

		return dialog;
	}
	
	/**
	 * Sends an open or close event whose category includes the host's screen name and whose action
	 * includes the filter label; the host activity must be a BaseNavigationDrawerActivity.
	 */
	final void trackFilterToggle(boolean toggledOn, FilterDTO filterDTO) {
		if (suppressTracking) suppressTracking = false;
		else {
			String onOffTag = toggledOn? getString(R.string.ga_zoom_open): getString(R.string.ga_zoom_close);
			AnalyticsTracker.trackEvent(getActivity(),
					getString(R.string.ga_zoom_base_category,
                            ((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
                    getString(R.string.ga_zoom_catprod_filter_action, filterDTO.getLabel()),
                    onOffTag, null);
		}
	}
}
