/*
 * Receives a parsed server reply on success, or a bare error signal.
 */
package com.syrovio.gallery.interfaces;

import com.syrovio.gallery.base.BaseResponse;

public interface OnSubscribeListener {
    <T> void onSucceedListener(BaseResponse<T> response);

    void onErrorListener();
}
