/*
 * Carries one integer pass flag, read through a single getter.
 */
package com.syrovio.gallery.bean;

public class PassBean {
    private int isPass;

    public int getIsPass() {
        return isPass;
    }
}
