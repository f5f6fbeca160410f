/*
 * Binds a product rail of recently viewed items. bindRail writes the section title and resets the
 * shared search filters. It then either reveals the fragment's root view and passes title,
 * category, query, lead channel and repository-built refinements to the inherited loadProducts, or
 * hides the root view. View lookups go through a per-fragment cache that is emptied when the view
 * is destroyed.
 */
package carousel3;

import android.view.View;
import android.widget.TextView;

import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody;
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationSearchRail;
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationSection;
import com.galsalin.zoomnetwork.api.user.LastSeenRepository;
import com.galsalin.zoomnetwork.util.SearchFiltersHelper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import app.resources12.ResourceIds;
import app.ui.ViewAttributesKt;
import carousel2.ProductCarouselFragment;

public final class CarouselFragment extends ProductCarouselFragment {

    @Override
    protected void bindRail(PublicationBody body) {
        TextView textView_title = (TextView) this._$_findCachedViewById(ResourceIds.carousel_title);
        PublicationSection sectionHeader;
        String title = null;
        String category;
        if (body != null && (sectionHeader = body.getSectionHeader()) != null) {
            title = sectionHeader.getTitle();
        }
        // A null body or header leaves title null, which clears any text left from an earlier
        // bind.
        textView_title.setText(title);

        // Runs on every bind, on both the shown and the hidden path.
        SearchFiltersHelper.INSTANCE.clearAll();

        // The rail is shown only when last-seen is enabled and there are products to list
        if (RemoteConfig.getInstance().getBoolean("ENABLE_LAST_SEEN")) {

            LastSeenRepository lastSeenRepository = LastSeenRepository.INSTANCE;
            Collection lastSeenProductsIds = (Collection) lastSeenRepository.getProducts(this.getContext());
            if (!(lastSeenProductsIds == null || lastSeenProductsIds.isEmpty())) {

                View rootView = this.getView();
                if (rootView != null) {
                    ViewAttributesKt.showView(rootView);
                }

                PublicationSection sectionHeaderTitle;
                String title_carousel = null;
                if (body != null && (sectionHeaderTitle = body.getSectionHeader()) != null) {
                    title_carousel = sectionHeaderTitle.getTitle();
                }
                category = body == null || (sectionHeader = body.getSectionHeader()) == null ? null : sectionHeader.getGaCategoryLabel();

                PublicationSearchRail searchRail;
                String query;
                // Falls back to an empty query when the body, its search parameters or the query
                // itself is null.
                if (body == null || (searchRail = body.getSearchParametersZsearch()) == null || (query = searchRail.getQuery()) == null)
                    query = "";

                Integer leadChannel = null;
                if (body != null) {
                    String leadChannelString = body.getLeadChannel();
                    if (leadChannelString != null) {
                        // Integer.parseInt accepts only a decimal integer string: "12" becomes 12,
                        // while a value such as "12a" throws NumberFormatException out of
                        // bindRail.
                        leadChannel = Integer.parseInt(leadChannelString);
                    }
                }

                this.loadProducts(title_carousel, category, query, leadChannel, lastSeenRepository.buildSearchRefinements(this.getContext()));
                return;
            }
        }

        // Reached when the flag is off or the repository returned null or an empty collection.
        View rootView = this.getView();
        if (rootView != null) {
            ViewAttributesKt.makeGone(rootView);
        }
    }

    public Map cachedViews16 = new LinkedHashMap();

    /**
     * Returns the cached view for id i. On a miss it searches the current root view and caches
     * only a view it finds, so a null result is not remembered and the next call searches again.
     * With no root view it returns null.
     */
    public View _$_findCachedViewById(int i) {
        Map map;
        View view_iv;
        map = cachedViews16;
        view_iv = (View) map.get(i);
        if (view_iv == null) {
            View view = getView();
            if (view != null && (view_iv = view.findViewById(i)) != null) {
                map.put(i, view_iv);
                return view_iv;
            }
            view_iv = null;
        }
        return view_iv;
    }

    public void _$_clearFindViewByIdCache() {
        cachedViews16.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is torn down keeps a later view hierarchy from being handed
        // views of the destroyed one.
        this._$_clearFindViewByIdCache();
    }
}
