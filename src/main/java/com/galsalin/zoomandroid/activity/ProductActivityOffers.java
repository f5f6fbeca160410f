/*
 * Shows a product's offers as a paged RecyclerView with a sort spinner. onAttach reads the product
 * from the intent. onCreateView builds the list and a LeadLauncher only when the product has a
 * non-empty offers list whose first offer has a name. Scrolling near the end calls loadOffers with
 * the adapter's current item count as the offset, fetching pages of 15 through OffersLoadTask
 * until the adapter holds getCountOfOffers() items. Picking a different order in the spinner
 * supplied through setupSortSpinner clears the adapter and reloads from offset 0. Offer clicks go
 * to OfferLeadTask, to the external browser after tracking, to LeadActivityWebview, or to the
 * LeadLauncher. onStop cancels the running load.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.EnumApiDTO;
import com.galsalin.api.application.core.dto.OfferApiDTO;
import com.galsalin.api.application.core.dto.ProductApiBasicDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.adapter.OfferClickListener;
import com.galsalin.zoomandroid.adapter.OffersAdapter;
import com.galsalin.zoomandroid.task.OfferLeadTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.CollectionUtils;
import app.format.EndlessScrollListener;
import com.galsalin.zoomandroid.util.LeadTracker;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductActivityOffers extends Fragment {
    static final String TAG = ProductActivityOffers.class.getSimpleName();
    private ProductApiBasicDTO product;
    /**
     * The current page request, kept so onStop can cancel it.
     */
    private OffersLoadTask offersTask;
    private RecyclerView offersRecycler;
    LinearLayout progressContainer;
    Spinner sortSpinner;

    OffersAdapter offersAdapter;

    /**
     * Identifier of the selected sort order, sent with every page request; it is filled in by
     * setupSortSpinner when empty.
     */
    String offerOrder;
    /**
     * loadOffers starts no request while this is true; onCreateView and onStop reset it to false.
     */
    boolean loadingOffers = false;
    boolean offerOrderChanged = false;
    /**
     * Created and bound in onCreateView, unbound in onDestroy; when it is null or has no account,
     * clicks open LeadActivityWebview instead.
     */
    protected LeadLauncher offerHelper;


    /**
     * offset is the index of the first offer to fetch. For example, with 40 offers and 30 already
     * shown, a request for up to 15 starts at 30; with 40 shown, 40 < 40 fails and no request is
     * made.
     */
    private void loadOffers(int offset) {
        // The spinner or scroll listener can call this before setupOffersList has run or when no
        // product was passed.
        if (offersAdapter == null || product == null) {
            return;
        }

        int offersCount = product.getCountOfOffers();

        int countChild = offersAdapter.getItemCount();
        // calc how many offers are shown
        Log.d(TAG, "offersCount= " +offersCount + " countChild= " + countChild);
        if (!loadingOffers && countChild < offersCount) {
            ViewUtils.show(progressContainer);
            offersTask = new OffersLoadTask(this);
            // Arguments are the product id, offset, page size and sort order identifier.
            offersTask.execute(product.getProduct().getId(), offset, 15,
                    offerOrder);

        }

    }

    private void bindViews(View rootView) {
        offersRecycler = (RecyclerView) rootView
                .findViewById(R.id.product_offers_recyclerview);
        progressContainer = (LinearLayout) rootView.findViewById(R.id.product_tab_progressBar);
    }


    private void setupOffersList() {

        // The cast requires the host activity to be a BaseNavigationDrawerActivity.
        offersAdapter = new OffersAdapter((BaseNavigationDrawerActivity) getActivity(), product, new OfferClickListener() {
            @Override
            public void onOfferClicked(OfferApiDTO offer, String categoryName) {
                Activity activity = getActivity();
                // The activity is null when a click arrives after detach; the case is reported to
                // the crash reporter instead of launching anything.
                if (activity == null) {
                    CrashReporter.logException(new NullPointerException(TAG + " could not make lead categoryName= " + categoryName + "offer_id= " + offer.getId()));
                } else if (offer.getMkp() != null && offer.getMkp()) {
                    //handle MKP
                    new OfferLeadTask(activity, offer, categoryName).execute();
                } else if (offer.getUseDeviceBrowser() != null && offer.getUseDeviceBrowser()) {

                    // For device-browser offers, the lead value and the current VIP level are sent
                    // to both the analytics and the lead tracker before the browser is opened.
                    ActivityStateHelper stateHelper = new ActivityStateHelper(activity);
                    int currentTabVipLevel = stateHelper.getVipLevel();

                    double leadValue = AnalyticsTracker.getLeadValue(offer);

                    AnalyticsTracker.trackLeadValue(activity.getApplication(), leadValue, offer, categoryName
                            , currentTabVipLevel);
                    LeadTracker.trackLead(activity, leadValue, offer, categoryName
                            , currentTabVipLevel, false);

                    // open the offer in the external browser
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(CollectionUtils.getOfferUrl(offer, activity)));
                    activity.startActivity(browserIntent);

                }
                else if (offerHelper == null || offerHelper.getAccount() == null){
                    // Fallback path: the offer and its category are passed as extras to the in-app
                    // web view.
                    Intent webIntent = new Intent(activity, LeadActivityWebview.class);
                    webIntent.putExtra("lead_category_name", categoryName);
                    webIntent.putExtra("lead_offer", offer);
                    startActivity(webIntent);
                }  else {
                    offerHelper.launchLead(offer, categoryName);
                }

            }
        });
        offersRecycler.setAdapter(offersAdapter);

        // The cast requires the recycler's layout manager to be a LinearLayoutManager.
        EndlessScrollListener myEndlessScrollListener = new EndlessScrollListener((LinearLayoutManager) offersRecycler.getLayoutManager()) {
            @Override
            public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onLoadMore(int page) {
                // load the next offers after those already shown
                int countChild = offersAdapter.getItemCount();
                // The offset comes from the number of items shown, not from page, so each new page
                // appends after the current items.
                loadOffers(countChild);
            }
        };
        myEndlessScrollListener.setVisibleThreshold(3);
        // Attach the listener to the RecyclerView
        offersRecycler.addOnScrollListener(myEndlessScrollListener);
    }

    // fill the sort order spinner and reload the offers when another order is selected
    public void setupSortSpinner(final Spinner spinner) {
        // The listener is detached while the adapter and the selection are rebuilt, so these
        // changes are made with no listener attached.
        spinner.setOnItemSelectedListener(null);
        this.sortSpinner = spinner;

        if (StringUtils.isEmpty(offerOrder)) {
            // Falls back to the product's own order name, and otherwise to the default label
            // string, which then serves as the identifier.
            offerOrder = product.getOfferOrder() != null ? product.getOfferOrder().name() : getString(R.string.default_sortorder_label);
        }
        List<EnumApiDTO> listOfOfferOrders = product.getAvailableOfferOrders();
        if (listOfOfferOrders == null) {
            listOfOfferOrders = new ArrayList<>();
        }

        boolean present = false;

        if (!CollectionUtils.isEmpty(listOfOfferOrders)) {
            for (EnumApiDTO order : listOfOfferOrders) {
                if (order.getIdentifier().equals(offerOrder)) {
                    present = true;
                    //already in there
                    break;
                }
            }
        }

        // If the current order is not among the available ones, a placeholder with the default
        // label is put first. For example, available [PRICE, RATING] with offerOrder "RELEVANCE"
        // gives [RELEVANCE, PRICE, RATING], and position 0 is selected.
        final EnumApiDTO initialDto = present ? null : new EnumApiDTO(offerOrder, getString(R.string.default_sortorder_label));
        if (initialDto != null) {
            listOfOfferOrders.add(0, initialDto);
        }

        final ArrayAdapter<EnumApiDTO> adapter = new ArrayAdapter<EnumApiDTO>(
                getActivity(), android.R.layout.simple_spinner_dropdown_item) {


            @Override
            public View getDropDownView(int position, View convertView,
                    @NonNull ViewGroup parent) {
                Context context = getContext();
                // Reuses the platform drop-down row but sets the DTO's getText() value and white
                // 18sp styling.
                TextView view = (TextView) super.getDropDownView(position,
                        convertView, parent);
                EnumApiDTO item = getItem(position);
                if (item != null) {
                    view.setText(item.getText());
                    view.setTextColor(
                            ContextCompat.getColor(context, R.color.white_zoom));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }

                return view;
            }

            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                Context context = getContext();
                // Recycles convertView and removes padding and margins so the closed spinner shows
                // the label compactly.
                View view = convertView;
                if (view == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                EnumApiDTO dto = getItem(position);
                if (dto != null) {
                    TextView textView = (TextView) view;
                    textView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    textView.setLayoutParams(layoutParams);
                    textView.setText(dto.getText());
                    textView.setTextColor(ContextCompat.getColor(context, R.color.white_zoom));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

        //keep track of initialDto and remove if any other item is selected.

        for (int i = 0; i < listOfOfferOrders.size(); i++) {
            EnumApiDTO dto = listOfOfferOrders.get(i);
            adapter.add(dto);
            if (dto.getIdentifier() != null
                    && dto.getIdentifier().equals(offerOrder)) {
                // Items are added in list order, so index i in the list equals the spinner
                // position.
                spinner.setSelection(i);
            }
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Only a non-null identifier that differs from the current order triggers a
                // reload, so reselecting the current order does nothing.
                EnumApiDTO dto = adapter.getItem(position);
                if (dto != null && dto.getIdentifier() != null
                        && !dto.getIdentifier().equals(offerOrder)) {

                    if (initialDto != null) {
                        for (int i = 0; i < adapter.getCount(); i++) {
                            EnumApiDTO item = adapter.getItem(i);
                            // The placeholder is matched by identity and removed once a real order
                            // is chosen. Because it sits at index 0, later items shift left:
                            // picking RATING at position 2 results in setSelection(1).
                            if (item == initialDto) {
                                adapter.remove(item);
                                position--;
                                break;
                            }
                        }
                    }

                    spinner.setSelection(position);

                    // The event category is built from the host activity's tracking name, and the
                    // label is the chosen order's text.
                    AnalyticsTracker.trackEvent(
                            getActivity(),
                            getResources().getString(
                                    R.string.ga_zoom_base_category,
                                    ((BaseNavigationDrawerActivity) getActivity())
                                            .getTrackingName()),
                            getResources().getString(
                                    R.string.ga_zoom_prod_order_action),
                            dto.getText(), null);

                    offerOrder = dto.getIdentifier();
                    // Clearing the adapter resets the item count used in loadOffers, so the reload
                    // starts from offset 0.
                    offersAdapter.clearOffers();
                    offerOrderChanged = true;
                    loadOffers(0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        product = (ProductApiBasicDTO) intent.getSerializableExtra("product");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_product_tab_offers, container,
                false);

        // Without a product or a named first offer, the list is never set up; offersAdapter stays
        // null and loadOffers returns at once.
        if (product == null) {
            // hacky getaway..
            // How can product == null ?
            Log.e(getClass().getSimpleName(), "hacky getaway! results null");
        } else if (product.getOffers() != null && !product.getOffers().isEmpty()
                && !StringUtils.isEmpty(product.getOffers().get(0).getName())) {
            loadingOffers = false;
            // get layout views
            bindViews(rootView);
            setupOffersList();
            // onCreateView can run again for the same fragment, so any previous launcher is
            // unbound before it is replaced.
            if (offerHelper != null) {
                offerHelper.unbind();
            }
            this.offerHelper = new LeadLauncher(getActivity());
            offerHelper.bind();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bind() call in onCreateView.
        if (offerHelper != null) {
            offerHelper.unbind();
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        if (offersTask != null) {
            AsyncTask.Status status = offersTask.getStatus();
            if (status == AsyncTask.Status.RUNNING || status == AsyncTask.Status.PENDING) {
                offersTask.cancel(true);
            }
        }

        // Clearing the flag lets loading start again after the fragment restarts, and the spinner
        // is hidden because the request was cancelled.
        loadingOffers = false;
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }


}
