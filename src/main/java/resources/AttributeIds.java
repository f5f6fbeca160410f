package resources;

import com.galsalin.zoomandroid.R;

/**
 * Attribute ids read by ToolTipView.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class AttributeIds {
    public static final int bgColor = R.attr.bgColor;
    public static final int textColor = R.attr.textColor;
    public static final int toolTipText = R.attr.toolTipText;
}
