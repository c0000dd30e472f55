/*
 * Tests the account security screen and the screens it opens: the phone-check popup leading to
 * changing the phone, changing the login password, and unbinding WeChat. Before each test a user
 * with a fixed phone number is stored, and the popup text and captcha requests use that number.
 * The popup is reached through its private field by reflection, and its views are then clicked
 * like any other. Pointing the global Retrofit domain at an unreachable port makes requests fail,
 * and the real server URL is put back afterwards.
 */
package com.syrovio.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovio.gallery.easemob.common.utils.MD5;
import com.syrovio.gallery.ui.activity.BindWeiXinActivity;
import com.syrovio.gallery.ui.activity.ChangePhoneActivity;
import com.syrovio.gallery.ui.activity.FixPwdActivity;
import com.syrovio.gallery.ui.activity.SecurityActivity;
import com.syrovio.gallery.utils.SpUtil;
import com.syrovio.gallery.widget.CustomPopWindow;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

public class SecurityTest extends AppTestBase {
    private static final String PHONE = "13800138000";

    @Before
    public void signIn() {
        // The stored user info is JSON holding only the phone, which is enough for the popup to
        // quote it.
        SpUtil.getInstance(RuntimeEnvironment.getApplication()).setUserInfo("{\"user\":{\"phone\":\"" + PHONE + "\"}}");
    }

    private static PopupWindow popup(SecurityActivity a) throws Exception {
        // mPopWindow is private, so reflection is the only way to reach the CustomPopWindow and
        // its PopupWindow.
        Field f = SecurityActivity.class.getDeclaredField("mPopWindow");
        f.setAccessible(true);
        return ((CustomPopWindow) f.get(a)).getPopupWindow();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneRowVerifiesTheStoredPhoneAndOpensChangePhone() throws Exception {
        SecurityActivity a = launch(SecurityActivity.class);
        click(a.findViewById(R.id.tv_phone));
        View pop = popup(a).getContentView();
        assertTrue(popup(a).isShowing());
        assertEquals("请验证你的手机号 " + PHONE + "以便进行下一步操作", text(pop, R.id.phone));
        click(pop.findViewById(R.id.tv_getcode));
        ((EditText) pop.findViewById(R.id.ed_verification_code)).setText(server.captcha(PHONE, "37"));
        click(pop.findViewById(R.id.tv_login));
        // A correct code closes the popup and then opens ChangePhoneActivity.
        assertFalse(popup(a).isShowing());
        assertEquals(ChangePhoneActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void popupDimsCountsDownAndKeepsOpenOnMissingOrWrongCode() throws Exception {
        // Built with a controller rather than launch() so the test can later pause, stop and
        // destroy the activity itself.
        ActivityController<SecurityActivity> c = Robolectric.buildActivity(SecurityActivity.class).setup();
        SecurityActivity a = c.get();
        click(a.findViewById(R.id.tv_phone));
        PopupWindow p = popup(a);
        View pop = p.getContentView();
        // Opening the popup dims the window to alpha 0.7, and closing it with im_back puts alpha
        // back to 1.
        assertEquals(0.7f, a.getWindow().getAttributes().alpha, 0.001f);
        TextView get = pop.findViewById(R.id.tv_getcode);
        click(get);
        assertEquals("60秒后重新获取", get.getText().toString());
        assertFalse(get.isEnabled());
        // Advancing the main looper by 60 seconds runs the whole countdown, after which the button
        // reads its normal text again and is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isEnabled());
        // Port 1 on localhost refuses the connection, so the code request fails and the button
        // stays enabled with no countdown.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        click(get);
        assertTrue(get.isEnabled());
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url());

        click(pop.findViewById(R.id.tv_login));
        // An empty code is refused locally with a toast before any request is sent.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.ed_verification_code)).setText("12345");
        click(pop.findViewById(R.id.tv_login));
        // A wrong code gets the server's error toast, the popup stays open and nothing is started.
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isShowing());
        assertNull(started(a));

        click(pop.findViewById(R.id.im_back));
        assertFalse(p.isShowing());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0.001f);

        click(get);
        c.pause().stop().destroy();
        // The countdown was started just before the activity was destroyed; 60 more seconds do not
        // re-enable the button, so destroying stops the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(get.isEnabled());
    }

    @Test
    public void passwordRowChangesTheLoginPasswordOnlyWithTheRightOldOne() {
        SecurityActivity a = launch(SecurityActivity.class);
        click(a.findViewById(R.id.tv_paw));
        Intent i = started(a);
        // The password row opens FixPwdActivity with param 1.
        assertEquals(1, i.getIntExtra("param", 0));
        FixPwdActivity f = launch(FixPwdActivity.class, i);
        String seeded = server.loginPwd;
        // Each try is old password, new password, confirmation and the expected toast: an empty
        // old password, a mismatch and a wrong old password fail, and the last try succeeds.
        String[][] tries = {{"", "n1", "n1", "请输入密码"}, {"gallery123", "n1", "n2", "两次密码输入不一致"},
                {"wrong", "n1", "n1", "原密码错误"}, {"gallery123", "n1", "n1", "修改成功"}};
        for (String[] t : tries) {
            // The server password stays as seeded until the last try, so a failed try never
            // reaches the server.
            assertEquals(seeded, server.loginPwd);
            ((EditText) f.findViewById(R.id.et_old_pwd)).setText(t[0]);
            ((EditText) f.findViewById(R.id.et_new_pwd)).setText(t[1]);
            ((EditText) f.findViewById(R.id.et_confirm_pwd)).setText(t[2]);
            assertFalse(f.isFinishing());
            click(f.findViewById(R.id.tv_submit));
            assertEquals(t[3], ShadowToast.getTextOfLatestToast());
        }
        // The server stores the MD5 of the new password, and success finishes the screen.
        assertEquals(MD5.MD5("n1"), server.loginPwd);
        assertTrue(f.isFinishing());
    }

    @Test
    public void bindRowShowsTheBindingUnbindsAndSaysWeChatIsMissing() {
        SecurityActivity a = launch(SecurityActivity.class);
        click(a.findViewById(R.id.tv_bind));
        BindWeiXinActivity b = launch(BindWeiXinActivity.class, started(a));
        View root = b.findViewById(android.R.id.content);
        assertEquals("已绑定 墨韵", text(root, R.id.tv_bind_state));
        assertEquals("解除绑定", text(root, R.id.tv_bind));
        click(b.findViewById(R.id.tv_bind));
        // Unbinding clears the server flag and flips both labels to the unbound state.
        assertEquals(0, server.wxBind);
        assertEquals("未绑定", text(root, R.id.tv_bind_state));
        assertEquals("绑定微信", text(root, R.id.tv_bind));
        click(b.findViewById(R.id.tv_bind));
        // With no WeChat client installed under Robolectric, trying to bind only shows a toast and
        // the server flag stays 0.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.wxBind);
    }
}
