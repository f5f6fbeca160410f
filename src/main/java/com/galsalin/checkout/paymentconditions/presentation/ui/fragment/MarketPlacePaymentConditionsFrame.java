/*
 * Shows a product's marketplace payment conditions as up to three label/value rows under a
 * unit-count line. Conditions arrive either as a serialized list in the fragment arguments or
 * through a direct call to setPaymentConditions. That method finds the credit card, billet and PIX
 * entries by name and chooses which show method lays out the rows. Each show method scans
 * condition lists twice, once for the most installments and once for the highest positive
 * discount, and formatConditionText turns a chosen condition into a price string. View fields are
 * bound only in onCreateView, so any display call must come after the view exists.
 */
package com.galsalin.checkout.paymentconditions.presentation.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentTypeDTO;

import app.format.AppUtils;
import app.format.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;

public class MarketPlacePaymentConditionsFrame extends Fragment {
    /**
     * Inflated layout; it is hidden as a whole when the arguments carry no usable conditions.
     */
    private View rootView;
    /**
     * Despite the name, this is the TextView for the unit-count line, not a number;
     * setPaymentConditions has a parameter of the same name that shadows it.
     */
    private TextView productAmount;
    /**
     * Each row is a container holding a label and a value; a show method hides a container with
     * GONE when its row has no condition to display.
     */
    private RelativeLayout lineOneContainer;
    private TextView lineOneLabel;
    private TextView lineOneValue;
    private RelativeLayout lineTwoContainer;
    private TextView lineTwoLabel;
    private TextView lineTwoValue;
    private RelativeLayout lineThreeContainer;
    private TextView lineThreeLabel;
    private TextView lineThreeValue;

    public MarketPlacePaymentConditionsFrame() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        this.rootView = inflater.inflate(LayoutRes.marketplace_payment_conditions_frame, container, false);
        // Binding must happen before any branch below, since setPaymentConditions writes straight
        // into the bound fields.
        this.bindViews();
        Bundle extras = this.getArguments();
        // Without arguments there is nothing to show, so the view is hidden but still returned for
        // the framework to attach.
        if (extras == null) {
            this.rootView.setVisibility(View.GONE);
            return this.rootView;
        } else {
            List conditions = null;
            if (extras.containsKey("marketplace.payment.conditions.extra")) {
                // The stored Serializable is cast to ArrayList, so any other list type stored
                // under this key throws ClassCastException here.
                conditions = (ArrayList) extras.getSerializable("marketplace.payment.conditions.extra");
            }

            // A missing key and an empty list are treated the same: the whole view is hidden. The
            // unit count defaults to 1 when its key is absent.
            if (conditions != null && !conditions.isEmpty()) {
                this.setPaymentConditions(conditions, extras.getInt("marketplace.product.amount", 1));
                return this.rootView;
            } else {
                this.rootView.setVisibility(View.GONE);
                return this.rootView;
            }
        }
    }

    /**
     * Null input changes nothing. Otherwise it picks a layout: when exactly one of the three
     * payment types is present, that type is shown alone.
     */
    public void setPaymentConditions(List<PaymentTypeDTO> paymentTypes, int productAmount) {
        if (paymentTypes != null) {
            // Zero or negative counts are shown as one unit, so an amount of -3 displays as 1.
            if (productAmount <= 0) {
                productAmount = 1;
            }

            // Guards against a call before bindViews has run and against getString on a fragment
            // not attached to an activity.
            if (this.productAmount != null && this.isAdded()) {
                this.productAmount.setText(this.getString(StringRes.price_x_units, productAmount));
            }

            PaymentTypeDTO creditCardPayment = this.findPaymentTypeDto(PaymentMethodDTO.PaymentType.CREDIT_CARD, paymentTypes);
            PaymentTypeDTO billetPayment = this.findPaymentTypeDto(PaymentMethodDTO.PaymentType.BILLET, paymentTypes);
            PaymentTypeDTO pixPayment = this.findPaymentTypeDto(PaymentMethodDTO.PaymentType.PIX, paymentTypes);
            if (creditCardPayment == null && pixPayment == null && billetPayment != null) {
                this.showBilletConditions(billetPayment);
            } else if (billetPayment == null && pixPayment == null && creditCardPayment != null) {
                this.showCreditCardConditions(creditCardPayment);
            } else if (creditCardPayment == null && billetPayment == null && pixPayment != null) {
                this.showPixConditions(pixPayment);
            } else {
                // Card plus billet uses the combined layout, with PIX as an optional third row.
                // Card plus PIX without billet shows only the card rows, and billet plus PIX
                // without card shows only the billet row, so PIX is dropped in those two cases.
                if (creditCardPayment != null && billetPayment != null) {
                    this.showCombinedConditions(creditCardPayment, billetPayment, pixPayment);
                } else if (creditCardPayment != null) {
                    this.showCreditCardConditions(creditCardPayment);
                } else if (billetPayment != null) {
                    this.showBilletConditions(billetPayment);
                } else if (pixPayment != null) {
                    this.showPixConditions(pixPayment);
                }

            }
        }
    }

    private void showBilletConditions(PaymentTypeDTO billetPayment) {
        // The billet row uses the condition with the most installments, which is the first element
        // when all parcel counts are equal.
        PaymentConditionsDTO condition = this.findMostInstallmentsCondition(billetPayment.getConditionsList());
        if (condition != null) {
            // The discount is truncated to an int, so 7.9 shows as 7 and 0.5 becomes 0, which
            // falls through to the plain label.
            int discountPercentage = (int) condition.getDiscount();
            if (discountPercentage > 0) {
                this.lineOneLabel.setText(AppUtils.fromHtml(this.getString(StringRes.in_billet_discount_x_green, discountPercentage)));
            } else {
                this.lineOneLabel.setText(this.getString(StringRes.in_billet_capitalized));
            }

            String formattedPrice = this.formatConditionText(condition);
            this.lineOneValue.setText(formattedPrice);
        } else {
            // An empty conditions list yields no condition, and line one is hidden.
            this.lineOneContainer.setVisibility(View.GONE);
        }

        // Billet alone never uses the second row.
        this.lineTwoContainer.setVisibility(View.GONE);
    }

    /**
     * Same layout as the billet case, with the PIX strings instead.
     */
    private void showPixConditions(PaymentTypeDTO pixPayment) {
        PaymentConditionsDTO condition = this.findMostInstallmentsCondition(pixPayment.getConditionsList());
        if (condition != null) {
            int discountPercentage = (int) condition.getDiscount();
            if (discountPercentage > 0) {
                this.lineOneLabel.setText(AppUtils.fromHtml(this.getString(StringRes.in_pix_discount_x_green, discountPercentage)));
            } else {
                this.lineOneLabel.setText(this.getString(StringRes.in_pix_capitalized));
            }

            String formattedPrice = this.formatConditionText(condition);
            this.lineOneValue.setText(formattedPrice);
        } else {
            this.lineOneContainer.setVisibility(View.GONE);
        }

        this.lineTwoContainer.setVisibility(View.GONE);
    }

    private void showCreditCardConditions(PaymentTypeDTO creditCardPayment) {
        List<PaymentConditionsDTO> conditions = creditCardPayment.getConditionsList();
        PaymentConditionsDTO mostInstallmentsCondition = this.findMostInstallmentsCondition(conditions);
        if (mostInstallmentsCondition != null) {
            // A single payment, or a zero or negative parcel count, gets the plain card label
            // instead of an "up to N installments" text.
            if (mostInstallmentsCondition.getParcelNumber() <= 1) {
                this.lineOneLabel.setText(this.getString(StringRes.by_credit_card_capitalized));
            } else {
                this.lineOneLabel.setText(this.getString(StringRes.until_x_installments_on_card, new Object[]{mostInstallmentsCondition.getParcelNumber()}));
            }

            String formattedPrice = this.formatConditionText(mostInstallmentsCondition);
            this.lineOneValue.setText(formattedPrice);
        } else {
            this.lineOneContainer.setVisibility(View.GONE);
        }

        // Second, independent scan: it can pick the same condition as line one. When no condition
        // has a positive discount, the second row is hidden.
        PaymentConditionsDTO bestDiscountCondition = this.findBestDiscountCondition(conditions);
        if (bestDiscountCondition != null) {
            double discountPercentage = bestDiscountCondition.getDiscount();
            this.lineTwoLabel.setText(AppUtils.fromHtml(this.getString(StringRes.in_card_discount_x_green, (int)discountPercentage)));
            String formattedPrice = this.formatConditionText(bestDiscountCondition);
            this.lineTwoValue.setText(formattedPrice);
        } else {
            this.lineTwoContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Builds line one from the card's maximum installments and line two from whichever discount is
     * larger. If neither type has a discount, it compares card and billet totals instead. PIX goes
     * on line three.
     */
    private void showCombinedConditions(PaymentTypeDTO creditCardPayment, PaymentTypeDTO billetPayment, PaymentTypeDTO pixPayment) {
        List<PaymentConditionsDTO> creditCardConditions = creditCardPayment.getConditionsList();
        PaymentConditionsDTO cardWithMostInstallments = this.findMostInstallmentsCondition(creditCardConditions);
        PaymentConditionsDTO cardWithBestDiscount = this.findBestDiscountCondition(creditCardConditions);
        // 0 stands for "no card condition"; that case is caught by the first branch below before
        // the value is used.
        int maxInstallments = cardWithMostInstallments != null ? cardWithMostInstallments.getParcelNumber() : 0;
        List<PaymentConditionsDTO> billetConditions = billetPayment.getConditionsList();
        // For billet, the "highest value" condition is the one with the most installments, not a
        // comparison of totals.
        PaymentConditionsDTO billetWithHighestValue = this.findMostInstallmentsCondition(billetConditions);
        PaymentConditionsDTO billetWithBestDiscount = this.findBestDiscountCondition(billetConditions);
        // Discounts are truncated before the comparison, so a best card discount of 0.4 counts as
        // no card discount.
        int highestCardDiscount = cardWithBestDiscount != null ? (int)cardWithBestDiscount.getDiscount() : 0;
        int highestBilletDiscount = billetWithBestDiscount != null ? (int)billetWithBestDiscount.getDiscount() : 0;
        boolean hasCardDiscount = highestCardDiscount > 0;
        boolean hasBilletDiscount = highestBilletDiscount > 0;
        // An empty card list falls back to billet-only rows, and an empty billet list falls back
        // to card-only rows.
        if (cardWithMostInstallments == null) {
            this.showBilletConditions(billetPayment);
        } else if (billetWithHighestValue == null) {
            this.showCreditCardConditions(creditCardPayment);
        } else if (hasCardDiscount || hasBilletDiscount) {
            if (maxInstallments > 1) {
                this.lineOneLabel.setText(this.getString(StringRes.until_x_installments_on_card, new Object[]{maxInstallments}));
            } else {
                this.lineOneLabel.setText(this.getString(StringRes.by_credit_card_capitalized));
            }

            this.lineOneValue.setText(this.formatConditionText(cardWithMostInstallments));
            String cardDiscountText;
            String billetText;
            if (hasCardDiscount && hasBilletDiscount) {
                cardDiscountText = this.formatConditionText(cardWithBestDiscount);
                billetText = this.formatConditionText(billetWithBestDiscount);
                // On equal discounts a single combined label is used, and the card's discounted
                // price is shown. For example, card 10% and billet 10% give one "card or billet"
                // line with the card price.
                if (highestCardDiscount == highestBilletDiscount) {
                    this.lineTwoLabel.setText(AppUtils.fromHtml(this.getString(StringRes.in_card_or_billet_discount_x_green, new Object[]{highestCardDiscount})));
                    this.lineTwoValue.setText(cardDiscountText);
                } else if (highestCardDiscount > highestBilletDiscount) {
                    this.lineTwoLabel.setText(AppUtils.fromHtml(this.getString(StringRes.in_card_discount_x_green, new Object[]{highestCardDiscount})));
                    this.lineTwoValue.setText(cardDiscountText);
                } else {
                    this.lineTwoLabel.setText(AppUtils.fromHtml(this.getString(StringRes.in_billet_discount_x_green, new Object[]{highestBilletDiscount})));
                    this.lineTwoValue.setText(billetText);
                }
            } else if (hasCardDiscount) {
                this.lineTwoLabel.setText(AppUtils.fromHtml(this.getString(StringRes.in_card_discount_x_green, new Object[]{highestCardDiscount})));
                cardDiscountText = this.formatConditionText(cardWithBestDiscount);
                this.lineTwoValue.setText(cardDiscountText);
            } else {
                this.lineTwoLabel.setText(AppUtils.fromHtml(this.getString(StringRes.in_billet_discount_x_green, new Object[]{highestBilletDiscount})));
                billetText = this.formatConditionText(billetWithBestDiscount);
                this.lineTwoValue.setText(billetText);
            }
        } else {
            // No discount on either side: the rows compare plain totals.
            double cardMostInstallmentsValue = cardWithMostInstallments.getTotal();
            double billetHighestValue = billetWithHighestValue.getTotal();
            String cardText = this.formatConditionText(cardWithMostInstallments);
            String billetText = this.formatConditionText(billetWithHighestValue);
            if (maxInstallments > 1) {
                this.lineOneLabel.setText(this.getString(StringRes.until_x_installments_on_card, new Object[]{maxInstallments}));
                this.lineOneValue.setText(cardText);
                this.lineTwoLabel.setText(this.getString(StringRes.in_billet_capitalized));
                this.lineTwoValue.setText(billetText);
            } else if (cardMostInstallmentsValue == billetHighestValue) {
                this.lineOneLabel.setText(this.getString(StringRes.in_billet_or_card));
                this.lineOneValue.setText(cardText);
                this.lineTwoContainer.setVisibility(View.GONE);
            } else {
                this.lineOneLabel.setText(this.getString(StringRes.by_credit_card_capitalized));
                this.lineOneValue.setText(cardText);
                this.lineTwoLabel.setText(this.getString(StringRes.in_billet_capitalized));
                this.lineTwoValue.setText(billetText);
            }
        }

        // Line three: PIX
        this.lineThreeContainer.setVisibility(View.GONE);
        // Line three is hidden first, so it is visible only when PIX has a condition to show, even
        // on a repeated call.
        if (pixPayment != null) {
            List<PaymentConditionsDTO> pixConditions = pixPayment.getConditionsList();
            PaymentConditionsDTO pixWithBestDiscount = this.findBestDiscountCondition(pixConditions);
            int pixDiscount = pixWithBestDiscount != null ? (int)pixWithBestDiscount.getDiscount() : 0;
            boolean hasPixDiscount = pixDiscount > 0;

            // The plain PIX label is set first and then overwritten when there is a discount, so
            // the label never keeps text from an earlier call.
            this.lineThreeLabel.setText(this.getString(StringRes.in_pix_capitalized));

            if (hasPixDiscount) {
                this.lineThreeLabel.setText(AppUtils.fromHtml(this.getString(StringRes.in_pix_discount_x_green, new Object[]{pixDiscount})));
            }

            // Without a positive discount, it falls back to the condition with the most
            // installments. For an empty list both are null, the value becomes an empty string,
            // and the container stays hidden.
            PaymentConditionsDTO pixCondition = pixWithBestDiscount != null ? pixWithBestDiscount : this.findMostInstallmentsCondition(pixConditions);
            String pixText = this.formatConditionText(pixCondition);
            this.lineThreeValue.setText(pixText);
            this.lineThreeContainer.setVisibility(pixCondition != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the first condition holding the strictly highest positive discount, so later ties
     * are ignored. Discounts [0, 5, 5, 10] pick the 10; [0, 0] or an empty list give null.
     */
    private PaymentConditionsDTO findBestDiscountCondition(List<PaymentConditionsDTO> conditions) {
        if (conditions == null) {
            return null;
        } else {
            PaymentConditionsDTO bestCondition = null;
            for (PaymentConditionsDTO condition : conditions) {
                double currentDiscount = condition.getDiscount();
                // The first branch only accepts a positive discount. After that, any strictly
                // larger discount replaces the current best.
                if (bestCondition == null && currentDiscount > 0.0D || bestCondition != null && currentDiscount > bestCondition.getDiscount()) {
                    bestCondition = condition;
                }
            }

            return bestCondition;
        }
    }

    /**
     * Returns the first condition with the largest parcel count, or null for a null or empty list.
     * Any non-empty list always yields a condition, even when every count is zero.
     */
    private PaymentConditionsDTO findMostInstallmentsCondition(List<PaymentConditionsDTO> conditions) {
        if (conditions == null) {
            return null;
        } else {
            PaymentConditionsDTO bestCondition = null;
            for (PaymentConditionsDTO condition : conditions) {
                double currentParcels = condition.getParcelNumber();
                if (bestCondition == null || currentParcels > bestCondition.getParcelNumber()) {
                    bestCondition = condition;
                }
            }

            return bestCondition;
        }
    }

    /**
     * Matches the DTO's name against the enum constant's name exactly, case included, and returns
     * the first match. A DTO whose getName returns null would throw here.
     */
    private PaymentTypeDTO findPaymentTypeDto(PaymentMethodDTO.PaymentType type, List<PaymentTypeDTO> paymentTypes) {
        if (paymentTypes != null) {
            for (PaymentTypeDTO p : paymentTypes) {
                if (p.getName().equals(type.name())) {
                    return p;
                }
            }
        }

        return null;
    }

    /**
     * Returns "" for null, so callers can pass a missing condition straight to setText. Otherwise
     * the result is the formatted total, reduced by the discount value when the discount
     * percentage is positive.
     */
    private String formatConditionText(PaymentConditionsDTO condition) {
        if (condition == null) {
            return "";
        } else {
            String formattedPrice = condition.getTotalFormatted();
            double discountPercentage = condition.getDiscount();
            double sellTotal = condition.getTotalWithOutFreight();
            // The percentage only decides whether to subtract; the amount subtracted is
            // getDiscountValue.
            if (discountPercentage > 0.0D) {
                try {
                    if (sellTotal > 0.0D) {
                        // For example, a total without freight of 200.0 and a discount value of
                        // 20.0 format as 180.0 in the default currency.
                        double discountedValue = sellTotal - condition.getDiscountValue();
                        formattedPrice = FormatUtils.instance.formatCurrencyDefault(discountedValue, null);
                    } else {
                        FormatUtils formatter = FormatUtils.instance;
                        if (!formatter.isBlank(formattedPrice)) {
                            // Turns a text such as "R$ 1.234,56" into "1234.56" by dropping
                            // spaces, the currency symbol and thousands dots, then making the
                            // decimal comma a dot.
                            String cleanPrice = formattedPrice.replace(" ", "").replace("R$", "").replace(".", "").replace(",", ".");
                            double originalValue = Double.valueOf(cleanPrice);
                            double discountedValue = originalValue - condition.getDiscountValue();
                            formattedPrice = formatter.formatCurrencyDefault(discountedValue, null);
                        }
                    }
                } catch (Exception e) {
                    formattedPrice = condition.getTotalFormatted();
                }
            }

            // Fall back to the plain price when there is no formatted text
            FormatUtils formatter = FormatUtils.instance;
            return formatter.isBlank(formattedPrice) ? formatter.formatCurrencyDefault(condition.getTotal(), null) : formattedPrice;
        }
    }

    /**
     * Looks up every row view in the inflated layout; it must run after rootView is set in
     * onCreateView.
     */
    private void bindViews() {
        this.productAmount = (TextView)this.rootView.findViewById(ResourceIds.payment_condition_prod_amount);
        this.lineOneContainer = (RelativeLayout)this.rootView.findViewById(ResourceIds.payment_condition_line_one);
        this.lineOneLabel = (TextView)this.rootView.findViewById(ResourceIds.payment_condition_line_one_label);
        this.lineOneValue = (TextView)this.rootView.findViewById(ResourceIds.payment_condition_line_one_value);
        this.lineTwoContainer = (RelativeLayout)this.rootView.findViewById(ResourceIds.payment_condition_line_two);
        this.lineTwoLabel = (TextView)this.rootView.findViewById(ResourceIds.payment_condition_line_two_label);
        this.lineTwoValue = (TextView)this.rootView.findViewById(ResourceIds.payment_condition_line_two_value);
        this.lineThreeContainer = (RelativeLayout)this.rootView.findViewById(ResourceIds.payment_condition_line_three);
        this.lineThreeLabel = (TextView)this.rootView.findViewById(ResourceIds.payment_condition_line_three_label);
        this.lineThreeValue = (TextView)this.rootView.findViewById(ResourceIds.payment_condition_line_three_value);
    }
}
