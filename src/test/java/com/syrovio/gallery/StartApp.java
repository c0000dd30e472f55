/*
 * Walks the app's first start from the launcher intent, printing each screen's texts and saving a
 * PNG of it. The agreement dialog is accepted, the advert image is waited for with real sleeps,
 * and the clock is then moved on so the splash hands over. From there the loop builds each
 * activity from the intent the previous one started until one starts nothing. show() keeps the
 * screen counter that numbers both the printed headings and the file names.
 */
package com.syrovio.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.syrovio.gallery.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): the first start, from the launcher intent to the screen it ends on, each screen
 * printed and saved as target/start/N-Name.png. Run with -Dtest=StartApp; not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    /**
     * Counts the screens shown so far; incremented before use, so the first screen is 1.
     */
    private int screen;

    @Test
    public void firstStart() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class comes from the launcher intent, so the walk starts wherever the
        // manifest points.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        idle();
        Dialog agreement = latestDialog();
        show("AgreementDialog", agreement.getWindow().getDecorView());
        click(agreement.findViewById(R.id.tv_agree));
        ImageView ad = splash.findViewById(R.id.iv_ad);
        // The advert image loads off the main thread, so this polls up to 100 times at 50 ms,
        // about 5 seconds, sleeping for real and idling until the drawable appears.
        for (int i = 0; i < 100 && ad.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        show(splash.getClass().getSimpleName(), splash.getWindow().getDecorView());
        // Ten seconds lets the splash countdown run out and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = started(splash);
        // Follows the chain one activity at a time and stops at the first activity that starts
        // nothing.
        while (next != null) {
            Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            idle();
            show(a.getClass().getSimpleName(), a.getWindow().getDecorView());
            View web = a.findViewById(R.id.webView);
            if (web != null) {
                // Prints the last URL the page's WebView loaded, when the screen has one.
                System.out.println("   url " + shadowOf((WebView) web).getLastLoadedUrl());
            }
            next = started(a);
        }
    }

    private void show(String name, View root) throws Exception {
        screen++;
        System.out.println("== screen " + screen + ": " + name);
        // texts(root) gives the strings printed under each screen heading.
        for (String t : texts(root)) {
            System.out.println("   " + t);
        }
        // A window that was never laid out has width 0, so it is measured 720 wide exactly and at
        // most 1280 high, then laid out at that size before drawing.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // mkdirs creates target/start on first use and does nothing if it exists.
        dir.mkdirs();
        File png = new File(dir, screen + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png);
    }
}
