/*
 * Declares an empty public class that carries no fields or behavior.
 */
package com.syrovio.gallery;

public class TestBean {
}
