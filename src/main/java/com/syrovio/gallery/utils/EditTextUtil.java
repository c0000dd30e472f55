/*
 * Limits an EditText to a maximum length and drops any whitespace typed or pasted into it.
 */
package com.syrovio.gallery.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class EditTextUtil {

    public static void setEditTextNoSpaceChat(EditText editText, int maxLength) {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!Character.isWhitespace(c)) {
                        sb.append(c);
                    }
                }
                // Returning null keeps the input as it is; otherwise the stripped text replaces
                // it, so pasting "a b" inserts "ab".
                return sb.length() == end - start ? null : sb.toString();
            }
        };
        // Whitespace is stripped first, then the length filter applies to what remains.
        editText.setFilters(new InputFilter[]{noSpace, new InputFilter.LengthFilter(maxLength)});
    }
}
