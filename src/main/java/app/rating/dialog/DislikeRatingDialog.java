/*
 * Collects a written complaint after a negative rating. Text longer than ten characters is sent
 * with the installation id, the review prompt is switched off for good, and a reason dialog
 * replaces this one; shorter text blinks a hint on the field instead. A counter shows the current
 * length against 530. show adds the fragment with a state-loss commit, falls back to the normal
 * show and swallows a second failure.
 */
package app.rating.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.api.user.requestmodel.SendUserReviewDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.ResponseCallback;

import analytics2.AnalyticsHelper;
import app.format.ViewHelper;
import app.resources7.ColorIds;
import app.resources6.DrawableIds;
import app.resources7.LayoutIds;
import app.resources7.StringIds;
import app.resources6.StyleIds;
import app.resources6.ViewIds;

import reviewprompt.ReviewPromptManager;

public class DislikeRatingDialog extends DialogFragment {

    /**
     * Set from getDialog() in onCreateView. Dismiss calls act on this instance's dialog.
     */
    private Dialog dialog;
    /**
     * Created in onCreateView; if null, submitReview skips the network send but still turns off
     * the prompt and opens the reason dialog.
     */
    private AuthPreferences authPreferences;
    private EditText reviewInput;
    private TextView maxCountView;
    private TextView sendButton;

    /**
     * Fades the field from full to zero opacity over 1500 ms, once; with a repeat count of 0 the
     * REVERSE mode never comes into play. The start sets a prompt hint, an alert color and the
     * error border, and the end clears the hint and restores the normal color and border.
     */
    private void blinkHint(final EditText input) {
        final Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(1500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                input.setHint(getResources().getString(StringIds.rating_panel_dislike_tell_us_more));
                input.setHintTextColor(getResources().getColor(ColorIds.zoom_rating_blink_animation));
                setBorder(input, DrawableIds.rating_texteditor_error_border);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                input.setHint("");
                input.setHintTextColor(getResources().getColor(ColorIds.zoom_rating_text));
                setBorder(input, DrawableIds.rating_texteditor_border);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        input.startAnimation(animation);
    }

    /**
     * Returns true only on the too-short path, so the key listener consumes that Enter press;
     * after a send it returns false. A review of 10 characters blinks the hint, while one of 11
     * characters is sent.
     */
    private boolean submitReview(String review, Context context) {
        boolean result = false;
        if (review.length() <= 10) {
            // Fetched again from the dialog if the field has not been assigned yet.
            if (reviewInput == null) {
                reviewInput = (EditText) DislikeRatingDialog.this.getDialog().findViewById(ViewIds.rating_review_input);
            }
            blinkHint(reviewInput);
            result = true;
        } else {

            AnalyticsHelper.instance.trackEventWithValue(getActivity(), "Interact-UserFeedBackBad", "review-critica-enviar", "review-critica-enviar", null);

            if (authPreferences != null) {
                SendUserReviewDTO userReview = new SendUserReviewDTO();
                userReview.setInstallationId(authPreferences.getInstallationId());
                // Appends a newline and a fixed app-version line to the user's text.
                userReview.setMsg(review + "\nReview feita pelo app ACME Versão: 5.56.2");
                // Every callback outcome is ignored; the flow below continues without waiting for
                // the response.
                UserAPI.INSTANCE.sendUserReview(userReview, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResult((Boolean) response);
                    }

                    public void handleResult(Boolean result) {

                    }

                    @Override
                    public void onFailure(HttpException exception) {

                    }
                });
            }
            // Prompting is turned off whether or not the review was sent.
            ReviewPromptManager
                    .from(getContext())
                    .neverAskAgain();

            // The reason dialog is shown before this one is dismissed through the stored dialog.
            DislikeReasonDialog fragment = new DislikeReasonDialog().configure();
            fragment.show(getFragmentManager(), "RatingDialogDislike");
            dialog.dismiss();
        }
        return result;
    }

    private void setupDialogProperties(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.windowAnimations = StyleIds.DialogEnterAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The resource background replaces the transparent one set just above.
            dialog.getWindow().setBackgroundDrawableResource(DrawableIds.shape_round_corner_rectangle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(LayoutIds.rating_panel_disliked, container, false);
        // Built before the listeners so submitReview can read the installation id.
        authPreferences = new AuthPreferences(getActivity());
        dialog = getDialog();
        setupDialogProperties(dialog);

        View closeBtn = rootView.findViewById(ViewIds.rating_close);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.instance.trackEventWithValue(getActivity(), "Interact-UserFeedBackBad", "review-fechar-modal", "review-fechar-modal", null);
                ReviewPromptManager
                        .from(v.getContext())
                        .neverAskAgain();
                // The close button also stops future prompts, then dismisses the stored dialog.
                dialog.dismiss();
            }
        });

        sendButton = (TextView) rootView.findViewById(ViewIds.rating_send_review);
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                submitReview(reviewInput.getText().toString(), view.getContext());
            }
        });

        reviewInput = (EditText) rootView.findViewById(ViewIds.rating_review_input);

        reviewInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        reviewInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                String review = reviewInput.getText().toString();
                // Only the key release of Enter submits, so one press does not send twice.
                if ((event.getAction() == KeyEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_ENTER) {
                    return submitReview(review, view.getContext());
                }
                return false;
            }
        });

        maxCountView = (TextView) rootView.findViewById(ViewIds.rating_message_max_count);
        // Starts at 0 of 530. Nothing here limits input length, so counts above 530 are shown as
        // they are.
        String remainTextCount = getString(StringIds.specialist_max_message, 0, 530);
        maxCountView.setText(remainTextCount);

        reviewInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sentence, int start, int before, int count) {
                // A null sequence leaves the counter unchanged.
                if (sentence == null) {
                    return;
                }
                int size = sentence.length();
                String remainTextCount = getString(StringIds.specialist_max_message, size, 530);
                maxCountView.setText(remainTextCount);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Replaces the SEND action set above, so the keyboard's action button hides the keyboard
        // and does not submit.
        reviewInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        reviewInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        reviewInput
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v,
                                                  int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            ViewHelper.instance.hideKeyboardFromView(rootView);
                            return true;
                        }
                        return false;
                    }
                });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Resize mode shrinks the window above the keyboard so the field and send button stay
        // reachable.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * commitAllowingStateLoss avoids an exception after the host state is saved; on any failure
     * the normal show is tried, and a second failure is dropped silently.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            try {
                super.show(manager, tag);
            } catch (Exception ex2) {
            }
        }
    }

    private void setBorder(View view, int border) {
        // Swaps the field's whole background for the given drawable resource.
        view.setBackground(getResources().getDrawable(border));
    }
}
