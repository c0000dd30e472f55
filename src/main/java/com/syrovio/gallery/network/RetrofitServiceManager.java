/*
 * Holds one Retrofit instance built from the base_url string resource, with 15-second connect and
 * read timeouts, Gson parsing and RxJava 2 call adapters. init must run before getInstance, which
 * otherwise returns null, and each init replaces the shared instance.
 */
package com.syrovio.gallery.network;

import android.content.Context;

import com.syrovio.gallery.R;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceManager {
    private static RetrofitServiceManager instance;
    private final Retrofit retrofit;

    RetrofitServiceManager(Context context) {
        // Routing the builder through RetrofitUrlManager lets the base URL be swapped at runtime.
        OkHttpClient client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static void init(Context context) {
        // Uses the application context, so no activity is held.
        instance = new RetrofitServiceManager(context.getApplicationContext());
    }

    public static RetrofitServiceManager getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
