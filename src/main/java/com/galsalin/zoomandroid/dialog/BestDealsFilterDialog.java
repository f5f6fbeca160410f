/*
 * Shows a list of deal filters in a title-less dialog and reports the one the user taps. The
 * filter list comes from the fragment arguments and is copied into a FilterItemAdapter in the same
 * order. A row tap hands the item at that position to the listener set through setFilterListener,
 * then closes the dialog. The close button only records an analytics event and dismisses.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galsalin.api.application.core.dto.DealsFilterDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.adapter.FilterItemAdapter;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

import java.util.List;

public class BestDealsFilterDialog extends DialogFragment {
    FilterSelectionListener listener;
    List<DealsFilterDTO> filterItems;

    private void configureDialog(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setFilterListener(FilterSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The list must be put in the arguments under this key before the dialog is shown, and it
        // is read again each time the view is created.
        filterItems = (List<DealsFilterDTO>) getArguments().getSerializable("com.galsalin.zoomandroid.dialog.bestdeals.filter.items");
        final View view = inflater.inflate(R.layout.fragment_dialog_bestdeals_offer_filter, container, false);

        configureDialog(getDialog());

        view.findViewById(R.id.fragment_dialog_bestdeals_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event category is built from the host activity's category name, so the host
                // must be a BaseNavigationDrawerActivity for this cast to work.
                AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity)getActivity()).getCategoryName()), getString(R.string.ga_zoom_bestdeals_filter_action), getString(R.string.ga_zoom_close), null);
                dismiss();
            }
        });

        final ListView listView = (ListView)view.findViewById(R.id.bestdeals_filters_listview);
        FilterItemAdapter<DealsFilterDTO> adapter = new FilterItemAdapter<>((BaseNavigationDrawerActivity)(getContext()), R.layout.fragment_dialog_bestdeals_offer_filter_item);

        // Items are added in list order, so adapter position 2 holds filterItems.get(2), which the
        // row click handler relies on.
        for (DealsFilterDTO filter: filterItems) {
            adapter.add(filter);
        }

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener must be set with setFilterListener before a row is tapped.
                listener.onFilterSelected(filterItems.get(position));
                dismiss();
            }
        });

        return view;
    }
}
