/*
 * Stores the user's login state, account, profile JSON and app config values in the private
 * sp_user SharedPreferences file, one key per getter and setter pair. Writes use apply, so they
 * are saved in the background.
 */
package com.syrovio.gallery.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syrovio.gallery.bean.UserInfo;

public class SpUtil {
    private static final String NAME = "sp_user";
    private SharedPreferences sp;

    private SpUtil(Context context) {
        // The application context keeps no Activity alive through this object.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(Context context) {
        // Creates a new wrapper on each call; the platform caches SharedPreferences by name, so
        // all wrappers see the same data.
        return new SpUtil(context);
    }

    private String getString(String key) {
        // Missing string keys read as empty, not null.
        return sp.getString(key, "");
    }

    private void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getImgUrlPrefix() {
        return getString("imgUrlPrefix");
    }

    public void setImgUrlPrefix(String imgUrlPrefix) {
        putString("imgUrlPrefix", imgUrlPrefix);
    }

    public String getServicePhone() {
        // Unlike the other strings, a missing phone reads as null.
        return sp.getString("servicePhone", null);
    }

    public void setServicePhone(String servicePhone) {
        putString("servicePhone", servicePhone);
    }

    public String getServiceQrcode() {
        return getString("serviceQrcode");
    }

    public void setServiceQrcode(String serviceQrcode) {
        putString("serviceQrcode", serviceQrcode);
    }

    public String getJumpAppTime() {
        return getString("jumpAppTime");
    }

    public void setJumpAppTime(String jumpAppTime) {
        putString("jumpAppTime", jumpAppTime);
    }

    public String getConfigVersion() {
        return getString("configVersion");
    }

    public void setConfigVersion(String configVersion) {
        putString("configVersion", configVersion);
    }

    public boolean isConfig() {
        return sp.getBoolean("config", false);
    }

    public void setConfig(boolean config) {
        sp.edit().putBoolean("config", config).apply();
    }

    public boolean getIsFirstCome() {
        // True until setIsFirstCome(false) is stored.
        return sp.getBoolean("isFirstCome", true);
    }

    public void setIsFirstCome(boolean isFirstCome) {
        sp.edit().putBoolean("isFirstCome", isFirstCome).apply();
    }

    public UserInfo getUserInfo() {
        String json = sp.getString("userInfo", null);
        // Missing or empty JSON gives null. Otherwise Gson parses it anew on each call, and
        // malformed JSON makes Gson throw.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserInfo.class);
    }

    public void setUserInfo(String json) {
        putString("userInfo", json);
    }

    public boolean getLoginStatus() {
        return sp.getBoolean("loginStatus", false);
    }

    public void setLoginStatus(boolean loginStatus) {
        sp.edit().putBoolean("loginStatus", loginStatus).apply();
    }

    public String getAccount() {
        return getString("account");
    }

    public void setAccount(String account) {
        putString("account", account);
    }

    public void clear() {
        // Removes every key, so afterwards getIsFirstCome is true again and getLoginStatus is
        // false.
        sp.edit().clear().apply();
    }
}
