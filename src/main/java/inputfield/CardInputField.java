/*
 * Wraps one inflated field layout: the constructor finds the label, input, underline, bottom
 * message, clear button and icon by id once, and every later use of those views except the input
 * skips a view the layout lacks. The input's TextWatcher and focus listener drive the rest: each
 * change reaches the FieldListeners, afterTextChanged masks the text first, then refreshState
 * clears a shown error once there is text, sets the clear button and recolours the underline.
 * hasError chooses whether the bottom message shows the error or the helper text, and sets the
 * underline colour. Several public methods are plain aliases.
 */
package inputfield;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galsalin.zoomandroid.R;

import java.util.ArrayList;
import java.util.List;

import app.format.ViewHelper;

/**
 * A checkout form field over a custom edit text container (label, input, underline, bottom
 * message, clear button and an optional icon). It keeps the field's label, mask, helper text and
 * error, and passes the input's text and focus changes to its listeners.
 */
public class CardInputField {

    /**
     * Told of the input's changes; each method does nothing unless overridden.
     */
    public interface FieldListener {
        /**
         * Gets every change, the mask's own rewrite included, so with a mask set it can be called
         * twice for one edit.
         */
        default void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        /**
         * With a mask set, this only sees text the mask has already been applied to.
         */
        default void afterTextChanged(Editable text) {
        }

        default void onFocusChange(View view, boolean hasFocus) {
        }
    }

    public interface FieldClickListener {
        void onClick(View view);
    }

    /**
     * The inflated field layout the other views are found in; the four view getters all return it.
     */
    private final View container;
    private final TextView labelView;
    private final EditText input;
    private final View underline;
    private final TextView bottomMessage;
    private final ImageView clearImage;
    private final ImageView iconView;
    private final View iconContainer;

    /**
     * Kept in add order; each callback walks a copy, so a listener may add or replace listeners
     * while being called.
     */
    private final List<FieldListener> listeners = new ArrayList<>();

    private String label;
    private String mask;
    private String helperText;
    /**
     * 0 leaves the bottom message's text colour as it is.
     */
    private int helperColorRes;
    private boolean required;
    private boolean clearable;
    /**
     * While true, the bottom message holds the error and the underline has the error colour.
     */
    private boolean hasError;
    /**
     * True only during the mask's own replace, so the nested afterTextChanged skips masking
     * instead of masking again.
     */
    private boolean formatting;

    public CardInputField(View container, String label, int inputType) {
        this(container, label, label, inputType);
    }

    public CardInputField(View container, String label, String hint, int inputType) {
        this.container = container;
        // findViewById returns null when the layout lacks a view; every later use of these views
        // except the input checks for that.
        this.labelView = container.findViewById(R.id.custom_edit_text_label);
        this.input = container.findViewById(R.id.custom_edit_text_input);
        this.underline = container.findViewById(R.id.custom_edit_text_underline);
        this.bottomMessage = container.findViewById(R.id.custom_edit_text_bottom_message);
        this.clearImage = container.findViewById(R.id.custom_edit_text_clear_image);
        this.iconView = container.findViewById(R.id.custom_edit_custom_image);
        this.iconContainer = container.findViewById(R.id.custom_edit_custom_image_container);

        setLabel(label);
        input.setHint(hint);
        // A bare text variation (e.g. TYPE_TEXT_VARIATION_PERSON_NAME) gets the text class.
        int type = (inputType & InputType.TYPE_MASK_CLASS) == 0 ? InputType.TYPE_CLASS_TEXT | inputType : inputType;
        input.setInputType(type);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Listeners hear the raw change here, before afterTextChanged has masked it.
                for (FieldListener listener : new ArrayList<>(listeners)) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null mask result, or one equal to the text, leaves the text as typed and goes
                // straight to the listeners.
                if (!formatting && !TextUtils.isEmpty(mask)) {
                    String masked = ViewHelper.INSTANCE.applyMask(mask, s.toString());
                    if (masked != null && !masked.equals(s.toString())) {
                        // The replacement runs this watcher again with the masked text, which
                        // the listeners then get; the unmasked text stops here.
                        formatting = true;
                        s.replace(0, s.length(), masked);
                        // Reset only after replace returns, because the nested watcher call runs
                        // inside replace; the return then keeps the listeners and refreshState
                        // from running a second time for this edit.
                        formatting = false;
                        return;
                    }
                }
                for (FieldListener listener : new ArrayList<>(listeners)) {
                    listener.afterTextChanged(s);
                }
                refreshState();
            }
        });
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshUnderline();
                for (FieldListener listener : new ArrayList<>(listeners)) {
                    listener.onFocusChange(v, hasFocus);
                }
            }
        });
        // Emptying the text runs the watcher, so listeners hear it and refreshState runs as for
        // any edit.
        if (clearImage != null) {
            clearImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.setText("");
                }
            });
        }
        refreshState();
    }

    /* Views */

    public View getContainerView() {
        // getContainerView, getView, getContainer and getFieldView are aliases returning the same
        // container.
        return container;
    }

    public View getView() {
        return container;
    }

    public View getContainer() {
        return container;
    }

    public View getFieldView() {
        return container;
    }

    public EditText getEditText() {
        // getEditText and getInput return the same input.
        return input;
    }

    public EditText getInput() {
        return input;
    }

    /* Text */

    public Editable getText() {
        return input.getText();
    }

    public void setText(CharSequence text) {
        input.setText(text);
        // Moves the cursor to the end; the length is read after setText, so it is the masked
        // length when the watcher rewrote the text.
        if (text != null) {
            input.setSelection(input.getText().length());
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        if (labelView != null) {
            labelView.setText(label);
        }
    }

    public String getMask() {
        return mask;
    }

    /**
     * '#' in the mask takes the next typed digit; other characters are put in while digits
     * remain, so "#####-###" turns "01310100" into "01310-100".
     */
    public void setMask(String mask) {
        this.mask = mask;
        // Only text already in the field is reformatted here; later typing is masked by the
        // watcher.
        if (!TextUtils.isEmpty(mask) && input.length() > 0) {
            setText(ViewHelper.INSTANCE.applyMask(mask, input.getText().toString()));
        }
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter the input had with this one length filter.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * A prefilled value is selected whole when the field gets focus, so typing replaces it.
     */
    public void setPrefilled(boolean prefilled) {
        input.setSelectAllOnFocus(prefilled);
    }

    /* State */

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
        refreshState();
    }

    public void setEnabled(boolean enabled) {
        input.setEnabled(enabled);
        // The focusable flags follow enabled, so a disabled field cannot take focus; refreshState
        // then hides the clear button.
        input.setFocusable(enabled);
        input.setFocusableInTouchMode(enabled);
        refreshState();
    }

    public void setEditable(boolean editable) {
        // setEditable and setInputEnabled are aliases of setEnabled.
        setEnabled(editable);
    }

    public void setInputEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * Valid when a required field is not blank and a masked field is filled to the mask's length.
     * A valid field loses its error.
     */
    public boolean validate() {
        String text = input.getText().toString();
        // With mask "#####-###", "01310-100" (9 chars) passes and "01310-1" fails; empty text
        // passes the mask test and fails only when required, and spaces alone fail a required
        // field. An invalid result sets no error here.
        boolean valid = !(required && text.trim().isEmpty())
                && (TextUtils.isEmpty(mask) || text.isEmpty() || text.length() == mask.length());
        if (valid) {
            clearError();
        }
        return valid;
    }

    /**
     * Typing clears a shown error; the clear button shows for a clearable, enabled field with text.
     */
    public void refreshState() {
        // Only non-empty text clears the error, so emptying the field leaves an error showing.
        if (hasError && input.length() > 0) {
            clearError();
        }
        if (clearImage != null) {
            boolean showClear = clearable && input.isEnabled() && input.length() > 0;
            clearImage.setVisibility(showClear ? View.VISIBLE : View.GONE);
        }
        refreshUnderline();
    }

    public void refresh() {
        // refresh, setup and initialize all just call refreshState.
        refreshState();
    }

    public void setup() {
        refreshState();
    }

    public void initialize() {
        refreshState();
    }

    /* Messages */

    public void setHelperText(String text, int colorRes) {
        this.helperText = text;
        this.helperColorRes = colorRes;
        // While an error shows, the helper text is only stored; clearError shows it later.
        if (!hasError) {
            showBottomMessage(text, colorRes);
        }
    }

    public void setError(String message) {
        hasError = true;
        showBottomMessage(message, R.color.card_input_error);
        // Runs after hasError is set, so the underline takes the error colour even while focused.
        refreshUnderline();
    }

    public void showError(String message) {
        setError(message);
    }

    /**
     * Hides the error; the helper text, if any, shows again.
     */
    public void clearError() {
        hasError = false;
        // With no helper text stored, this hides the bottom message.
        showBottomMessage(helperText, helperColorRes);
        refreshUnderline();
    }

    private void showBottomMessage(String text, int colorRes) {
        if (bottomMessage == null) {
            return;
        }
        // Null or empty text hides the message view rather than showing a blank line.
        if (TextUtils.isEmpty(text)) {
            bottomMessage.setVisibility(View.GONE);
            return;
        }
        bottomMessage.setText(text);
        if (colorRes != 0) {
            bottomMessage.setTextColor(ContextCompat.getColor(bottomMessage.getContext(), colorRes));
        }
        bottomMessage.setVisibility(View.VISIBLE);
    }

    private void refreshUnderline() {
        if (underline == null) {
            return;
        }
        // The error colour wins over the focus colour.
        int colorRes = hasError ? R.color.card_input_error
                : input.hasFocus() ? R.color.card_input_focused : R.color.card_input_underline;
        underline.setBackgroundColor(ContextCompat.getColor(underline.getContext(), colorRes));
    }

    /**
     * Flashes the underline in flashColorRes, fading back to originalColorRes over 1.5 s.
     */
    public void highlightUnderline(int originalColorRes, int flashColorRes) {
        if (underline == null) {
            return;
        }
        // TransitionDrawable starts on its first layer and fades to the second, so the flash
        // colour shows first.
        Drawable[] layers = new Drawable[]{
                new ColorDrawable(ContextCompat.getColor(underline.getContext(), flashColorRes)),
                new ColorDrawable(ContextCompat.getColor(underline.getContext(), originalColorRes))
        };
        TransitionDrawable transition = new TransitionDrawable(layers);
        // This replaces the plain colour background; the next refreshUnderline sets a plain colour
        // again, cutting short any running transition.
        underline.setBackground(transition);
        transition.startTransition(1500);
    }

    /* Icon */

    /**
     * Shows the drawable as the field's icon; null hides it.
     */
    public void setIcon(Integer drawableRes) {
        if (iconView == null) {
            return;
        }
        // The icon's container, when the layout has one, is what gets shown or hidden.
        View iconHolder = iconContainer != null ? iconContainer : iconView;
        // 0 counts as no icon, like null; null is checked first, so unboxing cannot throw.
        if (drawableRes == null || drawableRes == 0) {
            iconHolder.setVisibility(View.GONE);
            return;
        }
        iconView.setImageResource(drawableRes);
        iconHolder.setVisibility(View.VISIBLE);
    }

    public void setIconClickListener(int drawableRes, final FieldClickListener listener) {
        // The int is boxed for setIcon, so 0 hides the icon, yet the click listener is still set.
        setIcon(drawableRes);
        if (iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }

    /* Listeners */

    public void addFieldListener(FieldListener listener) {
        // Duplicates are kept, so a listener added twice is called twice per event.
        listeners.add(listener);
    }

    public void addListener(FieldListener listener) {
        // addListener and setListener are aliases of addFieldListener and setFieldListener.
        addFieldListener(listener);
    }

    /**
     * Replaces the listeners with this one.
     */
    public void setFieldListener(FieldListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void setListener(FieldListener listener) {
        setFieldListener(listener);
    }
}
