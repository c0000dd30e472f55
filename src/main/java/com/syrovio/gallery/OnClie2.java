/*
 * Callback interface whose one method receives a single string value.
 */
package com.syrovio.gallery;

public interface OnClie2 {
    public void onClin(String value);
}
