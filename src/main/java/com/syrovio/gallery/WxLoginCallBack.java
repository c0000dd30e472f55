/*
 * Single-method callback that passes one String code to its implementer.
 */
package com.syrovio.gallery;

public interface WxLoginCallBack {
    void getData(String code);

}
