/*
 * Shows short or long toasts through the application context from MyApplication, so callers pass
 * no context of their own.
 */
package com.syrovio.gallery.utils;

import android.widget.Toast;

import com.syrovio.gallery.MyApplication;

public class ToastUtils {

    public static void showShort(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
