/*
 * Base callback in which only onSuccess must be implemented; the error, loading and hide-loading
 * hooks do nothing unless overridden, and hideErrorMsg defaults to false.
 */
package com.syrovio.gallery.easemob.common.interfaceOrImplement;

public abstract class OnResourceParseCallback<T> {
    public boolean hideErrorMsg;

    public OnResourceParseCallback() {
    }

    public OnResourceParseCallback(boolean hideErrorMsg) {
        this.hideErrorMsg = hideErrorMsg;
    }

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onLoading(T data) {
    }

    public void hideLoading() {
    }
}
