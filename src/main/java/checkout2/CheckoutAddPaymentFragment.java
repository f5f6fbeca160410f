/*
 * Drives the card-entry form of the checkout flow. bindViews wraps four layouts in CardInputField
 * objects for number, holder, expiry and CVV, and setupFields configures them. The form is then
 * filled either from the card already on the shared CheckoutState, in which case it is locked, or
 * from the SessionStore draft, in which case it stays editable. Each edit writes the draft back to
 * SessionStore and runs isFormValid through updateSaveButton, and leaving a field shows that
 * field's errors. A valid save tap opens a payment-conditions dialog for the credit-card type; the
 * chosen condition leads to saveCard, which copies the fields into a CardData, clears the draft
 * and starts a ReserveTask whose success pops this screen.
 */
package checkout2;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.ParcellingDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CreditCardBrandDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CreditCardFormatDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.cards.AcceptedCardsPreferences;
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentTypeDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

import app.format.AppUtils;
import app.format.FormatUtils;
import app.format.ViewHelper;

import app.checkout4.ReserveTask;
import app.checkout.dialog2.CvvDialog;
import app.checkout.dialog2.PaymentConditionsDialog;
import app.payment.CardData;
import app.payment.CheckoutState;
import app.payment.CreditCardUtils;
import app.resources11.ColorRes;
import app.resources11.DrawableResources;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;
import app.config2.ErrorReporter;
import app.session.SessionStore;
import analytics2.AnalyticsHelper;
import abtest.AbTestNames;
import inputfield.CardInputField;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheckoutAddPaymentFragment extends Fragment {
    private ProgressBar progressBar;
    private ScrollView scrollView;
    private CardInputField cardNumberField;
    private CardInputField ownerField;
    private CardInputField cvvField;
    private CardInputField expiryField;
    private LinearLayout rememberCardContainer;
    private ToggleButton rememberCardToggle;
    private RelativeLayout saveButtonLayout;
    /**
     * Shared checkout state held by CheckoutActivity. It is read again from the activity on every
     * back-stack change, so changes made by other checkout screens are picked up.
     */
    private CheckoutState checkout;
    /**
     * Static, so the accepted-brand list loaded in onCreateView is shared by all instances. It
     * feeds brand lookup and the payment method built in saveCard.
     */
    private static ArrayList acceptedCards;
    private EditText cardNumberInput;
    private EditText ownerInput;
    private EditText expiryInput;
    /**
     * Kept so reserve can ignore a new request while the previous task is still running.
     */
    private ReserveTask reserveTask;
    /**
     * Brand matched for the current card number. It is first set in setupFields and replaced on
     * every number change. Listeners and validators call methods on it without a null check, so it
     * must hold an object before any of them run.
     */
    private CreditCardBrandDTO cardBrand;
    /**
     * Static analytics screen name. onCreateView overwrites it with the filled or unfilled label,
     * and every event in this class passes it as the category argument.
     */
    private static String screenName = "CheckoutPagamentoCartaoPreenchido";
    /**
     * Held so onDestroyView can unregister the same listener instance it added.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_checkout_add_payment_method, container, false);
        scrollView = view.findViewById(ResourceIds.checkout_add_payment_scrollview);
        progressBar = view.findViewById(ResourceIds.checkout_add_payment_save_progress);
        ViewHelper.instance.setProgressColor(progressBar, ColorRes.neutral_high);

        // bindViews must run before setupFields and updateSaveButton, because both read the field
        // and input references it assigns.
        bindViews(view);
        getActivity().setTitle(StringRes.checkout_add_payments_title);
        // The host must be a CheckoutActivity; any other activity makes this cast throw
        // ClassCastException.
        checkout = ((CheckoutActivity) getActivity()).getCheckoutDto();
        // Loaded before setupFields because the first brand lookup there reads this list.
        acceptedCards = AcceptedCardsPreferences.INSTANCE.getZoomCardBrands();
        setupFields();

        updateSaveButton();
        setupSaveClick();

        final CardData savedCard = checkout.getCard();

        // A card already stored on the checkout state is shown read-only. Without one, the unsaved
        // draft in SessionStore is restored and the fields stay editable.
        if (savedCard != null) {
            cardNumberField.setText(savedCard.getCardNumber());
            // The holder field is filled from the brand property, because the holder listener
            // writes its text into the draft with setBrand.
            ownerField.setText(savedCard.getBrand());
            cvvField.setText(savedCard.getSecurityCode());
            // The expiry text is rebuilt by joining the holder-name and token values, which the
            // expiry listener fills with the month and the text after the slash. A stored "07" and
            // "29" thus come back as "0729" on a field whose mask is "##/##".
            expiryField.setText(savedCard.getHolderName().concat(savedCard.getToken()));

            cardNumberField.setEditable(false);
            ownerField.setEditable(false);
            cvvField.setEditable(false);
            expiryField.setEditable(false);
            AnalyticsHelper.instance.trackScreenView(getString(StringRes.ga_zoom_checkout_scr_payment_filled), getActivity());
            // From here on, events logged by this screen use the filled label.
            screenName = getString(StringRes.ga_zoom_checkout_scr_payment_filled);

        } else {
            // Each blank part of the draft is replaced by an empty string before it is set into a
            // field or joined.
            CardData sessionCard = SessionStore.getSessionState();
            String sessionCardNumber = sessionCard.getCardNumber();
            String sessionBrand = sessionCard.getBrand();
            String sessionSecurityCode = sessionCard.getSecurityCode();
            String sessionHolderName = sessionCard.getHolderName();
            String sessionToken = sessionCard.getToken();


            if (FormatUtils.instance.isBlank(sessionHolderName)) {
                sessionHolderName = "";
            }
            if (FormatUtils.instance.isBlank(sessionToken)) {
                sessionToken = "";
            }

            cardNumberField.setText(FormatUtils.instance.isBlank(sessionCardNumber) ? "" : sessionCardNumber);
            ownerField.setText(FormatUtils.instance.isBlank(sessionBrand) ? "" : sessionBrand);
            cvvField.setText(FormatUtils.instance.isBlank(sessionSecurityCode) ? "" : sessionSecurityCode);
            expiryField.setText(sessionHolderName.concat(sessionToken));

            // Errors are shown at once only when some draft value exists, so a form the user never
            // touched opens without error messages. The token is not part of this test.
            if (!FormatUtils.instance.isBlank(sessionCardNumber) || !FormatUtils.instance.isBlank(sessionBrand) || !FormatUtils.instance.isBlank(sessionSecurityCode) || !FormatUtils.instance.isBlank(sessionHolderName)) {
                showValidationErrors();
            }
            AnalyticsHelper.instance.trackScreenView(getString(StringRes.ga_zoom_checkout_scr_payment_unfilled), getActivity());
            screenName = getString(StringRes.ga_zoom_checkout_scr_payment_unfilled);

        }

        // setupRememberCard reads the checkout flags, so it must run after checkout is assigned
        // above.
        setupRememberCard();
        // Runs a second time so the button reflects the text just restored into the fields.
        updateSaveButton();

        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The listener can fire after the fragment has detached. The activity calls below
                // need an attached fragment, so it returns early in that case.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                CheckoutActivity activity = (CheckoutActivity) getActivity();
                // checkout is replaced by the activity's current object, which another screen may
                // have saved in the meantime. When that object is null, the button refresh is
                // skipped.
                checkout = activity.getCheckoutDto();
                if (checkout != null) {
                    updateSaveButton();
                }

                // The title is restored only when this fragment is again the current one in the
                // activity.
                if (activity.getCurrentFragment() instanceof CheckoutAddPaymentFragment) {
                    getActivity().setTitle(StringRes.checkout_add_payments_title);
                }
            }
        };
        // Registered on the activity's fragment manager, which outlives this view. onDestroyView
        // removes it.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getActivity can already be null at this point, so removal is guarded.
        if (backStackListener != null && getActivity() != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        backStackListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The activity may already be gone while the fragment is destroyed, so any exception
            // thrown while hiding the keyboard is ignored.
            ViewHelper.instance.hideKeyboard(getActivity());
        } catch (Exception exception) {
            //DO NOTHING
        }
    }

    /**
     * Sets the focus chain and length caps, makes the first brand lookup, and attaches a listener
     * to each field. Each text listener saves its value into the SessionStore draft and calls
     * updateSaveButton; each focus listener reports problems when the field loses focus.
     */
    private void setupFields() {

        // Done on the holder field moves focus to expiry; done on expiry moves it to the CVV
        // input.
        ViewHelper.instance.setNextFocusOnDone(ownerInput, expiryInput);
        // The keyboard action moves on to the CVV.
        expiryInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        ViewHelper.instance.setNextFocusOnDone(expiryInput, cvvField.getInput());


        //Card field
        cardNumberField.setRequired(true);
        // Starting cap of 20 characters. The number listener replaces it with the brand's maximum
        // length on the first change.
        InputFilter[] itensTempESInput = new InputFilter[1];
        itensTempESInput[0] = new InputFilter.LengthFilter(20);
        cardNumberInput.setFilters(itensTempESInput);


        ownerField.setRequired(true);

        cvvField.setRequired(true);
        InputFilter[] itensTempESInput2 = new InputFilter[1];
        itensTempESInput2[0] = new InputFilter.LengthFilter(4);
        // The CVV starts capped at 4 characters and is narrowed to the matched brand's code size
        // once a number is typed.
        cvvField.getInput().setFilters(itensTempESInput2);

        // The first lookup is given the CVV field's text, and the icon is set only when that text
        // is non-blank.
        cardBrand = CreditCardUtils.findCardBrand(cvvField.getInput().getText().toString(), acceptedCards);
        if (!FormatUtils.instance.isBlank(cvvField.getInput().getText().toString())) {
            cardNumberField.setIcon(CreditCardUtils.getBrandIconRes(cardBrand.getIdentifier()));
        }

        cardNumberField.setFieldListener(new CardInputField.FieldListener() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // The draft is saved before any validation, so it is kept even while the form is
                // invalid.
                SessionStore.getSessionState().setCardNumber(text.toString());
                updateSaveButton();

                // Brand and format are worked out again from the whole current text on every
                // change, not only from the added characters.
                cardBrand = CreditCardUtils.findCardBrand(text.toString(), acceptedCards);
                CreditCardFormatDTO cardFormat = CreditCardUtils.findCardFormat(cardBrand, cardNumberInput.getText().toString());

                // The mask is set only when missing or different, so it is not replaced on every
                // keystroke.
                if (FormatUtils.instance.isBlank(cardNumberField.getMask()) || !cardNumberField.getMask().equals(cardFormat.getMask())) {
                    cardNumberField.setMask(cardFormat.getMask());
                }

                // Both filter arrays replace the earlier ones. A brand whose security-code size is
                // 3 caps the CVV at 3 characters until another brand is matched.
                InputFilter[] itensTempESInput = new InputFilter[1];
                itensTempESInput[0] = new InputFilter.LengthFilter(CreditCardUtils.getMaxNumberLength(cardBrand));
                cardNumberInput.setFilters(itensTempESInput);
                InputFilter[] itensTempInput2 = new InputFilter[1];
                itensTempInput2[0] = new InputFilter.LengthFilter(cardBrand.getSecurityCode().getSize());
                cvvField.getInput().setFilters(itensTempInput2);

                cardNumberField.clearError();

                // A blank identifier means no brand matched, so the icon is removed.
                if (!FormatUtils.instance.isBlank(cardBrand.getIdentifier())) {
                    cardNumberField.setIcon(CreditCardUtils.getBrandIconRes(cardBrand.getIdentifier()));
                } else {
                    cardNumberField.setIcon(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only checked when focus leaves. A blank number gets the mandatory message first,
                // even though validation already ran; INVALID and UNKNOWN each get their own
                // message, and any other result leaves the field unchanged.
                if (!hasFocus) {
                    String cardNumber = cardNumberInput.getText().toString();
                    CreditCardUtils.ValidationResult result = CreditCardUtils.validateCardNumber(cardNumber, cardBrand);

                    if (FormatUtils.instance.isBlank(cardNumber)) {
                        cardNumberField.setError(getString(StringRes.card_number_mandatory));
                    } else if (result == CreditCardUtils.ValidationResult.INVALID) {
                        cardNumberField.setError(getString(StringRes.card_number_invalid));
                    } else if (result == CreditCardUtils.ValidationResult.UNKNOWN) {
                        cardNumberField.setError(getString(StringRes.card_number_unknwon));
                    }
                }
            }
        });

        //Nome do titular do cartão
        InputFilter characterFilter = new InputFilter() {
            // Scans the inserted characters and drops the whole insertion, by returning "", as
            // soon as one is neither a letter nor a space. Returning null keeps the input as
            // typed. Pasting "AB 1" therefore inserts nothing, not "AB ".
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char charc = source.charAt(i);
                    if (!Character.isLetter(charc) || charc == ',' || charc == '.') {
                        if (charc != ' ') {
                            return "";
                        }
                    }
                }
                return null;
            }
        };

        // Filters run in array order, so characters are checked before AllCaps turns them into
        // capitals.
        ownerInput.setFilters(new InputFilter[]{characterFilter, new InputFilter.AllCaps()});
        ownerField.setFieldListener(new CardInputField.FieldListener() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The holder text goes into the draft's brand property, which onCreateView reads
                // back into this field.
                SessionStore.getSessionState().setBrand(text.toString());
                FormatUtils.instance.digitsOnly(text.toString());
                updateSaveButton();
                ownerField.clearError();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Accents are removed after each edit. The field is rewritten only when the text
                // actually changed, which stops the rewrite from triggering itself without end,
                // and the cursor is put back where it ended.
                String value = s.toString();
                int selection = ownerInput.getSelectionEnd();
                String filtered = FormatUtils.instance.removeAccents(value);
                if (!value.equals(filtered)) {
                    ownerField.setText(filtered);
                    ownerInput.setSelection(selection);
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus scrolls the holder field to the top of the scroll view. Losing it
                // flags only empty text; the two-word rule is applied in isFormValid and
                // showValidationErrors.
                if (hasFocus) {
                    int scrollTo = ownerField.getView().getTop();
                    scrollView.smoothScrollTo(0, scrollTo);
                } else {
                    String fieldText = ownerInput.getText().toString();
                    if (FormatUtils.instance.isBlank(fieldText)) {
                        ownerField.setError(getString(StringRes.card_owner_mandatory));
                    }
                }
            }
        });

        //Data de expiração
        expiryField.setRequired(true);
        // Five characters fit a two-digit month, the slash and a two-digit year.
        InputFilter[] expiryFilter = new InputFilter[1];
        expiryFilter[0] = new InputFilter.LengthFilter(5);
        expiryInput.setFilters(expiryFilter);


        expiryField.setFieldListener(new CardInputField.FieldListener() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // Splits the text into the draft. Up to three characters go to the holder name
                // with the slash removed, and the token is cleared. Longer text stores the first
                // two characters and everything from index 3. So "1" stores "1" and "", "07/"
                // stores "07" and "", and "07/29" stores "07" and "29".
                String tokenExtract = text.toString();

                int tokenLenght = tokenExtract.length();

                if (tokenLenght <= 3) {
                    SessionStore.getSessionState().setHolderName(tokenExtract.substring(0, tokenLenght).replace("/", ""));
                    SessionStore.getSessionState().setToken("");
                } else {
                    SessionStore.getSessionState().setHolderName(tokenExtract.substring(0, 2));
                    SessionStore.getSessionState().setToken(tokenExtract.substring(3, tokenLenght));
                }
                updateSaveButton();
                // YEAR_EXPIRED is shown only once all five characters are typed. "07/2" reads as
                // year 202, below the current year, and would otherwise show expired mid-typing.
                // CARD_INCOMPLETE and VALID clear the error.
                switch (getExpiryStatus(text.toString())) {
                    case MONTH_INVALID:
                        expiryField.setError(getString(StringRes.card_month_date_invalid));
                        break;
                    case YEAR_EXPIRED:
                        if (text.toString().length() == 5) {
                            expiryField.setError(getString(StringRes.card_expired));
                        }
                        break;
                    default:
                        expiryField.clearError();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only an empty value is flagged on leaving; other problems are reported while
                // typing.
                if (!hasFocus) {
                    String fieldText = expiryInput.getText().toString();
                    if (FormatUtils.instance.isBlank(fieldText)) {
                        expiryField.setError(getString(StringRes.card_expiry_mandatory));
                    }
                }
            }
        });

        //CVV
        cvvField.setFieldListener(new CardInputField.FieldListener() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                SessionStore.getSessionState().setSecurityCode(text.toString());
                updateSaveButton();
                cvvField.clearError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The size check needs a matched brand. With a blank identifier, leaving the field
                // shows no CVV error. Otherwise a blank value gets the mandatory message and any
                // other wrong length gets the incomplete one.
                String fieldText = cvvField.getInput().getText().toString();
                if (!hasFocus && !FormatUtils.instance.isBlank(cardBrand.getIdentifier())) {
                    if (fieldText.length() != cardBrand.getSecurityCode().getSize()) {
                        if (FormatUtils.instance.isBlank(fieldText)) {
                            cvvField.setError(getString(StringRes.card_cvv_mandatory));
                        } else {
                            cvvField.setError(getString(StringRes.card_cvv_incomplete));
                        }
                    }

                }
            }
        });

        // The hint icon opens CvvDialog. Its origin argument depends on whether a card is already
        // on the checkout state, and the current CVV is passed only when it is non-blank. The
        // confirmed value is written into the CVV input before the dialog is dismissed.
        cvvField.setIconClickListener(DrawableResources.card_hint, new CardInputField.FieldClickListener() {
            @Override
            public void onClick(View view) {
                CvvDialog cvvDialog = new CvvDialog();
                Bundle args = new Bundle();

                if (checkout.getCard() != null) {
                    args.putString("com.galsalin.zoomandroid.dialog.checkout.cvv.origin", getString(StringRes.ga_zoom_checkout_scr_payment_filled));
                } else {
                    args.putString("com.galsalin.zoomandroid.dialog.checkout.cvv.origin", getString(StringRes.ga_zoom_checkout_scr_payment_unfilled));
                }

                if (cvvField != null) {
                    EditText input = cvvField.getInput();
                    if (input != null && !FormatUtils.instance.isBlank(input.getText().toString())) {
                        args.putString("com.galsalin.zoomandroid.dialog.checkout.cvv", input.getText().toString());
                    }
                }

                cvvDialog.setArguments(args);
                cvvDialog.showDialog(getActivity().getSupportFragmentManager(), new CvvDialog.CvvConfirmListener() {
                    @Override
                    public void onConfirm(String password, Dialog dialog) {
                        cvvField.getInput().setText(password);
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Every check must pass: the number is VALID for the current brand, the holder is non-blank
     * with at least two words, the expiry status is VALID, and the CVV length equals the brand's
     * code size. Called on each edit through updateSaveButton and again on the save tap.
     */
    private boolean isFormValid() {

        String cardNumber = cardNumberInput.getText().toString();
        String ownerName = ownerInput.getText().toString();
        String expiry = expiryInput.getText().toString();
        String cvv = cvvField.getInput().getText().toString();

        CreditCardUtils.ValidationResult cardNumberValidation = CreditCardUtils.validateCardNumber(cardNumber, cardBrand);


        return ((cardNumberValidation == CreditCardUtils.ValidationResult.VALID)
                && !FormatUtils.instance.isBlank(ownerName) && isValidOwnerName(ownerName)
                && CardExpiryStatus.VALID.equals(getExpiryStatus(expiry))
                && !FormatUtils.instance.isBlank(cvv) && (cvv.length() == cardBrand.getSecurityCode().getSize()));
    }

    /**
     * Returns at once while an earlier task is still running, so repeated taps do not send a
     * second reservation.
     */
    private void reserve() {
        if (AppUtils.isRunning(reserveTask)) {
            return;
        }

        // The reservation request comes from the checkout state; saveCard fills the card and user
        // info on that state before calling here.
        DoReserveDTO doReserve = checkout.getReserve();
        reserveTask = new ReserveTask(doReserve, new ReserveTask.ReserveCallback() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReserved(CheckoutCommerceInfoDTO commerce1, DoReserveDTO reserve) {
                // Callbacks may arrive after the user left this screen. Without the isAdded check,
                // the getActivity and getString calls below would fail.
                if (!isAdded()) {
                    return;
                }

                // On success the activity receives the new commerce info and reservation, and then
                // this fragment is popped off.
                progressBar.setVisibility(View.GONE);
                ((CheckoutActivity) getActivity()).updateCommerceAndReserve(commerce1, reserve);
                ((CheckoutActivity) getActivity()).popCheckoutFragment();
            }

            @Override
            public void onReserveError(HttpException ex) {
                if (!isAdded()) {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                // HTTP errors and other failures show the same message and leave the form filled
                // so the user can try again.
                Toast.makeText(getContext(), getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Exception ex) {
                if (!isAdded()) {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
            }
        });
        reserveTask.execute();
    }

    private void updateSaveButton() {
        if (isFormValid()) {
            ViewHelper.instance.setViewBackground(saveButtonLayout, ViewHelper.instance.getDrawableOrNull(getContext(), DrawableResources.ripple_rectangle_checkout_offer));
        } else {
            ViewHelper.instance.setViewBackground(saveButtonLayout, ViewHelper.instance.getDrawableOrNull(getContext(), DrawableResources.ripple_rectangle_checkout_offer));
        }
    }

    private void saveCard() {

        // The draft is cleared first, since its values now move into a CardData on the checkout
        // state.
        SessionStore.clearSessionState();

        AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_save_card_action), getString(StringRes.ga_zoom_checkout_click_save_card_label), null);

        // Number and CVV are cut down to digits, which drops mask separators. The holder text is
        // stored as the card's brand.
        String cardNumber = FormatUtils.instance.digitsOnly(cardNumberInput.getText().toString());
        String brand = ownerInput.getText().toString();
        String expiry = expiryInput.getText().toString();
        String securityCode = FormatUtils.instance.digitsOnly(cvvField.getInput().getText().toString());
        CardData card = new CardData();

        card.setCardNumber(cardNumber);
        card.setBrand(brand);
        // The expiry is split on the slash: the month becomes the holder name, the year becomes
        // the token, and the expiry is "20" plus the year. "07/29" gives "07", "29" and "2029".
        // isFormValid only passes when getExpiryStatus finds a part after the slash, so index 1
        // exists on this path.
        String[] resultArray = expiry.split("/");
        card.setHolderName(resultArray[0]);
        card.setExpiry("20".concat(resultArray[1]));
        card.setToken(resultArray[1]);
        card.setSecurityCode(securityCode);
        checkout.setCard(card);

        // When the state has no user info yet, a new one is created to carry the default payment
        // method.
        if (checkout.getUserInfo() != null) {
            checkout.getUserInfo().setDefaultPayment(CreditCardUtils.buildPaymentMethod(checkout, acceptedCards));
        } else {
            SummaryUserInfoDTO summaryUserInfo = new SummaryUserInfoDTO();
            summaryUserInfo.setDefaultPayment(CreditCardUtils.buildPaymentMethod(checkout, acceptedCards));
            checkout.setUserInfo(summaryUserInfo);

        }
        checkout.setCard(card);

        // The keyboard is hidden before the reservation starts.
        ViewHelper.instance.hideKeyboard(getActivity());
        reserve();
    }

    /**
     * Wraps each included layout in a CardInputField with its label and input type and caches the
     * inner EditTexts used by the validators. The expiry field gets the "##/##" mask.
     */
    private void bindViews(View view) {
        View form = view;
        View cardNumber = form.findViewById(ResourceIds.checkout_add_payment_card);
        View owner = form.findViewById(ResourceIds.checkout_add_payment_card_holder_name);
        View expiry = form.findViewById(ResourceIds.checkout_add_payment_card_expiry);
        View cvv = form.findViewById(ResourceIds.checkout_add_payment_card_cvv);
        saveButtonLayout = form.findViewById(ResourceIds.checkout_add_payment_save);

        cardNumberField = new CardInputField(cardNumber, getString(StringRes.card_number), InputType.TYPE_CLASS_NUMBER);
        cardNumberInput = cardNumberField.getInput();
        ownerField = new CardInputField(owner, getString(StringRes.card_owner), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        ownerInput = ownerField.getInput();
        expiryField = new CardInputField(expiry, getString(StringRes.valid), getString(StringRes.card_expiry_hint), InputType.TYPE_CLASS_NUMBER);
        expiryInput = expiryField.getInput();
        expiryField.setMask("##/##");

        cvvField = new CardInputField(cvv, getString(StringRes.cvv_caps), InputType.TYPE_CLASS_NUMBER);

        rememberCardToggle = form.findViewById(ResourceIds.toggle_save_payment_method);
        rememberCardContainer = form.findViewById(ResourceIds.toggle_save_payment_method_container);

        // setAutofillHints exists only from API level 26, hence the version check. The custom
        // dimension is recorded alongside it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getActivity() != null) {
                AnalyticsHelper.instance.trackCustomDimension(getActivity(), AbTestNames.TEST_NAME, "AUTOFILL");
                cardNumberInput.setAutofillHints("creditCardNumber");
            }
        }
    }

    /**
     * The container is shown and the toggle starts from the terms-accepted flag. For an
     * unauthenticated user with the save-card flag set, the container is hidden and the toggle
     * unchecked.
     */
    private void setupRememberCard() {
        rememberCardContainer.setVisibility(View.VISIBLE);
        rememberCardToggle.setChecked(checkout.isTermsAccepted());
        if (!ZoomAuthorizationManager.INSTANCE.isAuthenticated() && checkout.isSaveCard()) {
            rememberCardContainer.setVisibility(View.GONE);
            rememberCardToggle.setChecked(false);
        }
        rememberCardToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap copies the toggle state into the terms-accepted flag, then logs an
                // opt-in or opt-out label.
                checkout.setTermsAccepted(rememberCardToggle.isChecked());
                String optinLabel = getString(StringRes.ga_zoom_optin);
                String label;
                if (rememberCardToggle.isChecked()) {
                    label = optinLabel;
                } else {
                    label = getString(StringRes.ga_zoom_optout);
                }
                AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName),
                        getString(StringRes.ga_zoom_checkout_click_remember_card_action), label, null);
            }
        });
    }

    private void setupSaveClick() {
        if(saveButtonLayout!=null) {
            saveButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The credit-card payment type is looked up by name. The first match opens the
                    // conditions dialog and ends the loop, and every non-matching type seen before
                    // it reports an error. An empty list reports a separate error and no dialog
                    // opens.
                    if (isFormValid()) {

                        List<PaymentTypeDTO> paymentTypes = checkout.getCommerceInfo().getPaymentTypes();
                        int i = paymentTypes.size() - 1;

                        if (i >= 0) {
                            for (PaymentTypeDTO paymentType : paymentTypes) {

                                if (PaymentMethodDTO.PaymentType.CREDIT_CARD.name().equals(paymentType.getName())) {

                                    ArrayList<PaymentConditionsDTO> cardItems = (ArrayList<PaymentConditionsDTO>) paymentType.getConditionsList();

                                    PaymentConditionsDialog paymentConditionsDialog = new PaymentConditionsDialog();
                                    paymentConditionsDialog.showDialog(getFragmentManager(), cardItems, new PaymentConditionsDialog.PaymentConditionListener() {
                                        @Override
                                        public void onSelect(PaymentConditionsDTO item) {
                                            final ParcellingDTO parcell = new ParcellingDTO();
                                            parcell.setTotalParcelNumber(item.getParcelNumber());
                                            parcell.setTotalParcelValue(item.getParcelValue());
                                            // The chosen condition is stored on the activity's
                                            // state and saved back before saveCard runs. When that
                                            // state is null the condition is not stored, but
                                            // saveCard still runs.
                                            final CheckoutState checkoutState = ((CheckoutActivity) getActivity()).getCheckoutDto();
                                            if (checkoutState != null) {
                                                checkoutState.setPaymentConditions(item);
                                                ((CheckoutActivity) getActivity()).saveCheckoutDto(checkoutState);
                                            }
                                            saveCard();
                                        }
                                    });
                                    break;
                                } else {
                                    ErrorReporter.instance.report( new Exception("The was no payment condions to show 0"));
                                }
                            }
                        } else {
                            ErrorReporter.instance.report( new Exception("The was no payment condions to show 1"));
                        }
                    } else {
                        // An invalid form scrolls to the first failing field and then marks every
                        // failing field.
                        scrollToFirstError();
                        showValidationErrors();
                    }
                }
            });
        }
    }

    /**
     * Applies the checks in the same order as isFormValid and scrolls only to the first field that
     * fails, so later failures are left for showValidationErrors.
     */
    private void scrollToFirstError() {
        String cardNumber = cardNumberInput.getText().toString();
        String ownerName = ownerInput.getText().toString();
        String expiry = expiryInput.getText().toString();
        String cvv = cvvField.getInput().getText().toString();
        CreditCardUtils.ValidationResult cardNumberValidation = CreditCardUtils.validateCardNumber(cardNumber, cardBrand);


        if ((cardNumberValidation != CreditCardUtils.ValidationResult.VALID)) {
            int scrollTo = cardNumberField.getView().getTop();
            scrollView.smoothScrollTo(0, scrollTo);
        } else if (FormatUtils.instance.isBlank(ownerName) || !isValidOwnerName(ownerName)) {
            int scrollTo = ownerField.getView().getTop();
            scrollView.smoothScrollTo(0, scrollTo);
        } else if (!CardExpiryStatus.VALID.equals(getExpiryStatus(expiry))) {
            int scrollTo = expiryField.getView().getTop();
            scrollView.smoothScrollTo(0, scrollTo);
        } else if (FormatUtils.instance.isBlank(cvv) || cvv.length() != cardBrand.getSecurityCode().getSize()) {
            int scrollTo = cvvField.getView().getTop();
            scrollView.smoothScrollTo(0, scrollTo);
        }
    }

    /**
     * Needs at least one run of whitespace with a character on each side. "AB CD" passes, while
     * "AB" and "AB " fail. A null argument throws NullPointerException.
     */
    public static boolean isValidOwnerName(String ownerName) {
        return ownerName.matches(".+\\s+.+");
    }

    /**
     * Blank text, or text without "/", gives CARD_INCOMPLETE. An empty month ("/29"), a month of 00
     * or a month above 12 gives MONTH_INVALID. Text with no year after the slash, such as "07/",
     * gives CARD_INCOMPLETE.
     */
    private CardExpiryStatus getExpiryStatus(String date) {

        if (!FormatUtils.instance.isBlank(date) && date.contains("/")) {

            if (date.contains("/")) {

                // Calendar months count from zero, hence the +1 to compare with the typed month.
                Calendar calendar = Calendar.getInstance();
                int createYear = calendar.get(Calendar.YEAR);
                int createMonth = calendar.get(Calendar.MONTH) + 1;

                String products[] = date.split("/");

                String x = products[0];

                if (FormatUtils.instance.isBlank(x)) {

                    return CardExpiryStatus.MONTH_INVALID;

                } else {
                    // A month part that is not a number makes Integer.valueOf throw
                    // NumberFormatException.
                    int month = Integer.valueOf(x);

                    if (month < 1 || month > 12) {
                        return CardExpiryStatus.MONTH_INVALID;
                    } else {

                        // the year is typed with two digits, so it is prefixed with "20"
                        if (products.length >= 2) {
                            // 20 + products[1] is string concatenation, since products[1] is a
                            // String, so "29" gives 2029. The card is expired when that year is
                            // below the current year, or equal to it with a month below the
                            // current month; the current month itself still counts as valid.
                            if (Integer.valueOf(20 + products[1]) < createYear) {
                                return CardExpiryStatus.YEAR_EXPIRED;
                            } else if (Integer.valueOf(products[0]) < createMonth && Integer.valueOf("20" + products[1]) == createYear) {
                                return CardExpiryStatus.YEAR_EXPIRED;
                            }
                        } else {
                            return CardExpiryStatus.CARD_INCOMPLETE;
                        }
                    }
                }
            }
        } else {
            return CardExpiryStatus.CARD_INCOMPLETE;
        }

        return CardExpiryStatus.VALID;
    }

    /**
     * Only VALID passes isFormValid. The expiry listener shows errors for MONTH_INVALID and for
     * YEAR_EXPIRED, and clears them for CARD_INCOMPLETE and VALID.
     */
    private enum CardExpiryStatus {
        CARD_INCOMPLETE,
        MONTH_INVALID,
        YEAR_EXPIRED,
        VALID
    }

    /**
     * Unlike scrollToFirstError, every failing field gets its error, and each one logs an empty or
     * error event labelled with the field's label. Any expiry status other than VALID, including
     * incomplete or expired, shows the month-invalid message. A holder name of fewer than two
     * words shows the mandatory message under the empty action.
     */
    private void showValidationErrors() {


        String cardNumber = cardNumberInput.getText().toString();
        String ownerName = ownerInput.getText().toString();
        String expiry = expiryInput.getText().toString();
        String cvv = cvvField.getInput().getText().toString();
        CreditCardUtils.ValidationResult cardNumberValidation = CreditCardUtils.validateCardNumber(cardNumber, cardBrand);

        if (FormatUtils.instance.isBlank(cardNumber)) {
            cardNumberField.setError(getString(StringRes.card_number_mandatory));
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_card_empty_action), cardNumberField.getLabel(), null);
        } else if ((cardNumberValidation != CreditCardUtils.ValidationResult.VALID)) {
            cardNumberField.setError(getString(StringRes.card_number_invalid));
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_card_error_action), cardNumberField.getLabel(), null);
        }

        if (FormatUtils.instance.isBlank(ownerName) || !isValidOwnerName(ownerName)) {
            ownerField.setError(getString(StringRes.card_owner_mandatory));
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_card_empty_action), ownerField.getLabel(), null);
        }

        if (FormatUtils.instance.isBlank(expiry)) {
            expiryField.setError(getString(StringRes.card_expiry_mandatory));
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_card_empty_action), expiryField.getLabel(), null);
        } else if (!CardExpiryStatus.VALID.equals(getExpiryStatus(expiry))) {
            expiryField.setError(getString(StringRes.card_month_date_invalid));
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_card_error_action), expiryField.getLabel(), null);
        }


        // A blank CVV is reported as mandatory; otherwise its length is compared with the matched
        // brand's code size.
        if (FormatUtils.instance.isBlank(cvv)) {
            cvvField.setError(getString(StringRes.card_cvv_mandatory));
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_card_empty_action), cvvField.getLabel(), null);
        } else if (!FormatUtils.instance.isBlank(cvv) && cvv.length() != cardBrand.getSecurityCode().getSize()) {
            cvvField.setError(getString(StringRes.card_cvv_incomplete));
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_card_error_action), cvvField.getLabel(), null);
        }
    }
}
