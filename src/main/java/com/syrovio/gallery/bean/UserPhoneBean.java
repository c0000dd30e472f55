/*
 * Carries one phone string, read through its single getter.
 */
package com.syrovio.gallery.bean;

public class UserPhoneBean {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
