/*
 * Applies two optional attributes of the CustomTypeFaceTextView styleable on inflation: a font
 * name, resolved through FontCache into a typeface, and a letter spacing. The shorter constructors
 * chain into the three-argument one, which walks only the attributes set in the layout and then
 * recycles the TypedArray.
 */
package com.galsalin.zoomandroid.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.FontCache;

@SuppressLint("NewApi")
public class CustomTypeFaceTextView extends AppCompatTextView {

    public CustomTypeFaceTextView(Context context) {
        this(context, null);
    }

    public CustomTypeFaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTypeFaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CustomTypeFaceTextView);
        if (typedArray != null) {
            if (typedArray != null) {
                final int N = typedArray.getIndexCount();
                for (int i = 0; i < N; ++i) {
                    int index = typedArray.getIndex(i);
                    // The cases are positions within the styleable array, so they must follow the
                    // order in which its attributes are declared.
                    switch (index) {
                        // font name
                        case 0:
                            String fontName = typedArray.getString(0);
                            // The layout editor preview skips FontCache and only approximates the
                            // font: a name containing "bold" in any letter case gives the default
                            // bold style, and anything else keeps the default.
                            if (isInEditMode()) {
                                if (fontName.toLowerCase().contains("bold")) {
                                    setTypeface(null, Typeface.BOLD);
                                }
                            } else {
                                Typeface typeface = FontCache.getTypeface(getContext(), fontName);
                                setTypeface(typeface);
                            }
                            break;
                        // letter spacing
                        case 1:
                            float spacing = typedArray.getFloat(index, 0f);
                            // Below Lollipop the spacing value is read but dropped.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                setLetterSpacing(spacing);
                            }
                            break;
                    }
                }
                typedArray.recycle();
            }
        }
    }
}
