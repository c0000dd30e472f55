/*
 * Two-button dialog callback, with one method each for the positive and negative choice.
 */
package com.syrovio.gallery.interfaces;

public interface OnSimpleDialogListener {
    void onPositiveListener();

    void onNegativeListener();
}
