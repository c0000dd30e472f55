/*
 * Drives the change-phone screen against the test server: requesting a code for the new number,
 * submitting it, and the sign-out that follows a successful change. Bad input, an unreachable
 * server and a wrong code each leave the stored phone unchanged. The server records issued codes
 * per phone and type, and its `phone` field holds the account's current number.
 */
package com.syrovio.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovio.gallery.ui.activity.ChangePhoneActivity;
import com.syrovio.gallery.ui.activity.MainActivity;
import com.syrovio.gallery.ui.activity.SecurityActivity;
import com.syrovio.gallery.utils.SpUtil;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChangePhoneTest extends AppTestBase {
    private static final String OLD = "13800138000";
    private static final String NEW = "13900139000";

    /**
     * Fills the phone and verification-code fields of the change-phone screen.
     */
    private static void type(ChangePhoneActivity c, String phone, String code) {
        ((EditText) c.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) c.findViewById(R.id.ed_verification_code)).setText(code);
    }

    @Test
    public void newPhoneWithItsCodeReplacesThePhoneAndSignsOut() {
        SpUtil sp = SpUtil.getInstance(RuntimeEnvironment.getApplication());
        // A signed-in session for the old number; after the change, all of it must be cleared
        // except the account, which takes the new number.
        sp.setUserInfo("{\"user\":{\"phone\":\"" + OLD + "\"}}");
        sp.setLoginStatus(true);
        sp.setAccount(OLD);
        // The security screen is opened first, so the test can check that a successful change
        // finishes it too.
        SecurityActivity s = launch(SecurityActivity.class);
        ChangePhoneActivity c = launch(ChangePhoneActivity.class);
        type(c, NEW, "");
        TextView get = c.findViewById(R.id.tv_getcode);
        click(get);
        // A successful code request turns the button into a 60-second countdown.
        assertEquals("60秒后重新获取", get.getText().toString());
        // The code is read back from the server under the type string "36" for the new number.
        type(c, NEW, server.captcha(NEW, "36"));
        click(c.findViewById(R.id.tv_login));

        assertEquals(NEW, server.phone);
        assertEquals(NEW, sp.getAccount());
        assertFalse(sp.getLoginStatus());
        assertNull(sp.getUserInfo());
        assertTrue(s.isFinishing());
        assertTrue(c.isFinishing());
        // After the change the screen sends the user to `MainActivity`, tagging the launch with
        // `from` = "changephone".
        Intent main = started(c);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("changephone", main.getStringExtra("from"));
    }

    @Test
    public void missingOrMalformedInputAndWrongCodeAreRefused() {
        ChangePhoneActivity c = launch(ChangePhoneActivity.class);
        TextView get = c.findViewById(R.id.tv_getcode);
        // Each row is phone, code and the expected toast: an empty phone, then a number the
        // screen's format check rejects.
        String[][] tries = {{"", "", "请填写手机号"}, {"12800138000", "", "请输入正确的手机号码"}};
        for (String[] t : tries) {
            type(c, t[0], t[1]);
            click(get);
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(get.isEnabled());
        // The rejected number never reached the server, so no code was issued for it.
        assertNull(server.captcha("12800138000", "36"));
        // Port 1 on the loopback address refuses connections, so the code request fails. The
        // button must then show its original text and stay enabled, with no countdown left
        // running.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        type(c, NEW, "");
        click(get);
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isEnabled());
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url());

        // The code is checked first: phone filled with an empty code gives the fill-in-code toast,
        // and an empty phone with a code gives the fill-in-phone toast.
        click(c.findViewById(R.id.tv_login));
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        type(c, "", "1234");
        click(c.findViewById(R.id.tv_login));
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());

        type(c, NEW, "");
        click(get);
        type(c, NEW, "12345");
        click(c.findViewById(R.id.tv_login));
        // A code the server did not issue is refused. The server's phone keeps the old number and
        // the screen stays open.
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertEquals(OLD, server.phone);
        assertFalse(c.isFinishing());
    }
}
