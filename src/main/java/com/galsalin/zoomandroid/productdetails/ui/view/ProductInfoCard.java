/*
 * Card that lists a product's brand, model and up to two attribute rows, then wires the card and
 * its "see more" text to open the full details screen. bind() builds the rows through
 * addDetailRow, which inflates one row per non-empty value into a container found from the
 * window's root view rather than from this card. If neither brand nor model is present, the whole
 * section is hidden and no attributes or click handlers are set. A second bind() call is ignored
 * once the container has more than one child.
 */
package com.galsalin.zoomandroid.productdetails.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductAttributeApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductAttributeGroupApiDTO;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductInfoCard extends FrameLayout {
    public ProductInfoCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");

        inflateLayout();
    }

    private void inflateLayout() {
        addView(View.inflate(getContext(), R.layout.activity_product_sections_details, null));
    }

    /**
     * Returns isFirstRow unchanged when value is empty and no row is added; otherwise it inflates
     * a two-cell row, appends it and returns the toggled flag, so callers must feed the result
     * back in. Example: starting from true, adding brand gives false and adding model gives true
     * again.
     */
    private boolean addDetailRow(boolean isFirstRow, String title, String value) {
        if (!StringUtils.isEmpty(value)) {
            View childView = View.inflate(
                    getContext(), R.layout.include_product_section_tab_details_row, null);
            TextView row1col1 = (TextView) childView.findViewById(R.id.product_tab_details_cell_1);
            Intrinsics.checkExpressionValueIsNotNull((Object) row1col1, "row1col1");
            row1col1.setText(title);
            TextView row1col2 = (TextView) childView.findViewById(R.id.product_tab_details_cell_2);
            Intrinsics.checkExpressionValueIsNotNull((Object) row1col2, "row1col2");
            row1col2.setText(value);
            // the flag flips each time a row is added
            isFirstRow = !isFirstRow;
            // The container is looked up from getRootView(), so it is found anywhere in the
            // window's view tree; if the id is absent, findViewById returns null and addView
            // throws a NullPointerException.
            LinearLayout basic_info_details_container =
                    (LinearLayout)getRootView().findViewById(ViewIds.prod_details_basic_info_container);
            basic_info_details_container.addView(childView);
        }
        return isFirstRow;
    }

    public final void bind(BaseNavigationDrawerActivity mActivity, ProductApiBasicDTO productDTO) {
        Intrinsics.checkParameterIsNotNull(mActivity, "mActivity");
        Intrinsics.checkParameterIsNotNull(productDTO, "productDTO");
        LinearLayout basic_info_details_container =
                (LinearLayout)getRootView().findViewById(ViewIds.prod_details_basic_info_container);
        if (basic_info_details_container.getChildCount() > 1)
            // more than one child view means this data was already bound
            return;
        // Counts only brand and model rows; it alone decides whether the section is shown at all.
        int basicInfoRows = 0;
        String title;
        String value;
        boolean isFirstRow = true;

        // show brand if applicable
        if (!StringUtils.isEmpty(productDTO.getBrand())) {
            boolean isFirstRow2 = isFirstRow;
            title = mActivity.getString(R.string.brand);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "mActivity.getString(R.string.brand)");
            value = productDTO.getBrand();
            if (value == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            isFirstRow = addDetailRow(isFirstRow2, title, value);
            basicInfoRows++;
        }
        // show model if applicable
        if (!StringUtils.isEmpty(productDTO.getModel())) {
            boolean isFirstRow2 = isFirstRow;
            title = mActivity.getString(R.string.model);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "mActivity.getString(R.string.model)");
            value = productDTO.getModel();
            if (value == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            isFirstRow = addDetailRow(isFirstRow2, title, value);
            basicInfoRows++;
        }

        // Returning here leaves the card without click listeners and the see-more views untouched,
        // so attributes alone never make the section visible.
        if (basicInfoRows == 0) { // hide the details section
            // The view with this id must be a ProductInfoCard, or the cast throws
            // ClassCastException.
            FrameLayout basicInfoSection =
                    (ProductInfoCard)getRootView().findViewById(ViewIds.product_section_details);
                    basicInfoSection.setVisibility(View.GONE);
            return;
        }

        if (productDTO.getAttributeGroups() != null) {
            List<ProductAttributeGroupApiDTO> productAttributes = productDTO.getAttributeGroups();

            // attributeRows spans all groups, so the limit below applies to the whole product, not
            // to each group.
            int attributeRows = 0;
            if (productAttributes == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            for (ProductAttributeGroupApiDTO groupApiDTO : productAttributes) {
                Collection<ProductAttributeApiDTO> productAttributes1 = groupApiDTO.getAttributes();
                if (productAttributes1 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                for (ProductAttributeApiDTO attr : productAttributes1) {
                    StringBuilder sb = new StringBuilder();
                    boolean firstItem = true;
                    String values[] = new String[attr.getValues() != null ?
                            attr.getValues().size() : 0];
                    List<String> attributeValues = attr.getValues();
                    if (attributeValues == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    int counter = 0;
                    // Values are joined with newlines, so ["4 GB", "8 GB"] becomes a two-line
                    // cell.
                    for (String item : attributeValues) {
                        if (!firstItem) sb.append("\n");
                        sb.append(item);
                        values[counter++] = item;
                        firstItem = false;
                    }
                    // No values were seen, so the attribute is skipped without counting toward the
                    // limit.
                    if (firstItem) {
                        continue;
                    }
                    // break leaves only this group's loop: after two rows, each later group stops
                    // at its first attribute with values, so at most two attribute rows are added.
                    // Example: group A with three valued attributes adds two, then breaks; group B
                    // then adds none.
                    if (attributeRows > 1) break;

                    boolean isFirstRow2 = isFirstRow;
                    title = attr.getName();
                    if (title == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    value = sb.toString();
                    Intrinsics.checkExpressionValueIsNotNull((Object) value, "sb.toString()");
                    isFirstRow = addDetailRow(isFirstRow2, title, value);
                    attributeRows++;
                }
            }
        }
        // Tapping anywhere on the section opens the details screen through CardClickListener.
        FrameLayout basicInfoSectionHeaderClickable =
                (ProductInfoCard)getRootView().findViewById(ViewIds.product_section_details);
        basicInfoSectionHeaderClickable.setOnClickListener(new CardClickListener(mActivity, productDTO));
        TextView product_info_see_more =
                (TextView) getRootView().findViewById(ViewIds.product_info_see_more);
                // Shows the see-more text and separator and hides the arrow; this is only reached
                // when brand or model exists.
                product_info_see_more.setVisibility(View.VISIBLE);
        View product_info_see_more_separator = getRootView().findViewById(ViewIds.separator);
        product_info_see_more_separator.setVisibility(View.VISIBLE);
        ImageView product_info_see_more_arrow =
                (ImageView) getRootView().findViewById(ViewIds.product_info_arrow);
                product_info_see_more_arrow.setVisibility(View.GONE);
        // Same id as product_info_see_more above, so this is the same TextView, now given its own
        // click listener.
        TextView see_more_text_view =
                    (TextView) getRootView().findViewById(ViewIds.product_info_see_more);
            see_more_text_view.setOnClickListener(new SeeMoreClickListener(mActivity, productDTO));
    }
}
