/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.syrovio.gallery.base;

public class LabelBean {
}
