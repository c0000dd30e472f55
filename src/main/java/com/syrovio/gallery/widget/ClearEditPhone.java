/*
 * Behaves exactly like ClearEdit; it declares only the two constructors, both forwarding to it.
 */
package com.syrovio.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Clearable input field for phone numbers.
 */
public class ClearEditPhone extends ClearEdit {

    public ClearEditPhone(Context context) {
        super(context);
    }

    public ClearEditPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
