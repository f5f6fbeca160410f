/*
 * Builds a row of tappable filter labels from a list of StringPair values and keeps one of them
 * highlighted. The constructor sets default colours and then overrides them from XML attributes.
 * populate creates the labels, and a tap goes through handleItemClick to the listener and then to
 * setSelected, which restyles every label. The colour, size and style fields are shared by
 * populate, styleItem and setSelected, so values changed through the setters only show on labels
 * built or restyled afterwards. When a price-with-cashback item is present, a coach-mark event is
 * raised for its label shortly after the row is built.
 */
package com.galsalin.zoomatoms.molecules.sorter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.format.FormatUtils;
import app.format.ViewHelper;
import app.listeners.ViewListenerRegistry;
import app.resources3.ColorIds;
import app.resources3.FontDimenRes;
import app.resources3.StyleableIds;

import com.galsalin.zoomnetwork.sharedenumerations.SortOrderType;

import model.pair.StringPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Horizontally scrolling row of filter chips. Items are TextViews tagged with each pair's first
 * value, kept in one horizontal LinearLayout, with a divider view between neighbours. The
 * container is created by every constructor.
 */
public class CustomHorizontalFilterView extends HorizontalScrollView {

    /**
     * Set by populate and receives both selections and scroll changes, so it stays null until
     * populate runs.
     */
    private FilterListener listener;
    private LinearLayout container;
    /**
     * Raw list of StringPair values that populate appends to on every call and findItem searches.
     */
    private List items = new ArrayList<>();
    /**
     * Compared with the FilterStyle names exactly, so "ROUNDED" and "SQUARE" pick a shape, any
     * other non-blank value only changes padding in styleItem, and a blank value makes styleItem
     * do nothing.
     */
    private String filterStyle;
    private Float textSpacing;
    private Typeface typeface;
    private int textSize;
    private int dividerColor;
    private int unselectedTextColor;
    private int unselectedColorBG;
    private int unselectedStrokeColorBG;
    private int selectedTextColor;
    private int selectedColorBG;
    private int selectedStrokeColorBG;
    private int strokeWidth;
    /**
     * When false, taps on labels are ignored and neither the listener nor the highlight changes.
     */
    private boolean clickEnabled = true;

    private enum FilterStyle {
        NONE, ROUNDED, SQUARE
    }

    /**
     * Matches the tapped view's tag against each pair's first value; every match is reported to
     * the listener and the last match becomes the highlighted one. Without a listener nothing
     * happens, not even the highlight.
     */
    private void handleItemClick(FilterListener l, List items, View view) {
        if (!clickEnabled) return;
        StringPair selected = null;
        if (l != null) {
            for (StringPair i : (List<StringPair>) items) {
                if (i.getFirst().equals(view.getTag())) {
                    l.onItemSelected(i);
                    selected = i;
                }
            }

            // A tag with no match leaves selected null, and setSelected then returns without
            // touching the labels.
            setSelected(selected);
        }
    }

    /**
     * Gives a label its shaped background, margins and padding for the given fill and border
     * colours; the parameters shadow the fields so callers can pass either the selected or the
     * unselected pair.
     */
    private void styleItem(TextView tv, Context ctx, int unselectedColorBG, int unselectedStrokeColorBG) {
        ViewHelper viewHelper = ViewHelper.instance;

        // With a blank style nothing is applied, so any plain background colour the caller set
        // just before stays visible.
        if (!FormatUtils.instance.isBlank(filterStyle)) {
            int py = viewHelper.dpToPx(ctx, 5);
            int px = viewHelper.dpToPx(ctx, 10);
            int margin = viewHelper.dpToPx(ctx, 3);

            // A zero border colour falls back to the fill colour, so the border blends into the
            // background.
            if (unselectedStrokeColorBG == 0) unselectedStrokeColorBG = unselectedColorBG;

            if (FilterStyle.ROUNDED.name().equals(filterStyle)) {
                px = viewHelper.dpToPx(ctx, 15);
                py = viewHelper.dpToPx(ctx, 5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(viewHelper.dpToPx(ctx, 10), margin, 0, margin);
                tv.setLayoutParams(layoutParams);
                GradientDrawable gradientDrawable = new GradientDrawable();
                // A 200dp radius on a label only a few tens of dp tall gives fully rounded ends.
                gradientDrawable.setCornerRadius(viewHelper.dpToPx(getContext(), 200));
                gradientDrawable.setStroke(strokeWidth, unselectedStrokeColorBG);
                gradientDrawable.setColor(unselectedColorBG);
                viewHelper.setViewBackground(tv, gradientDrawable);
            } else if (FilterStyle.SQUARE.name().equals(filterStyle)) {
                px = viewHelper.dpToPx(ctx, 25);
                py = viewHelper.dpToPx(ctx, 5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(viewHelper.dpToPx(ctx, 10), margin, viewHelper.dpToPx(ctx, 5), margin);
                tv.setLayoutParams(layoutParams);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(viewHelper.dpToPx(getContext(), 2));
                gradientDrawable.setColor(unselectedColorBG);
                gradientDrawable.setStroke(strokeWidth, unselectedStrokeColorBG);
                viewHelper.setViewBackground(tv, gradientDrawable);
            }

            // Both shape branches overwrite px, so ROUNDED pads 15dp sideways and SQUARE 25dp,
            // while an unknown style keeps 10dp sideways and 5dp vertically.
            tv.setPadding(px, py, px, py);
        }
    }

    /**
     * Appends one label per pair, with a divider after every label but the last, to the existing
     * row; earlier labels are not removed. selectedItem is matched against each pair's first value
     * to choose the initial highlight, and l becomes the listener for taps and scrolling.
     */
    public void populate(List items, String selectedItem, FilterListener l) {
        // Init
        Context ctx = this.getContext();
        this.listener = l;

        // Views
        ViewHelper viewHelper = ViewHelper.instance;
        TextView tv;
        int margin = viewHelper.dpToPx(ctx, 15);
        int py = viewHelper.dpToPx(ctx, 5);
        int px = viewHelper.dpToPx(ctx, 10);
        // Labels are at least 40dp tall, converted to pixels for the current screen density.
        int minHeight = viewHelper.dpToPx(ctx, 40);
        viewHelper.dpToPx(ctx, 3);
        // Variables
        int len = items.size();
        TextView cashbackFilter = null;

        // Add views
        for (int i = 0; i < len; i++) {
            StringPair item = (StringPair) items.get(i);
            this.items.add(item);
            tv = new TextView(ctx);
            tv.setMinimumHeight(minHeight);
            tv.setText(item.getSecond());
            tv.setTag(item.getFirst());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(px, py, px, py);
            // Applied before any highlight so every label starts with the unselected look; the
            // selected branch below restyles the matching one.
            styleItem(tv, ctx, unselectedColorBG, unselectedStrokeColorBG);
            try {
                // Loaded again for every label; if loading throws, the typeface from an earlier
                // load stays in use, or the label keeps its default font when there was none.
                typeface = ResourcesCompat.getFont(ctx, FontDimenRes.montserrat);
            } catch (Exception e) {
            }
            if(typeface != null) {
                tv.setTypeface(typeface);
            }
            if (textSpacing != null) {
                tv.setLetterSpacing(textSpacing);
            }

            // A configured size is already in pixels from the XML dimension, while an unset or
            // zero size falls back to 14sp.
            if(textSize <=0){
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else{
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            tv.setTextColor(unselectedTextColor);
            if (!FormatUtils.instance.isBlank(selectedItem)) {
                if (selectedItem.equals(item.getFirst())) {
                    tv.setTextColor(selectedTextColor);
                    // This plain colour only shows when no style is set, because styleItem on the
                    // next line replaces the background with a shaped drawable.
                    tv.setBackgroundColor(selectedColorBG);
                    styleItem(tv, ctx, selectedColorBG, selectedStrokeColorBG);
                }
            }
            // Compared ignoring case; if several pairs match, the label of the last one gets the
            // coach mark.
            if (item.getFirst().equalsIgnoreCase(SortOrderType.PRICE_WITH_CASHBACK_ASC.name())) {
                cashbackFilter = tv;
            }

            container.addView(tv);
            // The lambda captures the list passed to this call, so taps search that list, not the
            // accumulated field.
            tv.setOnClickListener(view -> handleItemClick(l, items, view));

            if (i < (len - 1)) {
                LinearLayout divider = new LinearLayout(ctx);
                // Divider is 1dp wide and full height less 15dp at top and bottom, coloured with
                // dividerColor.
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(viewHelper.dpToPx(ctx, 1), LayoutParams.MATCH_PARENT);
                dividerParams.topMargin = margin;
                dividerParams.bottomMargin = margin;
                divider.setLayoutParams(dividerParams);
                divider.setBackgroundColor(dividerColor);
                container.addView(divider);
            }
        }

        if (cashbackFilter != null) {
            TextView finalTv = cashbackFilter;

            // The Handler is bound to the calling thread's Looper, so the coach-mark event fires
            // on that thread 800ms after populate returns.
            new Handler().postDelayed(() -> {
                showCoachMark(finalTv);
            }, 800);
        }
    }


    /**
     * Looks up a pair by its first value, ignoring case under Locale.ROOT and skipping pairs whose
     * first value is null; item must be non-null. For example "abc" finds a pair whose first value
     * is "ABC", and no match returns null.
     */
    public StringPair findItem(String item) {
        for (StringPair i : (List<StringPair>) items) {
            if (i.getFirst() != null && i.getFirst().toLowerCase(Locale.ROOT).equals(item.toLowerCase(Locale.ROOT)))
                return i;
        }

        return null;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        if (listener != null) {
            listener.onScrolled(x, y, oldx, oldy);
        }
    }

    /**
     * Recolours the row: the label whose tag equals the item's first value gets the selected
     * colours and all others the unselected ones. Dividers are skipped because they are
     * LinearLayouts, not TextViews. A null item returns early and keeps the current highlight.
     */
    public void setSelected(StringPair item) {
        // Init
        Context ctx = this.getContext();

        // Verify
        if (item == null || this.container == null || ctx == null) return;

        // Select / deselect
        for (int i = 0; i < this.container.getChildCount(); i++) {
            View v = this.container.getChildAt(i);

            // Verify if is text
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                boolean isSelected = item.getFirst().equals(v.getTag());
                tv.setTextColor(isSelected ? selectedTextColor : unselectedTextColor);
                tv.setBackgroundColor(isSelected ? selectedColorBG : unselectedColorBG);
                // Runs after setBackgroundColor so that a set style replaces the plain colour, the
                // same order as in populate.
                styleItem(tv, ctx, isSelected ? selectedColorBG : unselectedColorBG, isSelected ? selectedStrokeColorBG : unselectedStrokeColorBG);
            }
        }
    }

    /**
     * onItemSelected can fire more than once for one tap when several pairs share a first value.
     */
    public interface FilterListener {
        void onItemSelected(StringPair item);

        void onScrolled(int x, int y, int oldx, int oldy);
    }

    public CustomHorizontalFilterView(Context context) {
        this(context, null);
    }

    public CustomHorizontalFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the inner row first so this addView makes it the scroll view's only child, then
     * reads the styling attributes.
     */
    public CustomHorizontalFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.container = new LinearLayout(context);
        this.container.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(this.container);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CustomHorizontalFilterView);

        int neutralLow = ContextCompat.getColor(context, ColorIds.neutral_low);
        int lightGreyB7 = ContextCompat.getColor(context, ColorIds.light_grey_b7);
        int transparentColor = ContextCompat.getColor(context, ColorIds.transparent_color);

        // Defaults that stay in place for any colour attribute not given in XML.
        unselectedTextColor = lightGreyB7;
        selectedTextColor = neutralLow;
        dividerColor = lightGreyB7;
        unselectedColorBG = transparentColor;
        unselectedStrokeColorBG = neutralLow;
        selectedColorBG = transparentColor;
        selectedStrokeColorBG = transparentColor;
        strokeWidth = 0;

        if (a != null) {
            final int count = a.getIndexCount();
            // Only attributes actually set in XML are visited, so each one overrides just its own
            // default from above.
            for (int i = 0; i < count; ++i) {
                int attr = a.getIndex(i);
                if (attr == StyleableIds.CustomHorizontalFilterView_setTypeface) {
                    a.getString(StyleableIds.TextView_typeface);
                } else if (attr == StyleableIds.CustomHorizontalFilterView_setTextSpacing) {
                    textSpacing = a.getFloat(attr, 0);
                } else if (attr == StyleableIds.CustomHorizontalFilterView_setUnselectedTextColor) {
                    this.unselectedTextColor = a.getColor(attr, 0);
                } else if (attr == StyleableIds.CustomHorizontalFilterView_setUnselectedColorBG) {
                    this.unselectedColorBG = a.getColor(attr, 0);
                } else if (attr == StyleableIds.CustomHorizontalFilterView_setUnselectedStrokeColorBG) {
                    this.unselectedStrokeColorBG = a.getColor(attr, 0);
                } else if (attr == StyleableIds.CustomHorizontalFilterView_setSelectedTextColor) {
                    this.selectedTextColor = a.getColor(attr, 0);
                } else if (attr == StyleableIds.CustomHorizontalFilterView_setSelectedColorBG) {
                    this.selectedColorBG = a.getColor(attr, 0);
                } else if (attr == StyleableIds.CustomHorizontalFilterView_setSelectedStrokeColorBG) {
                    this.selectedStrokeColorBG = a.getColor(attr, 0);
                } else if (attr == StyleableIds.CustomHorizontalFilterView_setStrokeWidth) {
                    strokeWidth = a.getDimensionPixelSize(attr, 0);
                } else if (attr == StyleableIds.CustomHorizontalFilterView_setStyle) {
                    String filter = a.getString(attr);

                    // A blank style attribute keeps filterStyle null.
                    if (!FormatUtils.instance.isBlank(filter)) {
                        this.filterStyle = filter;
                    }
                } else if (attr == StyleableIds.CustomHorizontalFilterView_setTextSize) {
                    // Read as pixels, which is why populate applies it with COMPLEX_UNIT_PX.
                    textSize = a.getDimensionPixelSize(attr, 12);
                } else if (attr == StyleableIds.CustomHorizontalFilterView_setDividerColor) {
                    dividerColor = a.getColor(attr, 0);
                }
            }

            // Returns the TypedArray to the system; it must not be read after this.
            a.recycle();
        }
    }

    /**
     * Raises the cashback coach-mark event for the given label through the shared view listener
     * registry.
     */
    private static void showCoachMark(View view) {
        ViewListenerRegistry.INSTANCE.notifyListeners(view, "zoom.cashback..filter.coach.mark");
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public String getFilterStyle() {
        return filterStyle;
    }

    public int getSelectedColorBG() {
        return selectedColorBG;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }


    public int getUnselectedColorBG() {
        return unselectedColorBG;
    }


    public int getUnselectedTextColor() {
        return unselectedTextColor;
    }

    /**
     * Only gates taps; the row still scrolls and setSelected still restyles labels.
     */
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Affects only dividers created by later populate calls.
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /**
     * Follows the same exact-match rules as the XML attribute and applies only to labels styled
     * after this call.
     */
    public void setFilterStyle(String filterStyle) {
        this.filterStyle = filterStyle;
    }

    /**
     * Takes effect on the next populate or setSelected; existing labels keep their colours until
     * then.
     */
    public void setSelectedColorBG(int selectedColorBG) {
        this.selectedColorBG = selectedColorBG;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setUnselectedColorBG(int unselectedColorBG) {
        this.unselectedColorBG = unselectedColorBG;
    }

    public void setUnselectedTextColor(int unselectedTextColor) {
        this.unselectedTextColor = unselectedTextColor;
    }



}
