/*
 * Callback fired when password input begins; it takes no arguments.
 */
package com.syrovio.gallery.interfaces;

public interface OnPasswordInputStart {
    void inputStart();
}
