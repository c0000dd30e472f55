/*
 * Horizontal row that inflates widget_text_and_editext into itself and fills the label and the
 * edit field's hint from tae_label and tae_hint. Views passed to addRightView go after the
 * inflated ones.
 */
package com.syrovio.gallery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovio.gallery.R;

/**
 * Form row: a label (attr tae_label) followed by a {@link ClearEditText} (hint from tae_hint).
 */
public class TextAndEditext extends LinearLayout {
    private ClearEditText editText;

    public TextAndEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_text_and_editext, this, true);
        TextView label = findViewById(R.id.tae_text);
        editText = findViewById(R.id.tae_edit);
        // An absent attribute reads as null, which leaves the label or hint empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextAndEditext);
        label.setText(a.getString(R.styleable.TextAndEditext_tae_label));
        editText.setHint(a.getString(R.styleable.TextAndEditext_tae_hint));
        // Recycled after the last read so the array can be reused.
        a.recycle();
    }

    public ClearEditText getEditText() {
        return editText;
    }

    public void addRightView(View view) {
        addView(view);
    }
}
