/*
 * Shows the user's favorite products in a list fetched from the user API. setupContent builds the
 * shared static adapter, and createContentTask reads that adapter when it builds and starts the
 * load task. The task's showFavorites fills the adapter and, when there are results, calls
 * setupListHeader, which adds a count and edit header, mirrors it in a sticky header, and hooks
 * scrolling for image prefetch and sticky-header show and hide. The editMode flag, flipped by
 * either edit button, decides in getView whether rows shift for editing or swipe to open a
 * product.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.ProductApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.adapter.ProductActionListener;
import com.galsalin.zoomandroid.adapter.ProductListAdapter;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.CacheType;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ContentAwareListFragment;
import com.galsalin.zoomandroid.util.ContentLoadTask;
import com.galsalin.zoomandroid.util.ImageLoadTask;
import com.galsalin.zoomandroid.util.ItemImageCallback;
import com.galsalin.zoomandroid.util.SwipeAction;
import com.galsalin.zoomandroid.util.SwipeHelper;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/***
 * Fragment responsible to manage the YourProducts screen
 */
public class UserFavoritesFragment extends ContentAwareListFragment {

    /**
     * Prefetch state passed into CollectionUtils.prefetchOnScroll and replaced by its return value
     * on every scroll event. Being static, it is shared by all instances of this fragment.
     */
    static int scrollState = 0;
    /**
     * Static adapter shared by the header setup, the load task, the row callbacks and
     * onActivityResult. setupContent sets it and onDestroy clears it, so readers outside the load
     * path check it for null.
     */
    static ProductListAdapter<ProductApiDTO> favoritesAdapter;

    /**
     * Flipped by either edit button; getView reads it to pick the row layout and to decide whether
     * swiping is active.
     */
    boolean editMode;
    /**
     * Becomes true once the list is at position 0 and the header has scrolled partly out of view.
     * Until then the direction-based show and hide in updateStickyHeader is skipped.
     */
    private boolean stickyHeaderShown = false;
    /**
     * First visible position seen on the previous scroll event, compared with the current one to
     * tell the scroll direction.
     */
    private int lastFirstVisible;
    /**
     * Kept because updateResultCount calls showEmptyState on it when the count drops to zero.
     */
    private ContentLoadTask loadTask;
    /**
     * True during touch scrolling or a fling; prefetchOnScroll receives it on each scroll event.
     */
    boolean isScrolling;
    /**
     * Header view kept across loads so the same view is reused instead of inflating a second
     * header.
     */
    private View listHeader;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_user_favorites;
    }

    @Override
    protected Integer getStatusLayoutId() {
        return R.layout.favorites_list_header;
    }

    /**
     * With a count of zero, hides both the count text and the edit button and asks the load task
     * for its empty state. Otherwise it formats x_saved_products with the count, for example 3
     * saved products, and shows both views.
     */
    private void updateResultCount(int result, final ListView listView, TextView tvResult, View btEdit, boolean isResultCount) {
        if (result == 0) {
            tvResult.setVisibility(View.GONE);
            btEdit.setVisibility(View.GONE);
            loadTask.showEmptyState();
        } else {
            tvResult.setText(getActivity().getApplicationContext().getString(R.string.x_saved_products,result));
            btEdit.setVisibility(View.VISIBLE);
            tvResult.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unchecked")
    final void setupListHeader(final View rootView, final LayoutInflater inflater) {
        final ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        // A later load keeps the header already added to this list.
        if (listHeader == null || listView.getHeaderViewsCount() == 0) {
            listHeader = inflater.inflate(R.layout.favorites_list_header, listView, false);
        }
        View header = listHeader;
        final View headerSticky = rootView.findViewById(R.id.stick_favorites_header);


        // Passing false makes the header unselectable. Adapter positions still shift by one, which
        // onListItemClick undoes.
        if(listView.getHeaderViewsCount() == 0){
            listView.addHeaderView(header, null, false);
        }

        setListAdapter(favoritesAdapter);

        final TextView btEdit = (TextView) header.findViewById(R.id.edit_button);
        final TextView btEditSticky = (TextView)headerSticky.findViewById(R.id.edit_button);
        setupEditButton(btEdit);
        setupEditButton(btEditSticky);

        final TextView tvCount = (TextView) header.findViewById(R.id.result_count);
        final TextView tvCountSticky = (TextView)headerSticky.findViewById(R.id.result_count);
        updateResultCount(favoritesAdapter.getCount(), listView, tvCount, btEdit, true);
        updateResultCount(favoritesAdapter.getCount(), listView, tvCountSticky, btEditSticky, false);



        // One listener drives both image prefetching and the sticky header, so replacing it would
        // stop both.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(final AbsListView view, int i, int i1, int i2) {

                // The arguments are first visible position, visible count and total count. The
                // callback reads listView.getAdapter(), which is the header-wrapping adapter, so
                // its positions are counted in the same space, header included.
                scrollState = CollectionUtils.prefetchOnScroll(scrollState, isScrolling, i, i1, i2, new ItemImageCallback() {
                    @Override
                    public void onPrefetchImage(int position) {
                        ProductApiDTO product = (ProductApiDTO) listView.getAdapter().getItem(position);

                        new ImageLoadTask(CacheType.PRODUCT_AND_OFFER_IMAGE_DISK_CACHE, getContext(), product.getImage()).start();

                    }
                });

                updateStickyHeader(view, i, listView, headerSticky, header);
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The parameter hides the static scrollState field, so this switch only updates
                // isScrolling and leaves the prefetch state alone.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        isScrolling = false;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = true;
                        break;
                    case SCROLL_STATE_FLING:
                        isScrolling = true;
                        break;
                    default:
                        isScrolling = false;
                        break;
                }
            }
        });

    }

    // Shows or hides the sticky header depending on the scroll direction and position
    private void updateStickyHeader(final AbsListView view, int i, final ListView listView, View headerSticky, View header) {
        // getChildAt takes an index among the children on screen, not an adapter position. v is
        // only used below when i is 0, where child 0 is the header row.
        View v = listView.getChildAt(i);
        if(view.getId() == listView.getId()) {
            // Direction logic runs only after the header has left the top once and the list is not
            // at position 0. For example, first visible going from 4 to 5 hides the sticky header
            // with slide_up, and going from 5 to 4 while it is hidden shows it with slide_down and
            // flattens the toolbar.
            if (stickyHeaderShown && i != 0) {
                final int currentFirstVisibleItem = listView.getFirstVisiblePosition();
                if (currentFirstVisibleItem > lastFirstVisible) {
                    headerSticky.clearAnimation();
                    if (headerSticky.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                                R.anim.slide_up);
                        headerSticky.startAnimation(animation);
                    }
                    // Set to GONE even when the header is already hidden; the slide_up animation
                    // only plays if it was visible.
                    headerSticky.setVisibility(View.GONE);
                } else if (currentFirstVisibleItem < lastFirstVisible && headerSticky.getVisibility() != View.VISIBLE) {
                    ViewUtils.setElevation(((BaseNavigationDrawerActivity) getActivity()).getToolbar(), 0);
                    headerSticky.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                            R.anim.slide_down);
                    headerSticky.startAnimation(animation);
                }
                // Only updated inside this branch, so direction is measured from the last event
                // after the header first scrolled off.
                lastFirstVisible = currentFirstVisibleItem;
            }
        }

        // Away from the top, the toolbar gets elevation 5 while the sticky header is hidden. While
        // the sticky header shows, the toolbar stays at 0 so both sit flat together.
        if(i != 0){
            if (headerSticky.getVisibility() != View.VISIBLE) {
                ViewUtils.setElevation(((BaseNavigationDrawerActivity) getActivity()).getToolbar(), 5);
            }
        } else {
            // At position 0, v is the header itself, so the test reduces to header top >= minus
            // header top. This holds only when the top is 0 or more. For example, top -20 gives
            // -20 >= 20, which is false, so the else branch marks the header as shown. Top 0 hides
            // the sticky header and resets the flag.
            if (v != null && header.getTop() >= v.getTop() * -1) {
                headerSticky.clearAnimation();
                headerSticky.setVisibility(View.GONE);
                if(stickyHeaderShown) {
                    ViewUtils.setElevation(((BaseNavigationDrawerActivity) getActivity()).getToolbar(), 0);
                }
                stickyHeaderShown = false;
            } else if (v != null && !stickyHeaderShown) {
                stickyHeaderShown = true;
            }
        }

    }

    /**
     * Both buttons toggle the same editMode field, so a tap on the inline or the sticky button
     * changes every row.
     */
    private void setupEditButton(final TextView btEdit) {
        btEdit.setClickable(true);
        btEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMode = !editMode;

                btEdit.setText(editMode ? getString(R.string.ok) : getString(R.string.exclude));
                AnalyticsTracker.trackEvent((Activity) view.getContext(),
                        getString(R.string.ga_zoom_base_category, "Favorites"), getString(R.string.ga_zoom_edit), (editMode) ? getString(R.string.ga_zoom_edit) : getString(R.string.ga_zoom_ok), null);
                // Forces getView to run again so each visible row applies the margins and swipe
                // setup for the new mode.
                favoritesAdapter.notifyDataSetChanged();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private ProductListAdapter<ProductApiDTO> createFavoritesAdapter() {
        favoritesAdapter = new ProductListAdapter((BaseNavigationDrawerActivity) getActivity(), android.R.layout.simple_list_item_1, null, R.layout.include_favorites_product, new ProductActionListener() {

            @Override
            public void onAlertStateChanged(boolean isAlertEnable, ProductApiDTO product) {
            }

            @Override
            public void onAlertEdited(boolean isAlertEdited, ProductApiDTO product) {
                // isAlertEdited true reports the create label, false reports the edit label.
                String label = null;
                if (isAlertEdited) {
                    label = getString(R.string.ga_zoom_create);

                } else {
                    label = getString(R.string.ga_zoom_edit);
                }
                AnalyticsTracker.trackEvent(getActivity(),
                        getString(R.string.ga_zoom_base_category, "Favorites"),
                        getString(R.string.ga_zoom_your_products_alert_action),
                        label,
                        null);

            }

        }) {

            // super.remove is used because remove is overridden to call this method, so calling
            // remove here would recurse. After removal both headers are refreshed from the new
            // count, and a count of zero switches the screen to the empty state.
            public void removeFavorite(ProductApiDTO item) {
                super.remove(item);

                // The sticky header lives in the activity layout, so it is found through the
                // activity rather than through listHeader.
                View headerSticky = getActivity().findViewById(R.id.stick_favorites_header);
                TextView tvCount = (TextView) listHeader.findViewById(R.id.result_count);
                TextView btEdit = (TextView) listHeader.findViewById(R.id.edit_button);
                updateResultCount(getCount(), getListView(), tvCount, btEdit, true);
                TextView tvCountSticky = (TextView) headerSticky.findViewById(R.id.result_count);
                TextView btEditSticky = (TextView) headerSticky.findViewById(R.id.edit_button);
                updateResultCount(getCount(), getListView(), tvCountSticky, btEditSticky, false);

                AnalyticsTracker.trackEvent(getActivity(),
                        getString(R.string.ga_zoom_base_category, "Favorites"),
                        getString(R.string.ga_zoom_your_products_edit_action),
                        getString(R.string.ga_zoom_your_products_edit_label), null);

            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // The base adapter builds the row first; only the product_ref view's margins and
                // touch handling change here.
                View rowView = super.getView(position, convertView, parent);
                View view = ViewFinder.find(rowView, R.id.product_ref);
                RelativeLayout.LayoutParams row_params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // In edit mode the 60dp padding becomes a negative left margin and an equal right
                // margin, shifting product_ref 60dp left. Its touch listener is cleared so no
                // swipe fires while editing.
                int padding = ViewUtils.dpToPx(view.getContext(), 60);
                if (editMode) {
                    row_params.rightMargin = padding;
                    row_params.leftMargin = -padding;
                    view.setOnTouchListener(null);

                } else {
                    row_params.rightMargin = 0;
                    row_params.leftMargin = 0;
                    // position is the inner adapter's index, because getListAdapter returns the
                    // adapter given to setListAdapter, not the header wrapper. So no header offset
                    // is needed when the swipe opens the product.
                    SwipeHelper.attach(getListView(), view, 60, new SwipeAction() {
                        @Override
                        public void onSwipeAction() {
                            try {
                                ProductApiDTO item = (ProductApiDTO) getListAdapter().getItem(position);
                                ProductActivity.openProduct(getActivity(), item.getId());

                                AnalyticsTracker.trackEvent((Activity) getContext(), getString(R.string.ga_zoom_base_category, "Favorites"),
                                        getString(R.string.ga_zoom_your_products_action), item.getName(), null);
                            } catch (Exception exception) {
                                // Any failure while reading the item or opening the product is
                                // passed to com.a.a.a_2.a instead of propagating out of the swipe
                                // callback.
                                com.a.a.a_2.a(exception);
                            }
                        }
                    });
                }

                // Both branches set the margins explicitly, so a recycled row never keeps the
                // offset from the other mode.
                view.setLayoutParams(row_params);
                return rowView;
            }

            @Override
            public void remove(Object item) {
                ProductApiDTO favorite = (ProductApiDTO) item;
                removeFavorite(favorite);
            }

        };
        return favoritesAdapter;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.include_product_item_placeholder;
    }

    @Override
    protected ContentLoadTask createContentTask(final View view, final ActivityStateHelper request, final LayoutInflater inflater) {
        // Assigned to the field before execute so updateResultCount can reach the task as soon as
        // results arrive.
        loadTask = new ContentLoadTask(getActivity(), this, favoritesAdapter) {
            protected List<ProductApiDTO> fetchFavorites(Object... params) {
                // params[0] is the request helper and params[1] a string. The call in this method
                // passes null for the string.
                return ApiServiceProvider.getUserApi().getFavorites((ActivityStateHelper) params[0], (String) params[1], this.requestListener);
            }

            @Override
            protected ContentLoadTask refreshFragment() {
                // Builds and starts a fresh task with the same view, request and inflater, because
                // createContentTask also executes what it creates.
                return createContentTask(view, request, inflater);
            }

            @Override
            protected int getEmptyMessageId() {
                return R.string.no_favorites_found;
            }

            @Override
            protected int getEmptyImageId() {
                return R.drawable.nenhum_produto_salvo;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected int countFavorites(Object o) {
                return countFavorites((List<ProductApiDTO>) o);
            }

            protected int countFavorites(List<ProductApiDTO> favorites) {
                // A null result counts as zero favorites.
                return favorites != null ? favorites.size() : 0;
            }


            @SuppressWarnings("unchecked")
            @Override
            protected void onContentLoaded(Object result) {
                showFavorites((List<ProductApiDTO>) result);
            }

            protected void showFavorites(List<ProductApiDTO> favorites) {
                int count = 0;
                count = favorites != null ? favorites.size() : 0;
                // Results are applied only while the fragment is attached and the base task
                // recorded no loadError. Zero results add nothing and leave the header unset.
                if(isAdded() && loadError == null) {
                    if (count > 0) {
                        // Wrapping in ArrayList selects the Serializable putExtra overload
                        // whatever the list's own type. The list is stored under user_favorites on
                        // the activity intent.
                        getActivity().getIntent().putExtra("user_favorites", new ArrayList(favorites));
                        if (favorites != null) {
                            for (ProductApiDTO favoritesDTO : favorites) {
                                // Items are appended one at a time to the shared adapter, after
                                // whatever it already holds.
                                favoritesAdapter.add(favoritesDTO);
                            }
                        }

                        setupListHeader(view, inflater);
                    }
                }
            }

            @Override
            protected Object loadInBackground(Object[] params) {
                return fetchFavorites(params);
            }


        };

        // Only the request is non-null; fetchFavorites reads the first two slots.
        loadTask.execute(new Object[]{request, null, null, null});

        return loadTask;
    }

    @Override
    protected void setupContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter must exist before createContentTask builds its task, which receives
        // favoritesAdapter at construction.
        favoritesAdapter = createFavoritesAdapter();

        SpannableString s = new SpannableString(getActivity().getApplicationContext().getString(R.string.title_favorites));
        // The span covers only the first character. setToolbarTitle receives s.toString(), which
        // is plain text.
        s.setSpan(new ImageSpan(getActivity().getApplicationContext(), R.drawable.produtos_salvos, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(s.toString());

    }

    @Override
    protected boolean isUserChangeTracked() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field lets onActivityResult detect, through its null check, that the
        // list is gone.
        favoritesAdapter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 3021:
                // Only this request code is handled, and only with RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {

                    // priceAlert is null when no alert value came back. The toast needs both a
                    // value and alarmChanged, and alert.editMode chooses between the created and
                    // adjusted messages.
                    Double priceAlert = (Double) data.getSerializableExtra("alert.current.value");
                    Boolean isAlarmDialogChanged = data.getBooleanExtra("alarmChanged", false);
                    Boolean isCreated = data.getBooleanExtra("alert.editMode", false);
                    // A missing prodId defaults to 0.
                    int prodId = data.getIntExtra("prodId", 0);

                    if (priceAlert != null && isAlarmDialogChanged) {
                        ViewUtils.showCustomToast(getActivity(), R.layout.toast_textview, R.id.popup_layout, R.drawable.toast, R.id.custom_popup_tv, getString(isCreated ? R.string.alert_created : R.string.alert_adjusted), R.drawable.check, Toast.LENGTH_LONG);
                    }

                    if(favoritesAdapter != null){

                        // Updates only the first favorite whose id matches. For example, prodId 42
                        // with priceAlert 99.9 marks that item's alert on with value 99.9, while a
                        // null priceAlert just turns the alert off; the list is then redrawn.
                        for (int i = 0; i < favoritesAdapter.getCount(); i++) {
                            if(favoritesAdapter.getItem(i).getId() == prodId) {
                                if (priceAlert != null) {
                                    favoritesAdapter.getItem(i).setAlertNotify(true);
                                    favoritesAdapter.getItem(i).setCurrentAlert(priceAlert);
                                } else {
                                    favoritesAdapter.getItem(i).setAlertNotify(false);
                                }
                                favoritesAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                        // Writes each favorite's alert flag at error level, tagged with the
                        // product name.
                        for (int i = 0; i < favoritesAdapter.getCount(); i++) {
                            ProductApiDTO favorite = favoritesAdapter.getItem(i);
                            Log.e(favorite.getName(), "  "+ i +"ALARME = " + favorite.isAlertNotify());
                        }

                    }

                }
                break;
        }
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // The clicked position counts the header row, so subtracting the header count gives the
        // adapter index. For example, with one header, position 3 becomes item 2. A tap on the
        // header gives -1 and is ignored by the check below.
        position -= getListView().getHeaderViewsCount();

        if (position >= 0 && position < listView.getCount()) {
            if (listView.getCount() != 0) {
                ProductApiDTO item = (ProductApiDTO) getListAdapter().getItem(position);
                ProductActivity.openProduct(getActivity(), item.getId());

                AnalyticsTracker.trackEvent((Activity) view.getContext(), getString(R.string.ga_zoom_base_category, "Favorites"),
                        getString(R.string.ga_zoom_your_products_action), item.getName(), null);
            }
        }
    }
}
