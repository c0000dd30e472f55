/*
 * Tests the splash screen from first-start consent to the hand-off to MainActivity. The consent
 * dialog links to the agreements, delays SDK setup and the device id until the user goes on, and
 * can quit the app. After consent the platform answer from the test server is stored in the
 * preference helpers. An advert then counts down, can be tapped or skipped, and the flow always
 * ends in exactly one MainActivity start, also when the answer fails, lacks an advert or the
 * activity is left. The main-looper clock is moved forward by hand so timed steps can be checked
 * second by second.
 */
package com.syrovio.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.syrovio.gallery.ui.activity.AgreementActivity;
import com.syrovio.gallery.ui.activity.MainActivity;
import com.syrovio.gallery.ui.activity.SplashActivity;
import com.syrovio.gallery.utils.SpUtil;
import com.syrovio.gallery.utils.SpUtilCommon;
import com.umeng.commonsdk.UMConfigure;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.time.Duration;

public class SplashTest extends AppTestBase {

    /**
     * Moves the paused main looper's clock forward, running every message due in that time.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * MainActivity is expected with isSwitch true and the given linkUrl, where null means no link
     * extra.
     */
    private static void assertMain(Intent intent, String linkUrl) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isSwitch", false));
        assertEquals(linkUrl, intent.getStringExtra("linkUrl"));
    }

    /**
     * Returns the live adInfo object inside the server data, so edits here change what the next
     * launch receives.
     */
    private JSONObject ad() {
        return server.data.getJSONObject("platform").getJSONObject("adInfo");
    }

    @Test
    public void firstStartLinksRefusalAndGoOn() throws Exception {
        // Resets the SDKs so this test sees the state before any consent.
        MyApplicationTest.resetSdks();
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = latestDialog();
        TextView content = dialog.findViewById(R.id.tv_content_sever);
        Spanned text = (Spanned) content.getText();
        // The agreement text carries two ClickableSpans; the first covers the user agreement and
        // the second the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "用户协议" : "隐私政策", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            Intent agreement = started(splash);
            assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
            // agreeType is 1 for the user agreement and 2 for the privacy policy, matching the
            // span order.
            assertEquals(i + 1, agreement.getIntExtra("agreeType", 0));
        }
        // Before the user goes on, neither SDK is set up and no device id is stored.
        assertFalse(UMConfigure.isInit() || EMClient.getInstance().isSdkInited());
        assertTrue(SpUtilCommon.getInstance(splash).getIMEI().isEmpty());

        click(dialog.findViewById(R.id.tv_disagree));
        // Refusing swaps the normal panel for the refusal panel inside the same dialog instead of
        // closing it.
        assertEquals(View.GONE, dialog.findViewById(R.id.re_normal).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.re_refuse).getVisibility());
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_go_on));
        assertFalse(dialog.isShowing());
        SpUtilCommon common = SpUtilCommon.getInstance(splash);
        assertFalse(common.getIsFirstCome());
        assertTrue(UMConfigure.isInit() && EMClient.getInstance().isSdkInited());
        // The generated id is "android" followed by at least seven digits.
        assertTrue(common.getIMEI().matches("android\\d{7,}"));
        assertEquals("GL0001", common.getFormPlatCode());
        assertEquals("#E83B3B", common.getMainColor());
        assertEquals(server.url() + "/h5/index.html", common.getH5Url());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.re_ad).getVisibility());
    }

    @Test
    public void agreeKeepsIdAndQuitKeepsFlag() {
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = latestDialog();
        click(dialog.findViewById(R.id.tv_agree));
        assertFalse(dialog.isShowing());
        String id = SpUtilCommon.getInstance(splash).getIMEI();
        assertTrue(id.startsWith("android"));
        launch(SplashActivity.class);
        // The same dialog is still the latest one, so a second launch after agreeing shows no new
        // consent dialog.
        assertEquals(dialog, latestDialog());
        // The device id made on agreeing is kept, not made again on the next start.
        assertEquals(id, SpUtilCommon.getInstance(splash).getIMEI());

        SpUtilCommon.getInstance(splash).setIsFirstCome(true);
        splash = launch(SplashActivity.class);
        dialog = latestDialog();
        click(dialog.findViewById(R.id.tv_disagree));
        // The flag is cleared here so that the check after quitting shows the quit path itself set
        // it back to true.
        SpUtilCommon.getInstance(splash).setIsFirstCome(false);
        // Makes System.exit throw instead of ending the test JVM: every other permission check is
        // allowed, and only checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            dialog.findViewById(R.id.tv_outapp).performClick();
            // Reaching this line means the quit button never called System.exit.
            fail("no exit");
        } catch (SecurityException expected) {
        } finally {
            // The manager is removed in finally so later tests can exit and run normally.
            System.setSecurityManager(null);
        }
        assertTrue(SpUtilCommon.getInstance(splash).getIsFirstCome());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startStoresConfigAndCountsDownToMain() {
        consent();
        // Pointing apiDomain at the same server under the host name localhost shows whether the
        // app switches its global Retrofit domain to the value it was given.
        server.data.getJSONObject("platform").put("apiDomain", server.url().replace("127.0.0.1", "localhost"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("FIRST_APP_KEY", "k1");
        SplashActivity splash = launch(SplashActivity.class, intent);
        assertEquals("localhost", RetrofitUrlManager.getInstance().getGlobalDomain().host());
        SpUtil sp = SpUtil.getInstance(splash);
        SpUtilCommon common = SpUtilCommon.getInstance(splash);
        assertEquals(server.url() + "/", sp.getImgUrlPrefix());
        assertEquals("4008001234", sp.getServicePhone());
        assertEquals("img/qrcode.png", sp.getServiceQrcode());
        assertEquals("3", sp.getJumpAppTime());
        assertEquals(server.url() + "/upload/", common.getPicUploadurl());
        assertEquals(50, common.getVideoSize());
        assertEquals(9, common.getProductSize());
        assertEquals("3", sp.getConfigVersion());
        assertTrue(sp.isConfig());
        assertEquals("GL0001", common.getFormPlatCode());
        // The FIRST_APP_KEY extra is written to the "yizhengapp" preferences.
        assertEquals("k1", splash.getSharedPreferences("yizhengapp", 0).getString("yizhengapp_info", null));

        TextView count = splash.findViewById(R.id.tv_count_down);
        // The countdown starts from the stored jump time of 3 seconds.
        assertEquals("3 跳过 >>", count.getText().toString());
        idleFor(3);
        assertNull(started(splash));
        idleFor(2);
        // MainActivity starts within five seconds, not before three, and the splash finishes.
        assertMain(started(splash), null);
        assertTrue(splash.isFinishing());
        idleFor(5);
        // Ten seconds with nothing started shows the timer does not fire a second hand-off.
        assertNull(started(splash));
    }

    @Test
    public void adTapOpensLinkAndSkipLeavesOnce() {
        consent();
        ad().put("linkUrl", "");
        SplashActivity splash = launch(SplashActivity.class);
        // With an empty linkUrl, tapping the advert does nothing.
        click(splash.findViewById(R.id.iv_ad));
        assertNull(started(splash));
        click(splash.findViewById(R.id.tv_count_down));
        assertMain(started(splash), null);
        // Skipping goes to MainActivity once; the countdown started earlier does not start it
        // again.
        idleFor(10);
        assertNull(started(splash));

        ad().put("linkUrl", "{url}/h5/ad.html");
        splash = launch(SplashActivity.class);
        click(splash.findViewById(R.id.iv_ad));
        // Tapping an advert with a link passes that link to MainActivity as linkUrl.
        assertMain(started(splash), server.url() + "/h5/ad.html");
        assertTrue(splash.isFinishing());
        idleFor(10);
        assertNull(started(splash));
    }

    @Test
    public void withoutAdMainOpensAtOnce() {
        consent();
        // An empty image switches to the no-ad layout and goes to MainActivity at once, without a
        // countdown.
        ad().put("img", "");
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.re_noad).getVisibility());
        assertMain(started(splash), null);

        // A platform answer with no adInfo at all goes straight on as well.
        server.data.getJSONObject("platform").remove("adInfo");
        splash = launch(SplashActivity.class);
        assertMain(started(splash), null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedOrEmptyPlatformAnswerStillGoesOn() {
        consent();
        // Both an unreachable server and an answer with no platform object still end in
        // MainActivity.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        assertMain(started(launch(SplashActivity.class)), null);
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url());
        server.data.remove("platform");
        assertMain(started(launch(SplashActivity.class)), null);
    }

    @Test
    public void backDuringTheAdCountdownOpensNothingLater() {
        consent();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        SplashActivity splash = c.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.re_ad).getVisibility());
        // Back followed by destroy during the countdown must leave nothing to start once the clock
        // moves on.
        splash.onBackPressed();
        c.pause().stop().destroy();
        idleFor(10);
        assertNull(started(splash));
    }

    @Test
    public void getAdvertisementShowsAdOrGoesOn() {
        SplashActivity splash = launch(SplashActivity.class);
        // Calls getAdvertisement directly, without the consent step, and idles so its request
        // completes.
        splash.getAdvertisement();
        idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.re_ad).getVisibility());
        idleFor(1);
        assertEquals("3 跳过 >>", ((TextView) splash.findViewById(R.id.tv_count_down)).getText().toString());
        idleFor(4);
        assertMain(started(splash), null);

        splash = launch(SplashActivity.class);
        // With the domain unreachable, a failed advert request goes straight on to MainActivity.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        splash.getAdvertisement();
        idle();
        assertMain(started(splash), null);
    }
}
