/*
 * Carries one request number string, returned by a read-only getter.
 */
package com.syrovio.gallery.bean;

public class CheckCodeBean {
    private String requestNo;

    public String getRequestNo() {
        return requestNo;
    }
}
