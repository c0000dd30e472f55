/*
 * Dials a number directly with an ACTION_CALL intent.
 */
package com.syrovio.gallery.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallManager {
    private Context context;

    public CallManager(Context context) {
        this.context = context;
    }

    public void call(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        // A non-activity context has no task to join, so the intent needs FLAG_ACTIVITY_NEW_TASK,
        // or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
