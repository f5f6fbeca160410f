package com.galsalin.zoomandroid.models;

import android.graphics.Point;
import androidx.annotation.ColorRes;

/**
 * Bundles the settings for one onboarding step: where the image sits, the mask shape around it,
 * where the text goes, and optional color resources and text sizes. Every Integer setting is null
 * until set, so a null tells the reader the value was never chosen.
 */
public class OnboardingParams {
    /**
     * A Point holds integer x and y coordinates. It is stored by reference, so changing that Point
     * later also moves the stored location.
     */
    private Point imageLocation;
    private MaskType maskType;
    private TextPosition textPosition;

    @ColorRes
    private Integer actionBackGroundColor;
    @ColorRes
    private Integer textColor;
    @ColorRes
    private Integer actionTextColor;

    /**
     * The three text sizes carry no unit here, so writers and readers must agree on one.
     */
    private Integer actionTextSize;
    private Integer titleTextSize;
    private Integer messageTextSize;

    /**
     * Sets the mask shape: a circle, a plain rectangle or a rectangle with rounded corners.
     */
    public enum  MaskType {
        CIRCLE, RECTANGLE, ROUNDED_RECTANGLE
    }

    public enum  TextPosition {
        LEFT, LEFT_BOTTOM_ALIGNED, RIGHT,BOTTOM, TOP, TOP_RIGHT, TOP_LEFT
    }

    @ColorRes
    public Integer getActionBackGroundColor() {
        return actionBackGroundColor;
    }

    @ColorRes
    public Integer getActionTextColor() {
        return actionTextColor;
    }

    @ColorRes
    public Integer getActionTextSize() {
        return actionTextSize;
    }

    public Point getImageLocation() {
        return imageLocation;
    }

    public MaskType getMaskType() {
        return maskType;
    }

    public Integer getMessageTextSize() {
        return messageTextSize;
    }

    @ColorRes
    public Integer getTextColor() {
        return textColor;
    }

    public TextPosition getTextPosition() {
        return textPosition;
    }

    public Integer getTitleTextSize() {
        return titleTextSize;
    }

    public void setActionBackGroundColor(@ColorRes Integer actionBackGroundColor) {
        this.actionBackGroundColor = actionBackGroundColor;
    }

    public void setActionTextColor(@ColorRes Integer actionTextColor) {
        this.actionTextColor = actionTextColor;
    }

    public void setActionTextSize(@ColorRes Integer actionTextSize) {
        this.actionTextSize = actionTextSize;
    }

    public void setImageLocation(Point imageLocation) {
        this.imageLocation = imageLocation;
    }

    public void setMaskType(MaskType maskType) {
        this.maskType = maskType;
    }

    public void setMessageTextSize(Integer messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    public void setTextColor(@ColorRes Integer textColor) {
        this.textColor = textColor;
    }

    public void setTextPosition(TextPosition textPosition) {
        this.textPosition = textPosition;
    }

    public void setTitleTextSize(Integer titleTextSize) {
        this.titleTextSize = titleTextSize;
    }
}
