package com.syrovio.gallery.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class DownVideoUtil {

    public static void donwloadVideo(Activity activity, final String url) {
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = DonwloadSaveImg.download(context, url, Environment.DIRECTORY_MOVIES);
                final String message = file == null ? "保存失败" : "视频已保存至" + file.getAbsolutePath();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(message);
                    }
                });
            }
        }).start();
    }
}
