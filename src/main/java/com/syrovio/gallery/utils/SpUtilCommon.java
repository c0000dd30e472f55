/*
 * Keeps a few app-wide settings in the private SharedPreferences file "sp_common". Each getter
 * reads one fixed key with its own default, and each setter writes that key through apply(), which
 * updates the in-memory values at once and saves to disk in the background. getInstance builds a
 * new wrapper on every call, so wrappers share nothing but the file: a value set through one is
 * read back through any other.
 */
package com.syrovio.gallery.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtilCommon {
    private static final String NAME = "sp_common";
    private SharedPreferences sp;

    private SpUtilCommon(Context context) {
        // The application context is taken so that a wrapper built from an activity does not keep
        // that activity reachable.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SpUtilCommon getInstance(Context context) {
        return new SpUtilCommon(context);
    }

    public boolean getIsFirstCome() {
        // Defaults to true, so a fresh install counts as a first visit until setIsFirstCome(false)
        // is stored.
        return sp.getBoolean("isFirstCome", true);
    }

    public void setIsFirstCome(boolean isFirstCome) {
        sp.edit().putBoolean("isFirstCome", isFirstCome).apply();
    }

    public String getIMEI() {
        return sp.getString("imei", "");
    }

    public void setIMEI(String imei) {
        sp.edit().putString("imei", imei).apply();
    }

    public String getFormPlatCode() {
        return sp.getString("formPlatCode", "");
    }

    public void setFormPlatCode(String formPlatCode) {
        sp.edit().putString("formPlatCode", formPlatCode).apply();
    }

    public String getMainColor() {
        // Until a colour is stored, callers get "#E83B3B"; later values are colour strings in the
        // same form, e.g. "#123456".
        return sp.getString("mainColor", "#E83B3B");
    }

    public void setMainColor(String mainColor) {
        sp.edit().putString("mainColor", mainColor).apply();
    }

    public String getH5Url() {
        return sp.getString("h5Url", "");
    }

    public void setH5Url(String h5Url) {
        sp.edit().putString("h5Url", h5Url).apply();
    }

    public String getPicUploadurl() {
        return sp.getString("picUploadurl", "");
    }

    public void setPicUploadurl(String picUploadurl) {
        sp.edit().putString("picUploadurl", picUploadurl).apply();
    }

    public int getVideoSize() {
        // Returns 0 when nothing was stored; productSize below has the same default.
        return sp.getInt("videoSize", 0);
    }

    public void setVideoSize(int videoSize) {
        sp.edit().putInt("videoSize", videoSize).apply();
    }

    public int getProductSize() {
        return sp.getInt("productSize", 0);
    }

    public void setProductSize(int productSize) {
        sp.edit().putInt("productSize", productSize).apply();
    }
}
