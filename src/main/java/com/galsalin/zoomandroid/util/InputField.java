/*
 * Wraps one labelled edit box: the constructor finds its four child views and sets the label and
 * input type, and the setters change them afterwards. setListener forwards the edit box's text
 * callbacks to a FormFieldListener. On each focus change it repaints the underline before the
 * listener hears of it. The underline colours are kept as colour resource ids and are turned into
 * colours only in paintUnderline, against the container's context.
 */
package com.galsalin.zoomandroid.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galsalin.zoomandroid.R;

/**
 * A form field of the older screens over a view_input_field container: a label, the edit box, an
 * underline (its colour follows the focus) and an error line under it.
 */
public class InputField {

    private final View containerView;
    private final TextView labelView;
    private final EditText editText;
    private final View underline;
    private final TextView errorView;
    private final String label;
    private boolean required;
    /**
     * These are colour resource ids, not colour values; paintUnderline resolves them, so
     * setUnderlineColors must be given ids too.
     */
    private int underlineColor = R.color.checkout_input_underline;
    private int highlightColor = R.color.input_highlight_underline;

    public InputField(View containerView, String label, int inputType) {
        this.containerView = containerView;
        this.label = label;
        // The label and the edit box are used just below, so a container without input_field_label
        // or input_field_edit fails with a NullPointerException.
        this.labelView = (TextView) containerView.findViewById(R.id.input_field_label);
        this.editText = (EditText) containerView.findViewById(R.id.input_field_edit);
        this.underline = containerView.findViewById(R.id.input_field_underline);
        this.errorView = (TextView) containerView.findViewById(R.id.input_field_error);
        labelView.setText(label);
        editText.setInputType(inputType);
        // The field starts with its error line hidden; the underline keeps the layout's own colour
        // until a focus change or setUnderlineColors.
        clearError();
    }

    public void setListener(final FormFieldListener listener) {
        // Text watchers add up, but the focus listener is replaced. After a second call, text
        // changes reach both listeners and focus changes reach only the new one.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChanged(s);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Painting first lets a listener that calls showError on losing focus keep the
                // highlight colour instead of the rest colour.
                paintUnderline(hasFocus ? highlightColor : underlineColor);
                listener.onFocusChanged(v, hasFocus);
            }
        });
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }

    public View getContainerView() {
        return containerView;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getLabel() {
        return label;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setEditable(boolean editable) {
        editText.setEnabled(editable);
        editText.setFocusable(editable);
    }

    public void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
        // This is always the fixed highlight resource. clearError does not repaint, so the
        // underline keeps this colour until the next focus change.
        paintUnderline(R.color.input_highlight_underline);
    }

    public void clearError() {
        errorView.setVisibility(View.GONE);
    }

    /** The underline's colour at rest and while the field has the focus; the rest colour shows now. */
    public void setUnderlineColors(int color, int highlight) {
        this.underlineColor = color;
        this.highlightColor = highlight;
        paintUnderline(color);
    }

    private void paintUnderline(int colorRes) {
        underline.setBackgroundColor(ContextCompat.getColor(containerView.getContext(), colorRes));
    }
}
