/*
 * Saves a video through DonwloadSaveImg.save into the app's movies folder, labelled as a video.
 */
package com.syrovio.gallery.utils;

import android.app.Activity;
import android.os.Environment;

public class DownVideoUtil {

    public static void donwloadVideo(Activity activity, String url) {
        DonwloadSaveImg.save(activity, url, Environment.DIRECTORY_MOVIES, "视频");
    }
}
