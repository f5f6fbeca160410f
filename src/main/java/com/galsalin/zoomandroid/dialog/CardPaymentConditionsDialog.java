/*
 * Shows a card's payment conditions, one row per condition, with an optional disclaimer line below
 * them. showConditionsDialog packs the conditions and disclaimer into the arguments and shows the
 * dialog only when no fragment with its tag is present. onCreateView reads them back and builds
 * the rows in code inside the card_installments_container layout. When the arguments, the
 * container or the list are missing, or the list is empty, the dialog dismisses itself instead of
 * showing an empty panel.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsalin.api.application.core.dto.PaymentConditionsDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.util.ArrayList;

public class CardPaymentConditionsDialog extends DialogFragment {

    private Context context;
    private View view;
    private Dialog dialog;
    private ImageView closeButton;
    private LinearLayout conditionsContainer;

    /**
     * A null condition yields an empty description rather than failing, so its row is still built.
     */
    private String getDescriptionText(PaymentConditionsDTO condition) {
        return condition == null ? "" : condition.getDescription();
    }

    private void configureDialog(Dialog dialog) {
        // Touches outside do not close this dialog, so the close button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        if(window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Applies the DialogEnterAnimation style to the window's animations and clears the
            // window background, so only the layout's own background shows.
            wlp.windowAnimations = R.style.DialogEnterAnimation;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static void showConditionsDialog(FragmentManager manager, ArrayList<PaymentConditionsDTO> conditions, String disclaymer) {
        // Lookup and show both use the tag "ReturnPolicyDialog", so a second call while one is
        // attached does nothing and its conditions are dropped.
        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag("ReturnPolicyDialog");

        if(fragment == null) {
            fragment = new CardPaymentConditionsDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.galsalin.zoomandroid.card.conditions", conditions);
            bundle.putString("com.galsalin.zoomandroid.card.disclaymer", disclaymer);
            fragment.setArguments(bundle);
            fragment.show(manager, "ReturnPolicyDialog");
        }
    }

    private void bindViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.close);
        conditionsContainer = (LinearLayout) view.findViewById(R.id.card_installments_container);
    }

    /**
     * Formats the condition's total through the total_x string, and a null condition gives an
     * empty line.
     */
    private String getTotalText(PaymentConditionsDTO condition) {
        return condition != null ? getString(R.string.total_x, condition.getTotalFormatted()) : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        dialog = getDialog();
        context = getActivity();

        configureDialog(dialog);

        view = inflater.inflate(R.layout.card_payment_conditions_dialog, container, false);
        bindViews(view);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Bundle args = getArguments();

        if (args != null && args.containsKey("com.galsalin.zoomandroid.card.conditions")) {
            int backgroundGrey = ContextCompat.getColor(context, R.color.light_grey_ef);
            int backgroundWhite = ContextCompat.getColor(context, R.color.white_zoom);
            // The spacing values are passed through ViewUtils.dpToPx once, outside the loop, and
            // reused for every row.
            int conditionVerticalPadding = ViewUtils.dpToPx(context, 10);
            int conditionHorizontalPadding = ViewUtils.dpToPx(context, 20);
            int spaceBetweenDescriptions = ViewUtils.dpToPx(context, 5);
            int convergentMaxWitdhList = ViewUtils.dpToPx(context, 300);
            ArrayList<PaymentConditionsDTO> paymentConditions = (ArrayList<PaymentConditionsDTO>) args.getSerializable("com.galsalin.zoomandroid.card.conditions");

            // dismiss is requested here, but the inflated view is still returned, so every path
            // returns a view.
            if (conditionsContainer == null || paymentConditions == null || paymentConditions.isEmpty()) {
                dismiss();
            } else {
                int index = 0;

                for (PaymentConditionsDTO condition : paymentConditions) {
                    LinearLayout installmentsContainer = new LinearLayout(context);

                    // Rows alternate backgrounds by position: index 0 and 2 get the grey color and
                    // index 1 gets the white one.
                    installmentsContainer.setBackgroundColor(index % 2 == 0 ? backgroundGrey : backgroundWhite);
                    installmentsContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    installmentsContainer.setOrientation(LinearLayout.VERTICAL);
                    installmentsContainer.setPadding(conditionHorizontalPadding, conditionVerticalPadding, 0, conditionVerticalPadding);
                    // Each row gets the 300 value as its minimum width, so short texts do not
                    // narrow the panel.
                    installmentsContainer.setMinimumWidth(convergentMaxWitdhList);

                    CustomTypeFaceTextView description = new CustomTypeFaceTextView(getContext());
                    description.setText(getDescriptionText(condition));
                    description.setTextColor(ContextCompat.getColor(getContext(), R.color.black_zoom));
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    CustomTypeFaceTextView total = new CustomTypeFaceTextView(getContext());

                    total.setText(getTotalText(condition));
                    total.setPadding(0, spaceBetweenDescriptions, 0, 0);
                    total.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey_9b));
                    total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    installmentsContainer.addView(description);
                    installmentsContainer.addView(total);
                    // Rows are appended in list order, so the container shows conditions in the
                    // order the caller passed them.
                    conditionsContainer.addView(installmentsContainer);

                    index++;
                }

                // The disclaimer is added after the loop, so it sits below the last row, and it is
                // skipped when the key is absent or the text is null or empty.
                if (args.containsKey("com.galsalin.zoomandroid.card.disclaymer")) {
                    int disclaymerTopPadding = ViewUtils.dpToPx(context, 20);
                    int disclaymerLeftPadding = ViewUtils.dpToPx(context, 10);
                    String disclaymerText = args.getString("com.galsalin.zoomandroid.card.disclaymer");

                    if (!StringUtils.isNullOrEmpty(disclaymerText)) {
                        CustomTypeFaceTextView disclaymer = new CustomTypeFaceTextView(getContext());

                        disclaymer.setText(disclaymerText);
                        disclaymer.setPadding(disclaymerLeftPadding, disclaymerTopPadding, 0, 0);
                        disclaymer.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey_9b));
                        disclaymer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                        conditionsContainer.addView(disclaymer);
                    }
                }
            }
        } else {
            // Missing arguments or a missing conditions key also close the dialog.
            dismiss();
        }

        return view;
    }
}
