/*
 * Builds a title-less dialog entirely in code: a vertical layout holding two text cells inflated
 * from the same layout. The first is a bold heading from a string resource followed by a blank
 * line. The second is a regular-weight body taken from the "text" argument. The window wraps its
 * content in both directions.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.FontCache;

public class CustomDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout rowLayout = new LinearLayout(getActivity());
        rowLayout.setOrientation(LinearLayout.VERTICAL);
        rowLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog dialog = new Dialog(getActivity());
        // The no-title feature must be requested before setContentView, as the window requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rowLayout);
        dialog.getWindow().setLayout(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LayoutInflater layoutInflater = (LayoutInflater)getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated against rowLayout for its layout params but not attached, so it is added
        // explicitly below.
        TextView textViewTexto = (TextView) layoutInflater.inflate(R.layout.include_product_tab_detail_cell, rowLayout, false);
        Typeface fontBold = FontCache.getTypeface(getActivity(), "fonts/Roboto-Bold.ttf");

        textViewTexto.setTypeface(fontBold);
        textViewTexto.setText(getActivity().getApplicationContext().getString(R.string.comes_with_title) + "\n");
        textViewTexto.setPadding(10, 10, 10, 10);
        rowLayout.addView(textViewTexto);

        // Requires arguments to be set. A missing "text" key gives null, which setText shows as
        // empty text.
        String stringText = getArguments().getString("text");

        textViewTexto = (TextView) layoutInflater.inflate(R.layout.include_product_tab_detail_cell, rowLayout, false);
        Typeface fontRegular = FontCache.getTypeface(getActivity(), "fonts/Roboto-Regular.ttf");

        textViewTexto.setTypeface(fontRegular);
        textViewTexto.setText(stringText);
        textViewTexto.setPadding(10, 10, 10, 10);
        rowLayout.addView(textViewTexto);

        // These padding values are raw pixels, not density-scaled.
        rowLayout.setPadding(10, 10, 10, 10);

        return dialog;
    }
}
