/*
 * Robolectric tests for the about, agreement and service-help screens, run against the server that
 * AppTestBase starts for each test. One helper launches the agreement page with a type and reads
 * the URL its WebView loaded. Another clicks a view and describes the started activity as its
 * short class name plus its agreeType extra. waitFor covers images that load off the main thread.
 */
package com.syrovio.gallery;

import static android.Manifest.permission.CALL_PHONE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.gallery.ui.activity.AboutActivity;
import com.syrovio.gallery.ui.activity.AgreementActivity;
import com.syrovio.gallery.ui.activity.ServiceHelpActivity;
import com.syrovio.gallery.utils.SpUtil;
import com.syrovio.gallery.utils.SpUtilCommon;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AboutTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Up to 5 s of short sleeps and idles, for work done on other threads (Glide, downloads). */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 rounds of a 25 ms sleep plus a looper idle add up to about 5 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Checked once more after the loop, so a timeout fails the test here.
        assertTrue(done.getAsBoolean());
    }

    private SpUtil sp() {
        return SpUtil.getInstance(app);
    }

    private String webUrl(int type) {
        Intent i = new Intent(app, AgreementActivity.class)
                .putExtra(app.getString(R.string.agreeType), type);
        AgreementActivity a = launch(AgreementActivity.class, i);
        // Gives null when the WebView loaded nothing.
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String opens(Activity a, int id) {
        click(a.findViewById(id));
        Intent i = started(a);
        // E.g. an intent for ".ui.activity.AgreementActivity" with agreeType 1 becomes
        // "AgreementActivity 1"; a missing extra reads as 0.
        return i.getComponent().getShortClassName().replace(".ui.activity.", "") + " "
                + i.getIntExtra(a.getString(R.string.agreeType), 0);
    }

    @Test
    public void agreementShowsTheAskedType() {
        // Type 2 selects agreement2.html under the server's /h5/ path.
        assertEquals(server.url() + "/h5/agreement2.html", webUrl(2));
    }

    @Test
    public void agreementLoadsNothingWhenServerIsDown() {
        // With the server down no URL gets loaded; the server starts again on a free port (0)
        // before the @After stop.
        server.stop();
        assertNull(webUrl(1));
        server.start(0);
    }

    @Test
    public void aboutShowsVersionLogoAndLinks() throws Exception {
        // Images resolve against the test server, so the logo load awaited below can complete.
        sp().setImgUrlPrefix(server.url() + "/");
        sp().setServicePhone("4008001234");
        // Granted before a tel: intent is expected.
        shadowOf(app).grantPermissions(CALL_PHONE);
        AboutActivity a = launch(AboutActivity.class);
        assertEquals("1.0.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        waitFor(() -> a.iv_simple.getDrawable() != null);
        assertEquals("AgreementActivity 1", opens(a, R.id.tv_terms_of_service));
        assertEquals("AgreementActivity 2", opens(a, R.id.tv_privacy));
        assertEquals("ServiceHelpActivity 0", opens(a, R.id.tv_service));
        click(a.findViewById(R.id.tv_deluser));
        // Confirming the dialog opened from tv_deluser has to dial the stored service phone.
        click(latestDialog().findViewById(R.id.btn_positive));
        assertEquals("tel:4008001234", started(a).getDataString());
    }

    @Test
    public void serviceHelpFetchesConfigColoursAndCalls() throws Exception {
        // Stored before launch; the phone button's background has to use it with full alpha added,
        // giving 0xFF123456.
        SpUtilCommon.getInstance(app).setMainColor("#123456");
        ServiceHelpActivity a = launch(ServiceHelpActivity.class);
        GradientDrawable bg = (GradientDrawable) a.findViewById(R.id.tv_phone).getBackground();
        assertEquals(0xFF123456, bg.getColor().getDefaultColor());
        assertTrue(((TextView) a.findViewById(R.id.tv_tip)).getText().toString().contains("很高兴帮助您"));
        // These values come from the configuration the activity fetched from the server on launch
        // and stored through SpUtil.
        assertEquals("4008001234", sp().getServicePhone());
        assertEquals(server.url() + "/", sp().getImgUrlPrefix());
        assertEquals("img/qrcode.png", sp().getServiceQrcode());
        assertEquals("3", sp().getConfigVersion());
        assertTrue(sp().isConfig());

        // Second launch with the stored config; its QR image has to load before the phone button
        // is tried.
        ServiceHelpActivity b = launch(ServiceHelpActivity.class);
        waitFor(() -> ((ImageView) b.findViewById(R.id.icom)).getDrawable() != null);
        shadowOf(app).grantPermissions(CALL_PHONE);
        click(b.findViewById(R.id.tv_phone));
        assertEquals("tel:4008001234", started(b).getDataString());
    }

    @Test
    public void storedPhoneRules() {
        shadowOf(app).grantPermissions(CALL_PHONE);
        AboutActivity about = launch(AboutActivity.class);
        // No phone is stored yet, so confirming starts no activity.
        click(about.findViewById(R.id.tv_deluser));
        click(latestDialog().findViewById(R.id.btn_positive));
        assertNull(started(about));
        // With "010-1234" stored, launching the help screen has to leave isConfig false and the
        // stored phone unchanged.
        sp().setServicePhone("010-1234");
        launch(ServiceHelpActivity.class);
        assertFalse(sp().isConfig());
        assertEquals("010-1234", sp().getServicePhone());
    }
}
