/*
 * Builds the product details tab from the host activity's "product" extra. It shows a row of tag
 * items, then brand and model rows, then each attribute group as a header followed by its rows.
 * addDetailRow adds a name/value row only when the value is non-empty and returns the odd flag
 * flipped when it did, unchanged when it did not. onCreateView threads that flag through every row
 * and resets it to true at each new group header.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalin.api.application.core.dto.ProductApiBasicDTO;
import com.galsalin.api.application.core.dto.ProductAttributeApiDTO;
import com.galsalin.api.application.core.dto.ProductAttributeGroupApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.StringUtils;

public class ProductActivityDetails extends Fragment {
    private ProductApiBasicDTO productDto;

    /**
     * Empty names are skipped, so the container gets one item per non-empty tag.
     */
    private void addTagItem(LayoutInflater inflater, ViewGroup container, String name) {
        if (!StringUtils.isEmpty(name)) {
            LinearLayout elem = (LinearLayout) inflater.inflate(R.layout.prod_detail_tag_item, container, false);
            TextView nameTV = (TextView) elem.findViewById(R.id.product_detail_tag);
            nameTV.setText(name);
            container.addView(elem);
        }
    }

    /**
     * Example: with odd true, a row with a value returns false, while an empty value adds nothing
     * and returns true.
     */
    private boolean addDetailRow(LayoutInflater inflater, ViewGroup container, boolean odd, String name, String value) {
        boolean result = odd;
        if (!StringUtils.isEmpty(value)) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.include_product_tab_details_row, container, false);
            TextView nameTV = (TextView) row.findViewById(R.id.product_tab_details_cell_1);
            TextView valueTV = (TextView) row.findViewById(R.id.product_tab_details_cell_2);
            nameTV.setText(name);
            valueTV.setText(value);
            container.addView(row);
            result = !odd;
        }
        return result;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        productDto = (ProductApiBasicDTO) getActivity().getIntent().getSerializableExtra("product");
        if (productDto == null) {
            Log.e(getClass().getSimpleName(), "hacky getaway! results null");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_tab_details, container, false);

        if (productDto == null) {
            Log.e(getClass().getSimpleName(), "hacky getaway! results null");
        } else {
            ViewGroup tagsLayout = (ViewGroup) view.findViewById(R.id.prod_tags_container);

            // The inner product must be non-null here. With no tags, the whole tag container is
            // hidden.
            if (!CollectionUtils.isEmpty(productDto.getProduct().getAttributeTags())) {
                for (String tag : productDto.getProduct().getAttributeTags()) {
                    addTagItem(inflater, tagsLayout, tag);
                }
            } else {
                tagsLayout.setVisibility(View.GONE);
            }

            ViewGroup container2 = (ViewGroup) view.findViewById(R.id.prod_tab_details_container);

            boolean odd = true;

            // Brand and model are checked here and again inside addDetailRow; each row is added
            // only when its text is non-empty.
            if (!StringUtils.isEmpty(productDto.getBrand())) {
                odd = addDetailRow(inflater, container2, odd, view.getContext().getString(R.string.brand), productDto.getBrand());
            }

            if (!StringUtils.isEmpty(productDto.getModel())) {
                odd = addDetailRow(inflater, container2, odd, view.getContext().getString(R.string.model), productDto.getModel());
            }

            if (productDto.getAttributes() != null) {
                String currentGroup = null;

                for (ProductAttributeGroupApiDTO group : productDto.getAttributes()) {

                    // A header is added only when the group name is non-null and differs from the
                    // previous one. Consecutive groups with the same name share one header, and a
                    // null name adds no header and leaves odd as it was.
                    if (group.getGroup() != null && !group.getGroup().equals(currentGroup)) {
                        currentGroup = group.getGroup();
                        ViewGroup cont = (ViewGroup) inflater.inflate(R.layout.include_product_tab_details_table, container2, false);
                        TextView groupName = (TextView) cont.findViewById(R.id.prod_tab_details_group_name);
                        groupName.setText(currentGroup);
                        // Index -1 appends, and -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
                        // height. Attribute rows go into container2 after this header, not into
                        // the inflated table.
                        container2.addView(cont, -1, -2);
                        odd = true;
                    }

                    for (ProductAttributeApiDTO dto : group.getValues()) {
                        // Values are joined with newlines, so "8 GB" and "16 GB" become one cell
                        // showing two lines.
                        StringBuilder sb = new StringBuilder();
                        boolean subsequent = false;
                        String[] values = new String[dto.getValues() != null ? dto.getValues().size() : 0];
                        int i = 0;

                        if (dto.getValues() != null)
                        for (String v : dto.getValues()) {
                            if (subsequent) {
                                sb.append("\n");
                            }
                            sb.append(v);
                            values[i] = v;
                            subsequent = true;
                            i++;
                        }

                        // An attribute with a null or empty value list adds no row and leaves odd
                        // unchanged.
                        if (subsequent) {
                            odd = addDetailRow(inflater, container2, odd, dto.getName(), sb.toString());
                        }

                    }
                }

            }
        }

        return view;
    }
}
