/*
 * Callback that receives the entered password once input completes.
 */
package com.syrovio.gallery.interfaces;

public interface OnPasswordInputFinish {
    void inputFinish(String password);
}
