/*
 * Browses a category tree one level at a time in a list, with a breadcrumb trail of the categories
 * visited. The fragment reads the starting category from the launching intent, puts it on the path
 * and lists its children. Tapping a branch loads it asynchronously, appends it to the path,
 * refills the shared adapter and rebuilds the trail; tapping a product or offer leaf opens a
 * separate listing screen instead. Breadcrumb taps and the back key both trim the path from its
 * end and refill the adapter from the new last entry. The static adapter and the path list are
 * shared by the activity and the fragment, so onCreateView must create the adapter before any
 * refill.
 */
package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsalin.api.application.core.dto.CategoryApiDTO;
import com.galsalin.entities.Category.CategoryType;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.tasks.CategoryBranchLoader;
import com.galsalin.zoomandroid.tasks.CategorySelectListener;
import com.galsalin.zoomandroid.models.CatOfferFragmentRequestModel;
import com.galsalin.zoomandroid.models.CatProdFragmentRequestModel;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.AppConstants;
import com.galsalin.zoomandroid.util.FontCache;
import com.galsalin.zoomandroid.util.PreferenceStore;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CategoriesActivity extends BaseNavigationDrawerActivity {
    /**
     * Static so the nested fragment can assign it in onCreateView; the activity's refill paths all
     * write into whatever instance it currently holds.
     */
    static ArrayAdapter<CategoryApiDTO> categoryAdapter;
    // categories on the current breadcrumb path, root first
    List<CategoryApiDTO> breadcrumbPath = new ArrayList<>();

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public int getDrawerSection() {
        return 3;
    }

    @Override
    protected Fragment createFragment() {
        return new CategoriesFragment();
    }

    /**
     * Fills the adapter with the children of the given category, clearing
     * its previous contents first.
     */
    private void populateAdapter(CategoryApiDTO cat, ArrayAdapter<CategoryApiDTO> adapter) {
        // The adapter is cleared only when it holds items; when the category's child list is null,
        // the method returns after clearing and skips the explicit notify.
        List<CategoryApiDTO> newList = cat.getChildren();

        if ((adapter != null) && !adapter.isEmpty()) {
            adapter.clear();
        }

        if (newList == null) {
            return;
        }

            for (CategoryApiDTO catDTO : newList) {
                adapter.add(catDTO);
            }

            adapter.notifyDataSetChanged();
    }

    private void addIfAbsent(CategoryApiDTO cat) {
        // A null path or null category never reaches the duplicate scan; only a non-null category
        // is appended in that branch.
        if ((breadcrumbPath == null) || (cat == null)) {
            if (cat != null) {
                breadcrumbPath.add(cat);
            }
            return;
        }

        // Duplicates are detected by id, not by object identity. For example, with path [1, 5, 9],
        // selecting category 5 again leaves the path unchanged.
        for (CategoryApiDTO catDTO : breadcrumbPath) {
            // skip categories already on the path
            if (catDTO.getId() == cat.getId()) {
                return;
            }
        }

        breadcrumbPath.add(cat);
    }

    /**
     * Rebuilds the breadcrumb trail from the current path. Every entry but the
     * last is clickable and navigates back to that category.
     */
    final void updateBreadcrumb() {
        // The first child of the content root is the activity's inflated layout; if it is not
        // there yet, no trail is built.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
        if (rootView != null) {
            LinearLayout crumbs = (LinearLayout) rootView.findViewById(R.id.categories_breadcrumb);
            // Old crumbs are removed first, so each call rebuilds the whole trail from
            // breadcrumbPath.
            crumbs.removeAllViews();
            int crumbPadding = ViewUtils.dpToPx(this, 10);
            int scrollCoordX = 0;

            // The trail appears only with two or more entries; a path holding just the starting
            // category hides the scroll view.
            if ((breadcrumbPath != null) && (breadcrumbPath.size() > 1)) {
                int crumbsWidth = 0;

                for (CategoryApiDTO crumb : breadcrumbPath) {
                    // Each entry is compared by id with the last entry: the last gets the plain,
                    // non-clickable style and every other entry becomes a clickable crumb.
                    CategoryApiDTO lastEntry = breadcrumbPath.get(breadcrumbPath.size() - 1);
                    if (crumb.getId() != lastEntry.getId()) {
                        TextView breadcrumbItem = new TextView(this);
                        breadcrumbItem.setTypeface(FontCache.getTypeface(this, "fonts/Roboto-Regular.ttf"));
                        breadcrumbItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        breadcrumbItem.setTextColor(getResources().getColor(R.color.white_opac_50_color));
                        breadcrumbItem.setCompoundDrawablePadding(crumbPadding);
                        breadcrumbItem.setPadding(0, crumbPadding, crumbPadding, crumbPadding);
                        breadcrumbItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.seta_breadcrumb, 0);
                        ViewUtils.setBackground(breadcrumbItem, ViewUtils.getDrawable(this, R.drawable.ripple_oval_and_rectcompat));
                        breadcrumbItem.setText(crumb.getName());
                        breadcrumbItem.startAnimation(AnimationUtils.loadAnimation(this, R.anim.abc_fade_in));
                        // The crumb's category id is kept in the view tag so the click listener
                        // can find that entry on the path.
                        breadcrumbItem.setTag(crumb.getId());

                        // Ids of 1 or below are shown with the generic categories label instead of
                        // their own name, the same rule used for the toolbar title.
                        if (crumb.getId() <= 1) {
                            breadcrumbItem.setText(getApplicationContext().getString(R.string.menu_categories));
                        }

                        crumbs.addView(breadcrumbItem);
                        // measure(0, 0) asks for the natural size before layout. The widths are
                        // summed into crumbsWidth, and scrollCoordX keeps half the width of the
                        // most recent clickable crumb for the scroll target.
                        breadcrumbItem.measure(0, 0);
                        crumbsWidth += breadcrumbItem.getMeasuredWidth();
                        scrollCoordX = (breadcrumbItem.getMeasuredWidth() / 2);
                        breadcrumbItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Walks backwards from the end and removes every entry until the
                                // tapped id is found. For example, tapping crumb 5 on path [1, 5,
                                // 9, 12] removes 12 and 9, leaving [1, 5].
                                ListIterator<CategoryApiDTO> it = breadcrumbPath.listIterator(breadcrumbPath.size());

                                while (it.hasPrevious()) {
                                    CategoryApiDTO crumb = it.previous();
                                    if (crumb.getId() != (Integer) v.getTag()) {
                                        it.remove();
                                    } else {
                                        String categoryName = crumb.getName();
                                        if (crumb.getId() <= 1) {
                                            categoryName = getString(R.string.menu_categories);
                                        }

                                        AnalyticsTracker.trackEvent((BaseNavigationDrawerActivity) v.getContext(),
                                                getString(R.string.ga_zoom_base_category, getGaCategory()),
                                                getString(R.string.ga_zoom_category_breadcrumb_action),
                                                categoryName, null);
                                        break;
                                    }
                                }

                                // re-populate the contents of the main list of categories
                                CategoryApiDTO newCrumb = breadcrumbPath.get(breadcrumbPath.size() - 1);
                                // After trimming, the tapped category is the last entry, so its
                                // children refill the list.
                                CategoriesActivity.this.populateAdapter(newCrumb, categoryAdapter);

                                // rebuild the trail for the shortened path
                                CategoriesActivity.this.updateBreadcrumb();
                            }
                        });
                    } else {
                        // The current category is drawn in the brighter colour, with no click
                        // listener and no arrow drawable.
                        TextView breadcrumbItem = new TextView(this);
                        breadcrumbItem.setTypeface(FontCache.getTypeface(this, "fonts/Roboto-Regular.ttf"));
                        breadcrumbItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        breadcrumbItem.setTextColor(getResources().getColor(R.color.white_zoom));
                        breadcrumbItem.setText(lastEntry.getName());
                        breadcrumbItem.startAnimation(AnimationUtils.loadAnimation(this, R.anim.abc_fade_in));
                        crumbs.addView(breadcrumbItem);
                        breadcrumbItem.measure(0, 0);
                        // The large right padding lets the scroll view scroll far enough to bring
                        // this crumb near the left edge. For example, with a 1080px screen, a
                        // 200px crumb and scrollCoordX 60, the padding is 820px.
                        breadcrumbItem.setPadding(0,
                                crumbPadding,
                                ViewUtils.getScreenSize(getWindowManager()).x -
                                        breadcrumbItem.getMeasuredWidth() - scrollCoordX,
                                crumbPadding);
                    }
                }

                final HorizontalScrollView scrollView =
                        (HorizontalScrollView) rootView.findViewById(R.id.categories_breadcrumb_scroll);
                scrollView.setVisibility(View.VISIBLE);
                // The target is the total width of the clickable crumbs minus half the last
                // clickable one. For example, widths 150 and 120 give 270 - 60 = 210, so half of
                // the previous crumb stays visible at the left.
                final int scrollX = crumbsWidth - scrollCoordX;

                // make sure that we're following the crumbs as the path goes deeper
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(scrollX, 0);
                    }
                });
            } else {
                HorizontalScrollView scrollView =
                        (HorizontalScrollView) rootView.findViewById(R.id.categories_breadcrumb_scroll);
                scrollView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getGaCategory() {
        return "CatBranch";
    }

    /**
     * Steps back one level on the breadcrumb path, or leaves the activity
     * when there is no parent level to show.
     */
    @Override
    public void onBackPressed() {
        // With two or more entries, the last one is popped and the list shows the parent's
        // children; otherwise the default back handling runs.
        if ((breadcrumbPath != null) && (breadcrumbPath.size() > 1)) {
            CategoryApiDTO lastCat = breadcrumbPath.get(breadcrumbPath.size() - 1);
            CategoryApiDTO penultimateCat = breadcrumbPath.get(breadcrumbPath.size() - 2);
            breadcrumbPath.remove(lastCat);

            List<CategoryApiDTO> newList = penultimateCat.getChildren();

            // When the parent has no child list, default back handling runs instead of refilling.
            if (newList != null) {
                if ((categoryAdapter != null) && !categoryAdapter.isEmpty()) {
                    categoryAdapter.clear();
                }

                for (CategoryApiDTO catDTO : newList) {
                    categoryAdapter.add(catDTO);
                }

                // The trail is rebuilt from the already shortened path before the list is
                // notified.
                updateBreadcrumb();
                categoryAdapter.notifyDataSetChanged();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored search string is reset each time this screen resumes.
        PreferenceStore.putString("last_search_string", "");
    }

    public static class CategoriesFragment extends ListFragment {

        private void handleItemClick(int position) {
            // Header rows are subtracted out; a negative result means a header was tapped, and it
            // is ignored.
            position -= getListView().getHeaderViewsCount();

            if (position > -1) {
                final CategoryApiDTO category = (CategoryApiDTO) getListAdapter().getItem(position);

                // Only three category types are handled; a category of any other type does nothing
                // when tapped.
                if (category.getCategoryType().equals(
                        CategoryType.BRANCH)) {
                    // Branch children are fetched asynchronously by the loader, which reports the
                    // loaded category to this listener.
                    CategoryBranchLoader categoryBranchLoader = new CategoryBranchLoader(
                            getActivity(), new CategorySelectListener() {

                        @Override
                        public void onCategorySelected(CategoryApiDTO cat) {
                            // The activity is checked for null because the fragment may no longer
                            // be attached when the loader finishes.
                            CategoriesActivity activity = (CategoriesActivity) getActivity();
                            if ((cat != null) && (activity != null)) {
                                // there's something to show. refresh data and breadcrumb
                                activity.addIfAbsent(cat);
                                activity.populateAdapter(cat, categoryAdapter);
                                activity.updateBreadcrumb();
                            }
                        }
                    });
                    ((CategoriesActivity) getActivity()).progressDialog = categoryBranchLoader.getProgressDialog();
                    categoryBranchLoader.execute(category.getId());
                    AnalyticsTracker.trackEvent(getActivity(),
                            getString(R.string.ga_zoom_base_category, "CatBranch"),
                            getString(R.string.ga_zoom_category_branch_action),
                            category.getName(), null);

                } else if (category.getCategoryType().equals(CategoryType.PRODUCT_LEAF)) {
                    // The leaf request asks for the first page, indices 0 to PAGE_SIZE, with no
                    // filters, sorting, response type or query.
                    CatProdFragmentRequestModel requestModel = new CatProdFragmentRequestModel();
                    requestModel.setCategoryId(category.getId())
                            .setFilterOptions(null)
                            .setProdSorting(null)
                            .setBeginIndex(0)
                            .setEndIndex(AppConstants.PAGE_SIZE)
                            .setResponseType(null)
                            .setQuery(null);
                    CatProdActivity.start(getActivity(), requestModel);
                    trackLeafSelection(category.getName());
                } else if (category.getCategoryType().equals(CategoryType.OFFER_LEAF)) {
                    // Same first-page request as for product leaves, but it opens the offer
                    // listing.
                    CatOfferFragmentRequestModel requestModel = new CatOfferFragmentRequestModel();
                    requestModel.setCategoryId(category.getId())
                            .setFilterOptions(null)
                            .setProdSorting(null)
                            .setBeginIndex(0)
                            .setEndIndex(AppConstants.PAGE_SIZE)
                            .setResponseType(null)
                            .setQuery(null);
                    CatOfferActivity.start(getActivity(), requestModel);
                    trackLeafSelection(category.getName());
                }
            }
        }

        /**
         * Both leaf types report the same leaf action, with the category name as the label.
         */
        private void trackLeafSelection(String categoryName) {
            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category, "CatBranch"),
                    getString(R.string.ga_zoom_category_leaf_action),
                    categoryName, null);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            View view = inflater.inflate(R.layout.fragment_categories, container, false);

            // The starting category arrives in the intent extra "category_with_children"; when it
            // is missing, the activity is finished and the bare layout is returned.
            CategoryApiDTO c = (CategoryApiDTO) getActivity().getIntent().
                    getSerializableExtra("category_with_children");

            if (c == null) {
                Log.e(getClass().getSimpleName(), "hacky getaway! results null");
                getActivity().finish();
            } else {
                // The platform's simple_list_item_1 row is a single TextView, which is why getView
                // can cast the row and set the category name directly.
                categoryAdapter = new ArrayAdapter<CategoryApiDTO>(getActivity(),
                        android.R.layout.simple_list_item_1) {
                    @Override
                    public View getView(final int position, View convertView,
                                        ViewGroup parent) {

                        TextView view = (TextView) super.getView(position, convertView, parent);
                        view.setText(((CategoryApiDTO) getListAdapter().getItem(position)).getName());
                        view.setTypeface(FontCache.getTypeface(getActivity()
                                .getApplicationContext(), "fonts/Roboto-Regular.ttf"));
                        view.setTextColor(getResources()
                                .getColor(R.color.zoom_black_text));
                        ViewUtils.setBackground(view,
                                ViewUtils.getDrawable(view.getContext(),
                                        R.drawable.ripple_rectangle_white));
                        // Each row gets its own click listener, which passes the row position to
                        // handleItemClick.
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                handleItemClick(position);
                            }
                        });
                        return view;
                    }

                };

                // The adapter is attached and assigned to the shared field before populateAdapter
                // runs, because that call fills categoryAdapter.
                setListAdapter(categoryAdapter);

                ((CategoriesActivity) getActivity()).addIfAbsent(c);
                ((CategoriesActivity) getActivity()).populateAdapter(c, categoryAdapter);
                ((HorizontalScrollView) view.findViewById(R.id.categories_breadcrumb_scroll)).
                        setVisibility(View.GONE);

                // the root category gets the generic categories title
                if (c.getId() <= 1) {
                    String categoryName = getActivity().getApplicationContext().getString(R.string.menu_categories);
                    BaseNavigationDrawerActivity base = (BaseNavigationDrawerActivity) getActivity();
                    base.setToolbarTitle(categoryName);
                }
            }

            return view;
        }

        @Override
        public void onListItemClick(ListView l, View view, int position, long id) {
            // The click is handled here first, then passed to the base ListFragment.
            handleItemClick(position);
            super.onListItemClick(l, view, position, id);
        }
    }
}
