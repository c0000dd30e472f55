/*
 * Two static helpers: a drawable lookup through ContextCompat, and a phone number format check.
 */
package com.syrovio.gallery.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class Utils {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static boolean isPhone(String phone) {
        // Requires eleven digits, a leading 1 and then 3–9: "13812345678" passes, while
        // "12812345678" and ten-digit strings fail; null gives false.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
