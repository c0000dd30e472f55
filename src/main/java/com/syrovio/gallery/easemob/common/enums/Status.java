/*
 * The three states a Resource can carry: success, error or loading.
 */
package com.syrovio.gallery.easemob.common.enums;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
