package com.galsalin.zoomandroid.util;

import android.text.Editable;
import android.view.View;

/**
 * What an InputField tells its screen: the text changes of its edit box and its focus changes.
 */
public interface FormFieldListener {

    void afterTextChanged(Editable s);

    void onFocusChanged(View v, boolean hasFocus);

    void onTextChanged(CharSequence s, int start, int before, int count);
}
