/*
 * Shows a product's attribute groups as label and value rows, taken from the OfferCommerceInfoDTO
 * passed in the "offer_commerce_info" argument. At first only the first group that has values is
 * rendered. The "see all" link then renders the remaining groups from mGroupsShown onward and
 * hides itself. mGroupsShown links the first render to the click handler.
 */
package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalin.api.application.checkout.dto.OfferCommerceInfoDTO;
import com.galsalin.api.application.core.dto.ProductAttributeGroupApiDTO;
import com.galsalin.api.application.core.dto.ProductAttributeApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.util.List;

public class CheckoutProductDetails extends Fragment {

	CustomTypeFaceTextView seeAllView;
	/**
	 * Index of the first group not yet rendered, where "see all" resumes.
	 */
	int mGroupsShown = 0;
	private OfferCommerceInfoDTO mCommerceInfo;
	private View rootView;
	private ViewGroup tagsContainer;

	private void updateSeeAllVisibility() {
		List<ProductAttributeGroupApiDTO> attrGroups = mCommerceInfo
				.getProductAttributes();
		// Hides the link once the shown count reaches the number of groups.
		if (attrGroups != null && attrGroups.size() <= mGroupsShown ) {
				seeAllView.setVisibility(View.GONE);
		}
	}

	private void addDetailRow(LayoutInflater inflater, final ViewGroup tagsContainer, String k, String v) {
		// ignores empty values
		if (v == null || v.length() == 0) {
			return;
		}

		LinearLayout layout = (LinearLayout) inflater
				.inflate(R.layout.checkout_offer_include_product_tab_details_row,
						tagsContainer, false);
		TextView cell1 = (TextView) layout
				.findViewById(R.id.product_tab_details_cell_1);
		cell1.setText(k);
		TextView cell2 = (TextView) layout
				.findViewById(R.id.product_tab_details_cell_2);
		cell2.setText(v);
		tagsContainer.addView(layout);

	}

	private void addAttributeGroups(List<ProductAttributeGroupApiDTO> attrGroups, LayoutInflater inflater, int begin, int limit) {

		// Renders groups in the range [begin, limit). A group with a non-null name gets a header
		// table inflated first. Each attribute then becomes one row, its values joined by
		// newlines: values "A" and "B" give "A\nB".
		if (attrGroups != null) {
			String old = null;
			for (int group = begin; group < limit; group++) {
				ProductAttributeGroupApiDTO attributeGroup = attrGroups.get(group);
				if (attributeGroup.getGroup() != null) {

					if (!attributeGroup.getGroup()
							.equals(old)) {
						old = StringUtils.capitalize(attributeGroup.getGroup()
								.toLowerCase());
						ViewGroup ll = (ViewGroup) inflater
								.inflate(
										R.layout.checkout_product_tab_details_table,
										tagsContainer, false);

						TextView gName = (TextView) ll
								.findViewById(R.id.prod_tab_details_group_name);
						gName.setText(old);
						tagsContainer.addView(ll,
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
					}

				}

				for (ProductAttributeApiDTO a : attributeGroup
						.getValues()) {

					boolean flag = false;
					StringBuilder sb = new StringBuilder();
					String[] values = null;
					int i = 0;
					if (a.getValues() != null) {
						values = new String[a.getValues().size()];
						for (String v : a.getValues()) {
							if (flag) {
								sb.append("\n");
							}
							sb.append(v);
							values[i] = v;
							i++;
							flag = true;
						}
					}

					addDetailRow(inflater, tagsContainer, a.getName(), sb.toString());
				}

			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.checkout_offer_product_details,
				container, false);
		tagsContainer = (ViewGroup) rootView
				.findViewById(R.id.prod_details_tags_container);
		seeAllView = (CustomTypeFaceTextView) rootView
				.findViewById(R.id.checkout_offer_info_see_all);

		// Assumes arguments are present. Without commerce info, the empty layout is returned.
		mCommerceInfo = (OfferCommerceInfoDTO) getArguments().getSerializable(
				"offer_commerce_info");

		if (mCommerceInfo == null) {
			Log.e(getClass().getSimpleName(), "hacky getaway! results null");
			return rootView;
		}

		final List<ProductAttributeGroupApiDTO> productAttributes = mCommerceInfo.getProductAttributes();

		// With zero or one group there is nothing more to reveal, so the link is hidden. For a
		// null list the listener is set, but a click only hides the link.
		if (productAttributes != null && productAttributes.size() <= 1) {
				seeAllView.setVisibility(View.GONE);
		} else {
			seeAllView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					seeAllView.setVisibility(View.GONE);
					if (productAttributes != null) {
						addAttributeGroups(productAttributes, inflater, mGroupsShown, productAttributes.size());
					}
				}
			});
		}

		final CustomTypeFaceTextView groupName = (CustomTypeFaceTextView) rootView.findViewById(R.id.prod_tab_details_group_name);
		final LinearLayout prodBasicInfoDivider = (LinearLayout) rootView
				.findViewById(R.id.prod_basic_info_divider);

		// show the first group that has values; the rest is added by "see all"
		for (int group = 0; productAttributes != null && group < productAttributes.size(); group++) {
			ProductAttributeGroupApiDTO attributeGroup = productAttributes.get(group);

			// Group 0 with values is rendered alone, and mGroupsShown becomes 1.
			if (group == 0 && attributeGroup.getValues().size() > 0) {
				addAttributeGroups(productAttributes, inflater, mGroupsShown, 1);
				updateSeeAllVisibility();
				mGroupsShown = 1;
				break;
			} else if (group > 0 && attributeGroup.getValues().size() > 0) {
				// A later group is the first one with values, so the static group name and divider
				// in the root layout are hidden and only that group is rendered. Empty groups
				// before it are skipped and never shown by "see all".
				groupName.setVisibility(View.GONE);
				prodBasicInfoDivider.setVisibility(View.GONE);

				addAttributeGroups(productAttributes, inflater, group, group + 1);
				mGroupsShown = group + 1;
				// For example, with 3 groups and only group 0 empty, group 1 is shown and
				// mGroupsShown becomes 2. Since 3 ≤ 2 fails, the link stays, and clicking it adds
				// group 2.
				updateSeeAllVisibility();
				break;
			}

		}


		return rootView;

	}

}
