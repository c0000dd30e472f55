/*
 * Checks which page `MainActivity`'s web view loads. The `linkUrl` extra wins when it is
 * non-empty; otherwise the H5 address stored during splash start-up is used. The splash screen is
 * run first so that address exists and so its started intent can be reused for each launch.
 */
package com.syrovio.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.syrovio.gallery.ui.activity.MainActivity;
import com.syrovio.gallery.ui.activity.SplashActivity;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    private static String shown(Activity main) {
        return shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void showsLinkElseStoredH5Url() {
        consent();
        // With no ad info on the platform record, the splash's started intent is what gets passed
        // to `MainActivity`.
        server.data.getJSONObject("platform").remove("adInfo");
        SplashActivity splash = launch(SplashActivity.class);
        Intent intent = started(splash);
        assertEquals(server.url() + "/h5/index.html", shown(launch(MainActivity.class, intent)));
        intent.putExtra("linkUrl", "");
        // An empty `linkUrl` is treated like a missing one.
        assertEquals(server.url() + "/h5/index.html", shown(launch(MainActivity.class, intent)));
        intent.putExtra("linkUrl", server.url() + "/h5/ad.html");
        assertEquals(server.url() + "/h5/ad.html", shown(launch(MainActivity.class, intent)));
    }
}
