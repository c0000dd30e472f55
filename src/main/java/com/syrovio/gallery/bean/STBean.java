/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.syrovio.gallery.bean;

public class STBean {
}
