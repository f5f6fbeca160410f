/*
 * Shows a full-screen, frameless onboarding overlay that spotlights a view supplied by the
 * callback, centred on an anchor view, and places title, message and action text around it.
 * showOnboarding fills the instance fields and shows the fragment 200 ms later. onCreateView then
 * inflates the layout, builds the three text views, configures the window and wraps the highlight
 * in a mask shape. That wrapping step also adds the highlight and schedules showText and
 * animateHighlight another 200 ms later. Most positioning uses one-shot global-layout listeners
 * that translate a view by screen-coordinate differences once its size is known.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.core.dto.OnboardingDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.models.OnboardingParams;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

/**
 * All state is held in instance fields that showOnboarding assigns directly rather than through
 * fragment arguments, so an instance only works when it is created by that method.
 */
public class OnboardingDialog extends DialogFragment {
    /**
     * The fragment's Dialog, captured in onCreateView and handed to the callback on clicks; it
     * stays null until onCreateView runs.
     */
    Dialog dialog;
    /**
     * Supplies the highlight view and receives action and highlight clicks; showOnboarding calls
     * it immediately, so it must not be null there.
     */
    OnboardingCallback callback;
    /**
     * The hosting activity, set in onCreateView; the style and mask methods skip their work while
     * it is null.
     */
    private Context context;
    /**
     * The RelativeLayout with id superview; every overlay piece (highlight, text container, pulse
     * circles, hand) is added to it as a child.
     */
    private RelativeLayout blurLayout;
    /**
     * Starts as the callback's view and is replaced by its mask wrapper in wrapHighlightWithMask,
     * so positioning, animation and the click listener all act on the wrapper.
     */
    private View highlightView;
    private OnboardingParams onboardingParams;
    private OnboardingDTO onboardingDto;
    /**
     * Built in bindViews with the activity context, and added to the text container by
     * addTextViews only when the matching text is non-empty.
     */
    private CustomTypeFaceTextView titleView, messageView, actionView;
    /**
     * The on-screen view whose screen position and size drive the centring of the highlight and
     * the placement of the text.
     */
    private View anchorView;
    private View rootView;

    /**
     * Adds title, message and action text views to the provided LinearLayout
     *
     * @param linearLayout
     * @return linearLayout
     */
    private LinearLayout addTextViews(LinearLayout linearLayout) {
        // With no DTO the container is returned empty. Otherwise the views are added in the order
        // title, message, action, so the vertical container stacks them in that order.
        if (onboardingDto != null) {
            String title = onboardingDto.getTitle(),
                    message = onboardingDto.getMessage(),
                    action = onboardingDto.getAction();
            // Set text and add views
            if (!StringUtils.isEmpty(title)) {
                styleTitle();
                titleView.setText(title);
                linearLayout.addView(titleView);
            }
            if (!StringUtils.isEmpty(message)) {
                styleMessage();
                messageView.setText(message);
                // The message gets a 10dp top inset and keeps its current left and right padding.
                // The two bottomMargin values start from the message's left and right padding and
                // are applied below as the title's left and right padding.
                int topMargin = ViewUtils.dpToPx(getContext(), 10);
                int leftMarger = messageView.getPaddingLeft();
                int rightMargin = messageView.getPaddingRight();
                int bottomMarginTitle = messageView.getPaddingLeft();
                int bottomMarginMessage = messageView.getPaddingRight();
                // Only ROUNDED_RECTANGLE changes the insets: it adds 10dp on the side the text is
                // aligned to. For example, with TOP_RIGHT, zero starting padding and a density of
                // 3, the message right padding and the title right padding each become 30 px.
                if (onboardingParams != null && onboardingParams.getMaskType() != null) {
                    switch (onboardingParams.getMaskType()) {
                        case ROUNDED_RECTANGLE:
                            if (true) {
                                int margin = ViewUtils.dpToPx(getContext(), 10);
                                switch (onboardingParams.getTextPosition()) {
                                    case TOP_RIGHT:
                                        rightMargin += margin;
                                        bottomMarginMessage += margin;
                                        break;
                                    case TOP_LEFT:
                                        leftMarger += margin;
                                        bottomMarginTitle += margin;
                                        break;
                                }
                            }
                            break;
                    }
                }
                // The title's horizontal padding is only set here, inside the message branch, so a
                // title with no message keeps its own padding.
                titleView.setPadding(bottomMarginTitle, titleView.getPaddingTop(), bottomMarginMessage, titleView.getPaddingBottom());
                // The message gets 25dp of bottom padding when an action follows it and 20dp
                // otherwise.
                if (!StringUtils.isEmpty(action)) {
                    messageView.setPadding(leftMarger, topMargin, rightMargin, ViewUtils.dpToPx(getContext(), 25));
                } else {
                    messageView.setPadding(leftMarger, topMargin, rightMargin, ViewUtils.dpToPx(getContext(), 20));
                }

                linearLayout.addView(messageView);
            }
            if (!StringUtils.isEmpty(action)) {
                // styleAction first sets the default R.string.ok text; the next line then replaces
                // it with the DTO's action text.
                styleAction();
                actionView.setText(action);
                linearLayout.addView(actionView);
            }
        }
        return linearLayout;
    }

    /**
     * Styles the title text view to match the onboarding settings
     */
    private void styleTitle() {
        // Applies defaults of 24sp and white_zoom, then any overrides from the params. The text
        // colour in the params is a colour resource id resolved through ContextCompat.getColor.
        if (context != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.white_zoom));
            if (onboardingParams != null) {
                if (onboardingParams.getTextColor() != null) {
                    titleView.setTextColor(ContextCompat.getColor(context, onboardingParams.getTextColor()));
                }
                if (onboardingParams.getTitleTextSize() != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, onboardingParams.getTitleTextSize());
                }
            }
        }
    }

    /**
     * Configure the dialog view properties
     *
     * @param dialog
     */
    private void configureDialog(Dialog dialog) {
        // Touches outside the content do not cancel the dialog. This method runs from
        // onCreateView, before DialogFragment installs the returned view as the dialog content,
        // which requestWindowFeature requires.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getAttributes().windowAnimations = R.style.DialogEnterAnimation;
            // A transparent window background means only the inflated layout's own background is
            // drawn behind the overlay.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    /**
     * Show the onboarding dialog
     *
     * @param fm         the fragment manager used to manage fragment transactions
     * @param anchorView the view that this dialog will be anchored to
     * @param dto        the onboarding data transfer object
     * @param params     the styling params for the onboarding view
     * @param callback   used to hook into various onboarding events
     */
    public static void showOnboarding(final FragmentManager fm, View anchorView, final OnboardingDTO dto, OnboardingParams params, OnboardingCallback callback) {
        // An overlay is only created when no fragment with the tag OnboardingDialog is already
        // registered in this FragmentManager.
        DialogFragment prev = (DialogFragment) fm.findFragmentByTag("OnboardingDialog");
        if (prev == null) {
            final OnboardingDialog dialog = new OnboardingDialog();

            // Set dialog properties
            dialog.callback = callback;
            // The highlight view is read from the callback at this point, so the callback has to
            // be ready to provide it before the dialog is shown.
            dialog.highlightView = callback.getHighlightView();
            dialog.onboardingDto = dto;
            dialog.onboardingParams = params;

            dialog.anchorView = anchorView;

            // STYLE_NO_FRAME with the platform Theme gives a full-screen window with no frame, so
            // screen coordinates line up with the overlay apart from the status bar.
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);

            // Show the dialog after a short delay
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The no-argument Handler posts to the calling thread's Looper, so
                    // showOnboarding must be called from a thread that has one, such as the main
                    // thread.
                    dialog.show(fm, "OnboardingDialog");
                }
            }, 200);
        }
    }

    /**
     * Bind views to development objects
     *
     * @param view
     */
    private void bindViews(View view) {
        blurLayout = (RelativeLayout) view.findViewById(R.id.superview);

        // Initialize the TextViews
        titleView = new CustomTypeFaceTextView(context);
        // -2 is WRAP_CONTENT for both width and height; positionText later replaces these layout
        // params for the top positions.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        messageView = new CustomTypeFaceTextView(context);
        messageView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        actionView = new CustomTypeFaceTextView(context);
        actionView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    }

    /**
     * Both helpers only register layout listeners, so the centring takes effect when toBeCentered
     * is next laid out, not during this call.
     */
    private void centerOnView(View viewToCenter, View toBeCentered) {
        centerVertically(viewToCenter, toBeCentered);
        centerHorizontally(viewToCenter, toBeCentered);
    }

    /**
     * Show the text and manipulate position via padding and gravity parameters
     *
     * @param fragmentTextView
     * @param position
     */
    private void positionText(LinearLayout fragmentTextView, OnboardingParams.TextPosition position) {
        // Defaults are centred gravity, no padding and a plain fade_in; they apply to any position
        // other than TOP_RIGHT and TOP_LEFT.
        int padding = 0, gravity = Gravity.CENTER, rightPadding = 0;
        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        DisplayMetrics displaymetrics = ViewUtils.getDisplayMetrics(getActivity());
        int[] parentTopXY = {0, 0};
        // measure(0, 0) passes UNSPECIFIED size specs, so the measured width is the highlight's
        // natural content size, whether or not it has been laid out.
        highlightView.measure(0, 0);
        anchorView.getLocationOnScreen(parentTopXY);
        switch (position) {
            case TOP_RIGHT:
                gravity = Gravity.RIGHT;
                slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right_fading_in);
                // The right inset ends the text where a highlight that starts at the anchor's x
                // would end. For example, with a screen width of 1080, an anchor x of 700 and a
                // highlight width of 200, the right padding is 180 and the left padding is 270.
                rightPadding = displaymetrics.widthPixels - parentTopXY[0] - highlightView.getMeasuredWidth();
                padding = displaymetrics.widthPixels / 4;
                break;
            case TOP_LEFT:
                gravity = Gravity.LEFT;
                slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left_fading_in);
                // The text starts at the anchor's x and leaves a quarter of the screen free on the
                // right. For example, with an anchor x of 40 on a 1080-wide screen, the text spans
                // 40 to 810.
                padding = parentTopXY[0];
                rightPadding = displaymetrics.widthPixels / 4;
                break;
        }
        // The title and message fill the container's width so their text gravity can align them.
        // The action keeps WRAP_CONTENT so that its layout gravity positions the button itself.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        titleView.setLayoutParams(params);
        messageView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        actionView.setLayoutParams(params);

        int textMarginLeft = ViewUtils.dpToPx(getContext(), 16);

        titleView.setGravity(gravity);
        // This 16dp right padding overwrites the right padding that addTextViews set on the title
        // and the message.
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(), textMarginLeft, titleView.getPaddingBottom());

        messageView.setGravity(gravity);
        messageView.setPadding(messageView.getPaddingLeft(), messageView.getPaddingTop(), textMarginLeft, messageView.getPaddingBottom());

        actionView.setGravity(gravity);

        titleView.startAnimation(slide);
        messageView.startAnimation(slide);
        // The offset is set after the title and message have been given the same Animation object;
        // the intent is that the action starts 100 ms later.
        slide.setStartOffset(100);
        actionView.startAnimation(slide);
        // The container padding set here decides the horizontal band the text occupies; alignAbove
        // then lifts the container so it sits above the highlight.
        fragmentTextView.setPadding(padding, 0, rightPadding, 0);
        alignAbove(highlightView, fragmentTextView);
    }

    /**
     * Add the highlight view to the blur layout, centered on the anchor view
     */
    private void addHighlight(OnboardingParams.MaskType maskType) {
        // Measures the view and registers the centring listeners before adding it, so they fire on
        // its first layout inside blurLayout. Nothing is added when the params are null.
        if (onboardingParams != null) {
            highlightView.measure(0, 0);
            centerOnView(anchorView, highlightView);
            blurLayout.addView(highlightView);
        }
    }

    /**
     * Uses defaults of 16sp and light_grey_a7, replaced by the params' text colour and message
     * size when those are set.
     */
    private void styleMessage() {
        if (context != null) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageView.setTextColor(ContextCompat.getColor(context, R.color.light_grey_a7));
            if (onboardingParams != null) {
                if (onboardingParams.getTextColor() != null) {
                    messageView.setTextColor(ContextCompat.getColor(context, onboardingParams.getTextColor()));
                }
                if (onboardingParams.getMessageTextSize() != null) {
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, onboardingParams.getMessageTextSize());
                }
            }
        }
    }

    /**
     * The listener removes itself first, so the shift is applied only once.
     * removeGlobalOnLayoutListener is the older name of the same call, used below API 16.
     */
    private void centerHorizontally(final View viewToBeCenteredOn, final View parentToHighlight) {
        parentToHighlight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    parentToHighlight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    parentToHighlight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int[] relativeTopXY = {0, 0};
                viewToBeCenteredOn.measure(0, 0);
                viewToBeCenteredOn.getLocationOnScreen(relativeTopXY);
                // This is the anchor's measured width minus the target's laid-out width; half of
                // it plus the anchor's screen x centres the target. For example, with an anchor at
                // x 100 and 200 wide and a target 120 wide, the shift is 40 + 100 = 140. This
                // assumes the target starts at x 0 in its parent.
                int difference = viewToBeCenteredOn.getMeasuredWidth() - parentToHighlight.getWidth();
                int offsetHorizontal = difference / 2 + relativeTopXY[0];
                // translationXBy adds to any existing translation, and a zero duration applies the
                // move without a visible slide.
                ViewCompat.animate(parentToHighlight)
                        .translationXBy(offsetHorizontal)
                        .setDuration(0);
            }
        });
    }

    /**
     * Styles the action text view to match the onboarding settings
     */
    private void styleAction() {
        // Starts from an OK label, 16sp white text, 15dp by 10dp padding and the blue rounded
        // drawable. Setting a background colour in the params replaces that drawable with a flat
        // colour.
        if (context != null) {
            actionView.setText(context.getString(R.string.ok));
            actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            actionView.setTextColor(ContextCompat.getColor(context, R.color.white_zoom));
            int verticalPadding = ViewUtils.dpToPx(getContext(), 10);
            int horizontalPadding = ViewUtils.dpToPx(getContext(), 15);
            actionView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            ViewUtils.setBackground(actionView, ViewUtils.getDrawable(getContext(), R.drawable.shape_rectangle_w_corners_blue));

            if (onboardingParams != null) {
                if (onboardingParams.getActionTextColor() != null) {
                    actionView.setTextColor(ContextCompat.getColor(context, onboardingParams.getActionTextColor()));
                }
                if (onboardingParams.getActionTextSize() != null) {
                    actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, onboardingParams.getActionTextSize());
                }
                if (onboardingParams.getActionBackGroundColor() != null) {
                    actionView.setBackgroundColor(ContextCompat.getColor(context, onboardingParams.getActionBackGroundColor()));
                }
            }
        }
    }

    /**
     * The same one-shot pattern as centerHorizontally, on the vertical axis. The status bar height
     * is subtracted because screen y includes it. For example, with an anchor at y 500 and 100
     * high, a target 60 high and a status bar of 75, the shift is 20 + 500 - 75 = 445.
     */
    private void centerVertically(final View viewToBeCenteredOn, final View parentToHighlight) {
        parentToHighlight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    parentToHighlight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    parentToHighlight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int[] relativeTopXY = {0, 0};
                viewToBeCenteredOn.measure(0, 0);
                viewToBeCenteredOn.getLocationOnScreen(relativeTopXY);
                int difference = viewToBeCenteredOn.getMeasuredHeight() - parentToHighlight.getHeight();
                int offsetVertical = difference / 2 + relativeTopXY[1];
                int statusBarHeight = ViewUtils.getStatusBarHeight(getActivity());
                ViewCompat.animate(parentToHighlight)
                        .translationYBy(offsetVertical - statusBarHeight)
                        .setDuration(0);
            }
        });
    }

    /**
     * Wrap the highlight view in order to manipulate its style and animation without manipulation the original view
     */
    private void wrapHighlightWithMask() {
        // Without a context, params and a mask type this whole method is skipped, so the highlight
        // is never added and no text or animation is scheduled.
        if (context != null && onboardingParams != null && onboardingParams.getMaskType() != null) {
            LinearLayout highlightWrappingView = new LinearLayout(getContext());
            highlightWrappingView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams;
            highlightView.measure(0, 0);

            int sizeOfHighlightLayout = 0;
            int spacing = 0;
            // The larger of the measured width and height is used, so that a circle mask fully
            // encloses a non-square highlight.
            if (highlightView.getMeasuredHeight() > highlightView.getMeasuredWidth()) {
                sizeOfHighlightLayout = highlightView.getMeasuredHeight();
            } else {
                sizeOfHighlightLayout = highlightView.getMeasuredWidth();
            }

            spacing = ViewUtils.dpToPx(getContext(), 5);
            int spacing2X = ViewUtils.dpToPx(getContext(), 10);

            switch (onboardingParams.getMaskType()) {

                case CIRCLE:
                    // The circle's side is the larger dimension plus 20dp. For example, a 48×32 px
                    // view at a density of 2 gets an 88 px square with an oval white background.
                    sizeOfHighlightLayout += (ViewUtils.dpToPx(getContext(), 20));
                    layoutParams = new LinearLayout.LayoutParams(sizeOfHighlightLayout, sizeOfHighlightLayout);
                    highlightWrappingView.setLayoutParams(layoutParams);
                    ViewUtils.setBackground(highlightWrappingView, ContextCompat.getDrawable(getContext(), R.drawable.shape_oval_white));
                    highlightWrappingView.addView(highlightView);
                    // Reassigning the field makes all later code target the wrapper, which now
                    // holds the original view as its only child.
                    highlightView = highlightWrappingView;
                    break;
                case RECTANGLE:
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    highlightWrappingView.setLayoutParams(layoutParams);
                    // RECTANGLE pads 5dp on all sides; ROUNDED_RECTANGLE below pads 10dp left and
                    // right and 5dp top and bottom.
                    highlightWrappingView.setPadding(spacing, spacing, spacing, spacing);
                    ViewUtils.setBackground(highlightWrappingView, ContextCompat.getDrawable(getContext(), R.drawable.shape_rectangle_w_corners_white));
                    highlightWrappingView.addView(highlightView);
                    highlightView = highlightWrappingView;
                    break;
                case ROUNDED_RECTANGLE:
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    highlightWrappingView.setLayoutParams(layoutParams);
                    highlightWrappingView.setPadding(spacing2X, spacing, spacing2X, spacing);
                    ViewUtils.setBackground(highlightWrappingView, ContextCompat.getDrawable(getContext(), R.drawable.shape_rounded_rectangle_white));
                    highlightWrappingView.addView(highlightView);
                    highlightView = highlightWrappingView;
                    break;
                default:
                    // For any other mask type the dialog is dismissed, but the lines below still
                    // run with the unwrapped view.
                    dismiss();
            }
            // addHighlight must come first so that the highlight is attached and centred before
            // the delayed text and animation measure it.
            addHighlight(onboardingParams.getMaskType());

            // The 200 ms delay lets the highlight be laid out and centred first. Any exception
            // from showText or animateHighlight is sent to CrashReporter instead of propagating
            // out of the handler.
            new android.os.Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        OnboardingDialog.this.showText();
                        OnboardingDialog.this.animateHighlight();
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                    }
                }
            }, 200);

        }
    }

    /**
     * Once the container is laid out, it is moved so that its bottom meets the target's top. For
     * example, with the target at screen y 900, a status bar of 75 and a 300-high container, the
     * offset is 525. This assumes the container starts at y 0.
     */
    private void alignAbove(final View viewToBeAlignedTo, final View parentToHighlight) {
        parentToHighlight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    parentToHighlight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    parentToHighlight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int[] widgetTopXY = {0, 0};
                viewToBeAlignedTo.getLocationOnScreen(widgetTopXY);
                int offset = widgetTopXY[1] - ViewUtils.getStatusBarHeight(getActivity()) - parentToHighlight.getHeight();
                ViewCompat.animate(parentToHighlight)
                        .translationYBy(offset)
                        .setDuration(0);
            }
        });
    }

    /**
     * Move viewToAlign horizontally so it sits just past the right edge of viewToAnchor
     *
     * @param viewToAnchor the View that will anchor viewToAlign
     * @param viewToAlign  the view that will be aligned to the right edge of viewToAnchor
     */
    private void alignToRightEdge(final View viewToAnchor, final View viewToAlign) {
        // Unlike the listener-based helpers, this runs immediately. The offset is the anchor's
        // screen x, plus its measured width, plus 10dp; for example, 100 + 200 + 30 = 330 px at a
        // density of 3.
        int[] widgetTopXY = {0, 0};
        viewToAnchor.measure(0, 0);
        viewToAnchor.getLocationOnScreen(widgetTopXY);
        int offset = (widgetTopXY[0] + viewToAnchor.getMeasuredWidth()) + ViewUtils.dpToPx(getContext(), 10);
        ViewCompat.animate(viewToAlign)
                .translationXBy(offset)
                .setDuration(0);
    }

    /**
     * Move viewToAlign horizontally so it sits just before the left edge of viewToAnchor
     *
     * @param viewToAnchor the View that will anchor viewToAlign
     * @param viewToAlign  the view that will be aligned to the left edge of viewToAnchor
     */
    private void alignToLeftEdge(final View viewToAnchor, final View viewToAlign) {
        // The offset is the anchor's screen x minus 10dp. It moves the aligned view's left edge,
        // from a starting x of 0, to a point 10dp left of the anchor's left edge.
        int[] widgetTopXY = {0, 0};
        viewToAnchor.measure(0, 0);
        viewToAnchor.getLocationOnScreen(widgetTopXY);
        viewToAlign.measure(0, 0);
        int offset = widgetTopXY[0] - ViewUtils.dpToPx(getContext(), 10);
        ViewCompat.animate(viewToAlign)
                .translationXBy(offset)
                .setDuration(0);

    }

    /**
     * Animates the mask view
     */
    void animateHighlight() {
        // The params must not be null here. CIRCLE builds a looping pulse behind the highlight,
        // while both rectangle types show a pointing hand instead.
        switch (onboardingParams.getMaskType()) {
            case CIRCLE:
                final LinearLayout circle1 = new LinearLayout(getContext());
                final LinearLayout circle2 = new LinearLayout(getContext());
                RelativeLayout flasher = new RelativeLayout(getContext());
                final Animation animation;

                highlightView.measure(0, 0);
                // The size is the circle wrapper's measured height, so each pulse circle starts
                // the same size as the mask.
                int size = highlightView.getMeasuredHeight();

                // Initialize the first circle
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                circle1.setLayoutParams(layoutParams);

                ViewUtils.setBackground(circle1, ContextCompat.getDrawable(getContext(), R.drawable.shape_oval_white));

                // Initialize the second circle
                layoutParams = new RelativeLayout.LayoutParams(size, size);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                circle2.setLayoutParams(layoutParams);
                ViewUtils.setBackground(circle2, ContextCompat.getDrawable(getContext(), R.drawable.shape_oval_white));
                // circle2 is added first, so circle1 is drawn on top of it.
                flasher.addView(circle2);
                flasher.addView(circle1);

                // The flasher is 150dp larger than the mask, which gives the circles room to
                // expand. It is centred on the anchor with the same listeners as the highlight.
                size += ViewUtils.dpToPx(getContext(), 150);
                flasher.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
                centerOnView(anchorView, flasher);
                blurLayout.addView(flasher);
                // The flasher was added after the highlight, so the highlight is brought to the
                // front to stay above the pulse.
                highlightView.bringToFront();
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.expand_from_center_fadeout_delayed);
                circle1.startAnimation(animation);
                // Each end restarts the same animation with a 500 ms start offset, so the pulse
                // loops for as long as the view exists.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animation.setStartOffset(500);
                        circle1.startAnimation(animation);
                    }
                });

                // The second circle runs its own animation resource and restarts the same way,
                // independently of the first.
                final Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.expand_from_center_fadein_fadeout);
                circle2.startAnimation(animation2);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animation2.setStartOffset(500);
                        circle2.startAnimation(animation2);
                    }
                });
                break;
            case RECTANGLE:
                showPointer();
                break;
            case ROUNDED_RECTANGLE:
                showPointer();
                break;

        }
    }

    /**
     * shows the hand that points to the highlight view
     */
    private void showPointer() {
        View anchor;
        // Missing views are logged and reported to CrashReporter, and the method returns without
        // drawing the hand.
        if (highlightView == null) {
            Log.d("OnboardingDialog", "highlightView was null");
            CrashReporter.logException(new NullPointerException("OnboardingDialog highlightView was null"));
            return;
        }

        if (blurLayout == null) {
            Log.d("OnboardingDialog", "blurLayout was null");
            CrashReporter.logException(new NullPointerException("OnboardingDialog blurLayout was null"));
            return;
        }
        anchor = highlightView;
        DisplayMetrics displaymetrics = ViewUtils.getDisplayMetrics(getActivity());
        int[] parentTopXY = {0, 0};
        highlightView.measure(0, 0);
        anchor.getLocationOnScreen(parentTopXY);
        Log.d("OnboardingDialog", "parentTopXY " + parentTopXY[0] + " ," + parentTopXY[1]);
        final ImageView hand = new ImageView(getContext());


        // The hand's side depends on the highlight's screen x. For example, on a 1080-wide screen,
        // an x of 700 is past 540, so the right-pointing image is used and placed to the left of
        // the highlight.
        if (parentTopXY[0] > displaymetrics.widthPixels / 2) {
            hand.setImageDrawable(ViewUtils.getDrawable(getContext(), R.drawable.mao_point_right));
        } else {
            hand.setImageDrawable(ViewUtils.getDrawable(getContext(), R.drawable.mao_point_left));
        }
        blurLayout.addView(hand);

        // The vertical centring waits for the hand's layout, while the horizontal alignment below
        // is applied at once.
        centerVertically(anchor, hand);

        if (parentTopXY[0] > displaymetrics.widthPixels / 2) {
            Log.d("OnboardingDialog", "onboarding_hand_animation_to_left");
            alignToLeftEdge(anchor, hand);
            Animation slideToAndFromLeft = AnimationUtils.loadAnimation(getContext(), R.anim.onboarding_hand_animation_to_left);
            hand.startAnimation(slideToAndFromLeft);
        } else {
            Log.d("OnboardingDialog", "onboarding_hand_animation_to_right");
            alignToRightEdge(anchor, hand);
            Animation slideToAndFromRight = AnimationUtils.loadAnimation(getContext(), R.anim.onboarding_hand_animation_to_right);
            hand.startAnimation(slideToAndFromRight);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Recreated by the system, the dialog has lost the views and callback that showOnboarding
        // set, and no bundle can hold them, so it closes instead of showing.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        // dialog and context are captured before bindViews, because the text views are built with
        // context and the style methods check it.
        dialog = getDialog();
        context = getActivity();
        rootView = inflater.inflate(R.layout.onboarding_dialog, container, false);

        // Bind views to object fields
        bindViews(rootView);

        // Configure dialog view properties
        configureDialog(dialog);

        // Wrap the highlight view
        wrapHighlightWithMask();

        // Tapping the overlay background dismisses it; taps on children with their own listeners
        // are handled by those listeners instead.
        blurLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a callback and a dialog are both present, the callback decides whether to
                // dismiss; otherwise the overlay dismisses itself.
                if (callback != null && dialog != null) {
                    callback.onActionClicked(dialog);
                } else {
                    dismiss();
                }
            }
        });

        // highlightView is the mask wrapper at this point whenever a mask type was applied, so the
        // listener is attached to the wrapper.
        highlightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && dialog != null) {
                    callback.onHighlightClicked(dialog);
                } else {
                    dismiss();
                }
            }
        });

        return rootView;
    }

    /**
     * Show the text inside the OnboardingDialog and position via the position property of the onboarding params
     */
    final void showText() {
        // With no params, nothing is shown. The container is added to blurLayout before it is
        // positioned, so layout listeners registered on it can fire.
        if (onboardingParams != null) {
            LinearLayout fragmentTextView = new LinearLayout(getContext()), textViewContainer;
            fragmentTextView.setOrientation(LinearLayout.VERTICAL);
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so padding alone defines the
            // horizontal band the text uses.
            fragmentTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            textViewContainer = addTextViews(fragmentTextView);
            blurLayout.addView(textViewContainer);
            highlightView.measure(0, 0);

            // Get display metrics and the X axis of the anchor view
            DisplayMetrics displaymetrics = ViewUtils.getDisplayMetrics(getActivity());
            int[] parentTopXY = {0, 0};
            anchorView.getLocationOnScreen(parentTopXY);

            // Calculate the space available based on the display metrics and X axis of the anchor view
            int spaceRight = displaymetrics.widthPixels - parentTopXY[0];
            int rightPadding = spaceRight + ViewUtils.dpToPx(getContext(), 30);
            int leftPadding = ViewUtils.dpToPx(getContext(), 20);

            // Position the text
            if (onboardingParams.getTextPosition() != null) {
                Animation slideLeftAndFromRight, slideLeftAndFromRight2;
                // Two separate instances of the same animation are loaded. Only the second,
                // slideLeftAndFromRight, gets the 100 ms offset and is used for the action.
                slideLeftAndFromRight2 = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left_fading_in);

                slideLeftAndFromRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left_fading_in);
                switch (onboardingParams.getTextPosition()) {
                    // For TOP and BOTTOM the text container gets no positioning here and stays
                    // wherever blurLayout places it.
                    case TOP:
                        final ImageView hand = new ImageView(getContext());

                        if (parentTopXY[0] > displaymetrics.widthPixels / 2) {
                        } else {
                        }
                        break;
                    case TOP_RIGHT:
                        positionText(fragmentTextView, onboardingParams.getTextPosition());
                        break;
                    case TOP_LEFT:
                        positionText(fragmentTextView, onboardingParams.getTextPosition());
                        break;
                    case BOTTOM:
                        break;
                    case RIGHT:
                        // For RIGHT, the text starts 30dp past the anchor's right edge and is
                        // centred on the anchor vertically. For example, with x 100, width 200 and
                        // 30dp as 90 px, the left padding is 390.
                        centerVertically(anchorView, fragmentTextView);
                        fragmentTextView.setPadding(parentTopXY[0] + anchorView.getWidth() + ViewUtils.dpToPx(getContext(), 30), 0, leftPadding, 0);
                        break;
                    case LEFT:
                        titleView.startAnimation(slideLeftAndFromRight2);
                        messageView.startAnimation(slideLeftAndFromRight2);
                        slideLeftAndFromRight.setStartOffset(100);
                        actionView.startAnimation(slideLeftAndFromRight);
                        centerVertically(anchorView, fragmentTextView);
                        // For LEFT, a right padding of rightPadding ends the text 30dp before the
                        // anchor's x, and the left padding keeps it 20dp from the screen edge.
                        fragmentTextView.setPadding(leftPadding, 0, rightPadding, 0);
                        break;
                    case LEFT_BOTTOM_ALIGNED:
                        titleView.startAnimation(slideLeftAndFromRight2);
                        messageView.startAnimation(slideLeftAndFromRight2);
                        slideLeftAndFromRight.setStartOffset(100);
                        actionView.startAnimation(slideLeftAndFromRight);
                        // alignAbove puts the container's bottom at the highlight's top, then the
                        // extra shift by the highlight's height moves it down to line up with the
                        // highlight's bottom. The right padding spaceRight ends the text at the
                        // anchor's x.
                        alignAbove(highlightView, fragmentTextView);
                        ViewCompat.animate(fragmentTextView)
                                .translationYBy(highlightView.getHeight())
                                .setDuration(0);
                        fragmentTextView.setPadding(leftPadding, 0, spaceRight, 0);
                        break;
                    default:
                        // Any other position value only logs an error; a null position skips the
                        // switch entirely and leaves the text unpositioned.
                        Log.e("OnboardingDialog", "Onboarding must have a text position specified");
                }
            }
        }
    }
}
