// Stand-in for the Easemob IM SDK (not served from Maven Central): only the members this app calls.
package com.hyphenate.chat;

public class EMConversation {
    private int unreadMsgCount;

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
