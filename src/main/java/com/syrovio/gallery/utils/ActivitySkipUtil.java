/*
 * Starts an activity of a given class from another activity, optionally copying a Bundle into the
 * intent's extras.
 */
package com.syrovio.gallery.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivitySkipUtil {

    public static void skip(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void skip(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle just starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
