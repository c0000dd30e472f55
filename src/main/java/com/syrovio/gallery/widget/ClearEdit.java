/*
 * The clear icon is the right compound drawable. Focus and text changes toggle it through
 * setClearIcomVisible, and a touch released over the right padding area empties the field while
 * the icon is shown.
 */
package com.syrovio.gallery.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon on the right, shown while it has focus and text; tapping the icon
 * empties the field.
 */
public class ClearEdit extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEdit(Context context) {
        this(context, null);
    }

    public ClearEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The icon edge is 1.2 times the text size, e.g. 40 px text gives a 48 px square.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // Starts hidden; the focus and text callbacks below show it.
        setClearIcomVisible(false);
    }

    public void setClearIcomVisible(boolean visible) {
        // The TextView constructor can call onTextChanged before clearDrawable is assigned, and
        // this guard returns early in that case.
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; left, top and bottom drawables set elsewhere stay.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIcomVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setClearIcomVisible(hasFocus() && text.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The total right padding includes the icon width, so this tests whether the finger lifted
        // over the icon; the drawable check stops a hidden icon from clearing anything.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        // The event still reaches the EditText for cursor and focus handling, also after clearing.
        return super.onTouchEvent(event);
    }
}
