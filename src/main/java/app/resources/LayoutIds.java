package app.resources;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int activity_comparator = R.layout.activity_comparator;
    public static final int item_comparator_header_line = R.layout.item_comparator_header_line;
    public static final int item_comparator_price_chart = R.layout.item_comparator_price_chart;
    public static final int item_comparator_table_header = R.layout.item_comparator_table_header;
    public static final int item_comparator_table_line = R.layout.item_comparator_table_line;
    public static final int item_comparator_table_line_unit = R.layout.item_comparator_table_line_unit;
    public static final int item_comparator_table_session = R.layout.item_comparator_table_session;
    public static final int mgm_indication_item = R.layout.mgm_indication_item;
    public static final int mgm_indications_fragment = R.layout.mgm_indications_fragment;
}
