/*
 * An empty class nesting two further empty classes.
 */
package com.syrovio.gallery.bean;

public class TypeListDataBean {

    public static class DataBean {

        public static class ListBean {
        }
    }
}
