/*
 * Downloads a file over HTTP with one shared OkHttpClient on a new thread and writes it to an
 * app-specific external folder. It then shows the saved path or a failure message on the main
 * thread. Images use save directly, and videos use it through DownVideoUtil.
 */
package com.syrovio.gallery.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DonwloadSaveImg {
    private static final OkHttpClient client = new OkHttpClient();

    public static void donwloadImg(Activity activity, String url) {
        save(activity, url, Environment.DIRECTORY_PICTURES, "图片");
    }

    /**
     * Downloads url on a background thread into the app's dirType folder, then tells the user where
     * the file (named what) was saved, or that saving failed.
     */
    static void save(Activity activity, final String url, final String dirType, final String what) {
        // Only the application context goes to the thread, so a long download does not hold the
        // Activity.
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = download(context, url, dirType);
                final String message = file == null ? "保存失败" : what + "已保存至" + file.getAbsolutePath();
                // The toast is posted to the main looper, since the download runs off it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(message);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the saved file, or null when the download or the write failed.
     */
    private static File download(Context context, String url, String dirType) {
        String name = Uri.parse(url).getLastPathSegment();
        // A URL path ending in /photos/cat.jpg gives cat.jpg; with no last segment, the current
        // time in milliseconds becomes the name.
        if (name == null) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File file = new File(context.getExternalFilesDir(dirType), name);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // Creates the folder before writing, since FileOutputStream fails when its folder is
            // missing.
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return file;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
