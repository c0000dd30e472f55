/*
 * Checks application start-up: the two greenDAO sessions and their database files, the version
 * name, and that the analytics and chat SDKs start only after consent. The chat SDK must also
 * start only in the app's own process. `resetSdks` clears the SDKs' started flags by reflection
 * before each check, because those flags are static or singleton state that outlives a single
 * test.
 */
package com.syrovio.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hyphenate.chat.EMClient;
import com.umeng.commonsdk.UMConfigure;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

public class MyApplicationTest extends AppTestBase {

    /** The SDK stand-ins keep their started state across tests of one run; start each check from scratch. */
    static void resetSdks() throws Exception {
        // Clears the static `init` flag on `UMConfigure` and the `inited` field on the `EMClient`
        // singleton, so `isInit` and `isSdkInited` report false until something starts them again.
        Field f = UMConfigure.class.getDeclaredField("init");
        f.setAccessible(true);
        f.set(null, false);
        f = EMClient.class.getDeclaredField("inited");
        f.setAccessible(true);
        f.set(EMClient.getInstance(), false);
    }

    @Test
    public void startOpensDatabasesAndStartsSdksOnlyAfterConsent() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(MyApplication.getmDaoSession());
        assertNotNull(MyApplication.getDaoInstant2());
        assertTrue(app.getDatabasePath(MyApplication.HISTORY_USER).exists());
        assertTrue(app.getDatabasePath("message.db").exists());
        assertEquals("1.0.0", MyApplication.getAppVersionName());

        resetSdks();
        // Before consent, `onCreate` opens the databases but starts neither SDK; after `consent()`
        // a second `onCreate` starts both.
        app.onCreate();
        assertFalse(UMConfigure.isInit() || EMClient.getInstance().isSdkInited());
        consent();
        app.onCreate();
        assertTrue(UMConfigure.isInit() && EMClient.getInstance().isSdkInited());
    }

    @Test
    public void chatSdkStartsOnlyInTheAppsOwnProcess() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The only running process at this pid is named with the ":remote" suffix, so the app sees
        // itself outside its main process.
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(remote));
        resetSdks();
        // Analytics still starts, but the chat SDK is skipped outside the main process.
        MyApplication.initSomeSdk();
        assertTrue(UMConfigure.isInit());
        assertFalse(EMClient.getInstance().isSdkInited());
    }
}
