/*
 * Wraps each server reply as an error code, a message and typed data.
 */
package com.syrovio.gallery.base;

public class BaseResponse<T> {
    public String errorCode;
    public String msg;
    public T data;
}
