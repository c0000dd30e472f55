/*
 * Robolectric tests for the shared base screen behaviour, driven through the demo activities that
 * expose it: runtime permission prompts before dialling or saving a file, title bars, simple
 * dialogs, the progress dialog, the network check and the parsing of a `Resource` into callbacks.
 * The helpers `answer`, `confirm`, `toastAfter` and `assertSavedAsServed` chain in a fixed order.
 * First the screen's explanation dialog is confirmed. Then the recorded permission request is
 * answered. Then the toast or started intent that the answer produces is checked. Files saved this
 * way are compared byte for byte with what the test server serves.
 */
package com.syrovio.gallery;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.syrovio.gallery.base.BaseActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.shadows.ShadowToast.shownToastCount;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.syrovio.gallery.easemob.common.interfaceOrImplement.OnResourceParseCallback;
import com.syrovio.gallery.easemob.common.net.Resource;
import com.syrovio.gallery.interfaces.OnSimpleDialogListener;
import com.syrovio.gallery.ui.activity.AboutActivity;
import com.syrovio.gallery.ui.activity.Main2Activity;
import com.syrovio.gallery.ui.activity.ServiceHelpActivity;
import com.syrovio.gallery.ui.activity.SplashActivity;
import com.syrovio.gallery.utils.SpUtil;
import com.syrovio.gallery.widget.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BaseActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Toast text shown when a permission is refused; both the call and the save branches assert
     * it.
     */
    private static final String DENIED = "您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~";

    /**
     * Checks that the activity's last permission request used `code` and asked for exactly
     * `permission`, then delivers the user's answer to `onRequestPermissionsResult` and runs
     * pending main-looper work.
     */
    private void answer(Activity a, int code, String permission, boolean granted) {
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(code, r.requestCode);
        assertArrayEquals(new String[]{permission}, r.requestedPermissions);
        // Any intent the screen has already started is read and dropped here, so the caller's next
        // `started(a)` sees what the permission result launched.
        started(a);
        if (granted) {
            // The grant is recorded on the application before the callback, so a permission check
            // made inside the handler finds it held.
            shadowOf(app).grantPermissions(permission);
        }
        // 0 and -1 are `PackageManager.PERMISSION_GRANTED` and `PERMISSION_DENIED`.
        a.onRequestPermissionsResult(code, r.requestedPermissions, new int[]{granted ? 0 : -1});
        idle();
    }

    /**
     * Asserts that the newest dialog's content mentions `text`, presses its positive button and
     * checks that the dialog closed. The explanation dialog must be accepted this way before any
     * permission request exists.
     */
    private static void confirm(String text) {
        Dialog d = latestDialog();
        assertTrue(((TextView) d.findViewById(R.id.tv_content)).getText().toString().contains(text));
        click(d.findViewById(R.id.btn_positive));
        assertFalse(d.isShowing());
    }

    /**
     * Runs `r` and returns the first toast it adds. The toast arrives after asynchronous work, so
     * this waits until the shown-toast count rises above the count taken beforehand, rather than
     * reading the latest toast at once.
     */
    private static String toastAfter(Runnable r) throws Exception {
        int before = shownToastCount();
        r.run();
        AboutTest.waitFor(() -> shownToastCount() > before);
        return getTextOfLatestToast();
    }

    /**
     * The toast is the prefix followed by the saved file's path. The same `path` is fetched from
     * the test server, and its bytes must equal the file's bytes.
     */
    private void assertSavedAsServed(String toast, String prefix, String path) throws Exception {
        assertTrue(toast, toast.startsWith(prefix));
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).build())
                .execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(Paths.get(toast.substring(prefix.length()))));
    }

    @Test
    public void serviceCallAsksThenDials() {
        // The stored service number is what the help screen dials, so the final intent must carry
        // it.
        SpUtil.getInstance(app).setServicePhone("4008001234");
        Activity a = launch(ServiceHelpActivity.class);
        click(a.findViewById(R.id.tv_phone));
        confirm("拨打电话权限");
        answer(a, REQUEST_CALL_PHONE_PERMISSION, CALL_PHONE, true);
        Intent call = started(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void callBranches() {
        SpUtil.getInstance(app).setServicePhone("4008001234");
        AboutActivity a = launch(AboutActivity.class);
        // Cancelling the explanation dialog must leave no permission request at all.
        a.publicBaseCallPhone("13800138000");
        click(latestDialog().findViewById(R.id.btn_negative));
        assertNull(shadowOf(a).getLastRequestedPermission());
        a.publicBaseCallPhone("13800138000");
        confirm("拨打电话权限");
        answer(a, REQUEST_CALL_PHONE_PERMISSION, CALL_PHONE, false);
        assertEquals(DENIED, getTextOfLatestToast());
        // A fresh screen is used so the next permission request is not mixed up with the previous
        // one.
        a = launch(AboutActivity.class);
        // `call` asks for the permission directly with its own request code, without an
        // explanation dialog first.
        a.call("tel:13900139000");
        answer(a, REQUEST_CALL_PERMISSION, CALL_PHONE, false);
        assertEquals("请允许拨号权限后再试", getTextOfLatestToast());
        assertNull(started(a));
        a = launch(AboutActivity.class);
        a.call("tel:13900139000");
        answer(a, REQUEST_CALL_PERMISSION, CALL_PHONE, true);
        // After a grant arrives through the permission result, the dial carries the stored service
        // number, not the number passed to `call`.
        assertEquals("tel:4008001234", started(a).getDataString());
        // With the permission already held, `call` dials the number it was given.
        a.call("tel:13900139000");
        assertEquals("tel:13900139000", started(a).getDataString());
    }

    @Test
    public void saveImageAfterPermission() throws Exception {
        AboutActivity a = launch(AboutActivity.class);
        // The second argument picks the file kind, and with it the toast prefix: "image" leads to
        // the picture-saved prefix.
        a.publicBaseSaveFile(server.url() + "/img/x.png", "image");
        confirm("文件/文档权限");
        assertSavedAsServed(toastAfter(() -> answer(a, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION,
                WRITE_EXTERNAL_STORAGE, true)), "图片已保存至", "/img/x.png");
    }

    @Test
    public void saveBranches() throws Exception {
        AboutActivity a = launch(AboutActivity.class);
        a.publicBaseSaveFile(server.url() + "/files/video.mp4", "video");
        confirm("文件/文档权限");
        answer(a, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION, WRITE_EXTERNAL_STORAGE, false);
        assertEquals(DENIED, getTextOfLatestToast());
        // With the permission granted up front, the next save skips the dialog and the request and
        // downloads straight away.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertSavedAsServed(toastAfter(() -> a.publicBaseSaveFile(server.url() + "/files/video.mp4", "video")),
                "视频已保存至", "/files/video.mp4");
        // A path the server does not serve ends in the save-failed toast.
        assertEquals("保存失败", toastAfter(() -> a.publicBaseSaveFile(server.url() + "/files/none.mp4", "x")));
    }

    @Test
    public void startMainShowsBlankFragmentAndRecreatedScreensRestart() {
        AboutActivity a = launch(AboutActivity.class);
        // `startMainActivity` launches `Main2Activity`, whose content area shows the blank
        // fragment's text, and that screen starts nothing further.
        a.startMainActivity();
        Main2Activity m = launch(Main2Activity.class, started(a));
        assertEquals("[ffffffdfdfdfdfsfsf]", texts(m.findViewById(R.id.fl_content)).toString());
        assertNull(started(m));
        // Building `Main2Activity` with a saved-state bundle stands for a screen recreated by the
        // system. It redirects to the splash screen with clear-task and new-task flags.
        Intent splash = started(Robolectric.buildActivity(Main2Activity.class).setup(new Bundle()).get());
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, splash.getFlags());
    }

    @Test
    public void titleBarsDialogsAndProgress() {
        Main2Activity a = launch(Main2Activity.class);
        View bar = a.findViewById(R.id.title_layout);
        View simple = a.findViewById(R.id.ll_simple);
        a.setTitleText("标题");
        a.setRightText("保存");
        assertEquals("[标题, 保存]", texts(bar).toString());
        // The simple title hides the full title bar and shows its own layout instead.
        a.setSimpleTitle("简单");
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("[简单]", texts(simple).toString());

        List<String> log = new ArrayList<>();
        OnSimpleDialogListener l = new OnSimpleDialogListener() {
            public void onPositiveListener() {
                log.add("yes");
            }

            public void onNegativeListener() {
                log.add("no");
            }
        };
        // This four-argument dialog shows the message, the negative text and the positive text.
        // The negative button closes it and calls `onNegativeListener`.
        a.showSimpleDialog("确认删除？", "取消", "确定", l);
        Dialog d = latestDialog();
        assertEquals("[确认删除？, 取消, 确定]", texts(d.getWindow().getDecorView()).toString());
        click(d.findViewById(R.id.dialog_negative));
        assertFalse(d.isShowing());
        // With both flags true, the negative text is absent from the shown views and the message
        // is left-aligned.
        a.showSimpleDialog("提示", "内容", "取消", "知道了", true, true, l);
        d = latestDialog();
        assertEquals("[提示, 内容, 知道了]", texts(d.getWindow().getDecorView()).toString());
        assertEquals(Gravity.LEFT, ((TextView) d.findViewById(R.id.dialog_message)).getGravity() & Gravity.LEFT);
        click(d.findViewById(R.id.dialog_positive));
        assertFalse(d.isShowing());
        // One entry per button press, in press order.
        assertEquals("[no, yes]", log.toString());

        // The progress dialog is a `LoadingDialog` whose indeterminate drawable is the spinkit
        // `DoubleBounce` animation.
        a.showProgress(false);
        d = latestDialog();
        assertTrue(d instanceof LoadingDialog && d.isShowing());
        assertTrue(((ProgressBar) d.findViewById(R.id.loading_progress)).getIndeterminateDrawable() instanceof DoubleBounce);
        a.dismissProgress();
        assertFalse(d.isShowing());
    }

    @Test
    public void isNetConnectFollowsTheActiveNetwork() {
        Main2Activity a = launch(Main2Activity.class);
        assertTrue(a.isNetConnect());
        // `isNetConnect` follows the connectivity manager's active network, so clearing it flips
        // the result to false.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(a.isNetConnect());
    }

    @Test
    public void parseResourceBranches() {
        Main2Activity a = launch(Main2Activity.class);
        List<String> log = new ArrayList<>();
        OnResourceParseCallback<String> cb = new OnResourceParseCallback<String>() {
            public void onSuccess(String data) {
                log.add("ok " + data);
            }

            public void onError(int code, String message) {
                log.add(code + " " + message);
            }

            public void onLoading(String data) {
                log.add("loading " + data);
            }

            public void hideLoading() {
                log.add("hide");
            }
        };
        a.parseResource(Resource.success("a"), cb);
        a.parseResource(Resource.<String>error(500, "网络错误"), cb);
        // With `hideErrorMsg` set, an error still reaches `onError` but shows no toast.
        cb.hideErrorMsg = true;
        a.parseResource(Resource.<String>error(401, "隐藏"), cb);
        a.parseResource(Resource.loading("b"), cb);
        // A null resource triggers no callback.
        a.parseResource(null, cb);
        // Success and error each call `hideLoading` before their own callback; loading does not.
        // Only the first error toasted, so exactly one toast exists.
        assertEquals("[hide, ok a, hide, 500 网络错误, hide, 401 隐藏, loading b]", log.toString());
        assertEquals(1, shownToastCount());
        assertEquals("网络错误", getTextOfLatestToast());
    }
}
