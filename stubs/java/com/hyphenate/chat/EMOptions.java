// Stand-in for the Easemob IM SDK (not served from Maven Central): only the members this app calls.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
