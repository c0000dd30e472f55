/*
 * Carries one name string, read through its single getter.
 */
package com.syrovio.gallery.bean;

public class SetNameBean {
    private String name;

    public String getName() {
        return name;
    }
}
