package com.syrovio.gallery.network;

import android.content.Context;

/**
 * The client for token requests, kept apart from the one that RetrofitServiceManager hands out.
 */
public class TokenServiceManager {
    private static RetrofitServiceManager instance;

    public static void init(Context context) {
        instance = new RetrofitServiceManager(context.getApplicationContext());
    }
}
