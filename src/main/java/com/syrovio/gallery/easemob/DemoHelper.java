/*
 * Eagerly created singleton that starts the Hyphenate chat client with auto-login turned off, so a
 * session opens only after an explicit login.
 */
package com.syrovio.gallery.easemob;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();

    public static DemoHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        EMOptions options = new EMOptions();
        options.setAutoLogin(false);
        EMClient.getInstance().init(context, options);
    }
}
