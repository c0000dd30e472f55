/*
 * Holds an integer bind flag and a nickname string, both read-only.
 */
package com.syrovio.gallery.bean;

public class BindInfoBean {
    private int wxBind;
    private String wxNickName;

    public int getWxBind() {
        return wxBind;
    }

    public String getWxNickName() {
        return wxNickName;
    }
}
