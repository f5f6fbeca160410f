/*
 * A horizontally scrolling row of filter labels whose look is driven by XML attributes and
 * setters. The three-argument constructor builds an inner horizontal LinearLayout, reads colors,
 * stroke width and a style name from the styled attributes, and keeps them in fields. setSelected
 * then walks the TextView children of that row, marks the one whose tag equals the item's
 * identifier as selected, and hands each to applyStyle, which picks padding, margins and a
 * background shape from the style name. Setters change the stored values but repaint nothing until
 * setSelected runs again.
 */
package com.galsalin.zoomandroid.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomnetwork.sharedmodels.EnumApiDTO;

import app.format.ViewHelper;

import resources.Styleable;

import util.FormatUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

public class CustomHorizontalFilterView extends HorizontalScrollView {

    private LinearLayout container;
    private boolean clickEnabled = true;
    private int dividerColor;
    private int strokeWidth;
    private int selectedColorBG;
    private int selectedStrokeColor;
    private int selectedTextColor;
    private int textSize;
    private int unselectedColorBG;

    private int unselectedStrokeColor;

    private int unselectedTextColor;

    private Float scale;
    private String filterStyle;
    private enum FilterStyle{
        NONE,
        ROUNDED,
        SQUARE
    }
    /**
     * Only calls super, so no inner row is created; on a view built this way setSelected returns
     * straight away because container stays null.
     */
    public CustomHorizontalFilterView(Context context) {
        super(context);
    }

    public CustomHorizontalFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalFilterView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // The inner row holds the filter labels; a HorizontalScrollView takes a single direct
        // child, so the labels go into this layout and it scrolls as a whole.
        container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);


        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleable.CustomHorizontalFilterView);
        // Defaults are set before the attribute loop so any attribute left out of the XML keeps
        // these resource colors; a stroke width of 0 means no visible border unless an attribute
        // supplies one.
        int primaryColor = ContextCompat.getColor(context, R.color.neutral_low);
        int lightGreyBG = ContextCompat.getColor(context, R.color.light_grey_b7);
        int transparentColor = ContextCompat.getColor(context, R.color.transparent_color);
        this.unselectedTextColor = lightGreyBG;
        this.selectedTextColor = primaryColor;
        this.dividerColor = lightGreyBG;
        this.unselectedColorBG = transparentColor;
        this.unselectedStrokeColor = primaryColor;
        this.selectedColorBG = transparentColor;
        this.selectedStrokeColor = transparentColor;
        this.strokeWidth = 0;
        int count;
        int i;
        int index;

        if (typedArray != null){
            count = typedArray.getIndexCount();
            // Only attributes actually present in the XML are visited, and each index is that
            // attribute's position in the styleable array, so the case numbers must follow the
            // declaration order in Styleable.CustomHorizontalFilterView.
            for (i = 0; i < count; i++){
                index = typedArray.getIndex(i);
                switch (index){
                    case 0:
                        this.dividerColor = typedArray.getColor(index, 0);
                        break;

                    case 1:
                        this.selectedColorBG = typedArray.getColor(index, 0);
                        break;

                    case 2:
                        this.selectedStrokeColor = typedArray.getColor(index, 0);
                        break;

                    case 3:
                        this.selectedTextColor = typedArray.getColor(index, 0);
                        break;

                    case 4:
                        this.strokeWidth = typedArray.getDimensionPixelSize(index, 0);
                        break;

                    case 5:
                        // A blank style string is ignored so filterStyle stays null, which later
                        // makes applyStyle skip all styling.
                        String str = typedArray.getString(5);
                        if (!FormatUtils.isBlank(str))
                            filterStyle = str;
                        break;

                    case 6:
                        this.textSize = typedArray.getDimensionPixelSize(index, 12);
                        break;

                    case 7:
                        scale = typedArray.getFloat(index, 0f);
                        break;

                    case 8:
                        FormatUtils.isBlank(typedArray.getString(1));
                        break;

                    case 9:
                        this.unselectedColorBG = typedArray.getColor(index, 0);
                        break;

                    case 10:
                        this.unselectedStrokeColor = typedArray.getColor(index, 0);
                        break;

                    case 11:
                        this.unselectedTextColor = typedArray.getColor(index, 0);
                        break;

                    default:
                        break;

                }
            }

            // The TypedArray is shared framework state and must be recycled once the values are
            // copied out.
            typedArray.recycle();
        }

    }


    /**
     * Fills and borders one label: color is the fill and sColor the stroke, and a zero sColor
     * falls back to the fill so the border blends in. With no style set nothing changes at all; a
     * non-blank style that matches neither branch, such as NONE, only gets the default 10dp by 5dp
     * padding. Example: ROUNDED gives 15dp by 5dp padding, a 10dp left margin, 3dp top and bottom
     * margins and a pill shape.
     */
    private void applyStyle(final TextView textView, Context context, int color, int sColor){


        if (FormatUtils.isBlank(filterStyle))
            return;

        int paddingX, paddingY;
        paddingY = ViewUtils.dpToPx(context, 5);
        paddingX = ViewUtils.dpToPx(context, 10);
        int margin = ViewUtils.dpToPx(context, 3);

        int strokeColor = color;

        if (sColor != 0){
            strokeColor = sColor;
        }

        if(FilterStyle.ROUNDED.name().equals(filterStyle)){
            paddingX = ViewUtils.dpToPx(context, 15);
            paddingY = ViewUtils.dpToPx(context, 5);
            MarginLayoutParams marginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginParams.setMargins(ViewUtils.dpToPx(context, 10), margin, 0, margin);
            textView.setLayoutParams(marginParams);
            GradientDrawable drawable = new GradientDrawable();
            // A 200dp radius exceeds half the label height, so the drawable is drawn with fully
            // round ends.
            drawable.setCornerRadius(ViewUtils.dpToPx(getContext(), 200));
            drawable.setStroke(strokeWidth, strokeColor);
            drawable.setColor(color);
            ViewHelper.instance.setViewBackground(textView, drawable);
        }else if (FilterStyle.SQUARE.name().equals(filterStyle)){
            // SQUARE uses wider padding, a 5dp right margin and a 2dp corner radius for almost
            // square edges.
            paddingX = ViewUtils.dpToPx(context, 25);
            paddingY = ViewUtils.dpToPx(context, 5);
            MarginLayoutParams marginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginParams.setMargins(ViewUtils.dpToPx(context, 10), margin, ViewUtils.dpToPx(context, 5), margin);
            textView.setLayoutParams(marginParams);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ViewUtils.dpToPx(getContext(), 2));
            drawable.setColor(color);
            drawable.setStroke(strokeWidth, strokeColor);
            ViewHelper.instance.setViewBackground(textView, drawable);
        }

        // Padding is applied after the branches so the values picked for the chosen style win over
        // the defaults.
        textView.setPadding(paddingX, paddingY, paddingX, paddingY);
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

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setFilterStyle(String filterStyle) {
        this.filterStyle = filterStyle;
    }

    /**
     * Repaints every TextView child from the current fields, so it must be called again after any
     * setter for the change to show. A child counts as selected when its tag equals filterItem's
     * identifier; every other label, including ones with no tag, gets the unselected colors.
     * Non-TextView children are left untouched.
     */
    public void setSelected(EnumApiDTO filterItem){

        Context context = getContext();

        if((filterItem == null) || (container == null) || (context == null))
        return;

        for(int i = 0; i < container.getChildCount(); i++){
            View child = container.getChildAt(i);

            if (child instanceof TextView){
                TextView childTextView = (TextView)child;
                if (filterItem.getIdentifier().equals(child.getTag())){
                    childTextView.setTextColor(selectedTextColor);
                    applyStyle(childTextView, context, selectedColorBG, selectedStrokeColor);
                }else {
                    childTextView.setTextColor(unselectedTextColor);
                    applyStyle(childTextView, context, unselectedColorBG, unselectedStrokeColor);
                }
            }
        }
    }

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
