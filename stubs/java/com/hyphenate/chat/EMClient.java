// Stand-in for the Easemob IM SDK (not served from Maven Central): only the members this app calls.
package com.hyphenate.chat;

import android.content.Context;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private boolean inited;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        inited = true;
    }

    public boolean isSdkInited() {
        return inited;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
