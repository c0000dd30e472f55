package com.syrovio.gallery.network;

import android.content.Context;

public class TokenServiceManager {
    private static TokenServiceManager instance;
    private final RetrofitServiceManager manager;

    private TokenServiceManager(Context context) {
        manager = new RetrofitServiceManager(context);
    }

    public static void init(Context context) {
        instance = new TokenServiceManager(context.getApplicationContext());
    }

    public static TokenServiceManager getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return manager.create(service);
    }
}
