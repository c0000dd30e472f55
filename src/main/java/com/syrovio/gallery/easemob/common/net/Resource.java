/*
 * Built only through three factories: success and loading carry data with code zero and no
 * message, while error carries a code and a message with null data.
 */
package com.syrovio.gallery.easemob.common.net;

import com.syrovio.gallery.easemob.common.enums.Status;

public class Resource<T> {
    /**
     * Public and not final, so callers can change status or data after creation.
     */
    public Status status;
    public T data;
    public int errorCode;
    private String message;

    private Resource(Status status, T data, int errorCode, String message) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, 0, null);
    }

    public static <T> Resource<T> error(int code, String message) {
        return new Resource<>(Status.ERROR, null, code, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, 0, null);
    }

    public String getMessage() {
        return message;
    }
}
