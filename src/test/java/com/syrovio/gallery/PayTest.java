/*
 * Drives the payment-password screens against the test server. Password entry is shown by which
 * optional rows are visible. Setting, changing and resetting a password each take the six-digit
 * entry in stages and store an MD5 hash in `server.payPwd`. Recovering a forgotten password checks
 * an ID number and an SMS code before handing a request number to the reset screen. `type` must
 * finish before the next step, because the screen handles each six-digit entry after a delay and
 * then clears the field.
 */
package com.syrovio.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovio.gallery.ui.activity.AboutPayActivity;
import com.syrovio.gallery.ui.activity.BankActivity;
import com.syrovio.gallery.ui.activity.PayPwdFindActivity;
import com.syrovio.gallery.ui.activity.PaySetActivity;
import com.syrovio.gallery.widget.TextAndEditext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PayTest extends AppTestBase {
    /**
     * The MD5 hash of "123456", the form the server stores for that password.
     */
    private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

    /**
     * Opens `PaySetActivity` in the mode named by the `type` extra.
     */
    private static PaySetActivity paySet(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaySetActivity.class).putExtra("type", type);
        return launch(PaySetActivity.class, i);
    }

    /** Types six digits and waits for PaySetActivity's delayed handling (it clears the input). */
    private static void type(Activity a, String digits) throws InterruptedException {
        EditText input = a.findViewById(R.id.payword_input);
        input.setText(digits);
        // Polls for up to 100 rounds of 50 ms, about five seconds, stopping once the screen has
        // cleared the field. A final idle runs any work queued by that handling.
        for (int i = 0; i < 100 && input.length() > 0; i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The inner edit field of a labelled `TextAndEditext` row.
     */
    private static EditText edit(Activity a, int row) {
        return ((TextAndEditext) a.findViewById(row)).getEditText();
    }

    @Test
    public void aboutPayShowsEntriesByIsSetPassAndOpensThem() {
        ActivityController<AboutPayActivity> c = Robolectric.buildActivity(AboutPayActivity.class).setup();
        idle();
        AboutPayActivity a = c.get();
        assertTrue(shown(a, R.id.tv_set));
        // With no password on the server, only the set entry shows; change and find stay hidden.
        assertFalse(shown(a, R.id.tv_change) || shown(a, R.id.tv_find));
        click(a.findViewById(R.id.tv_set));
        Intent set = started(a);
        assertEquals(PaySetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("setpassword", set.getStringExtra("type"));

        server.payPwd = MD5_123456;
        // Pausing and resuming makes the screen ask the server again, so the newly stored password
        // switches the visible entries.
        c.pause().resume();
        idle();
        assertFalse(shown(a, R.id.tv_set));
        click(a.findViewById(R.id.tv_change));
        assertEquals("changepassword", started(a).getStringExtra("type"));
        click(a.findViewById(R.id.tv_find));
        assertEquals(PayPwdFindActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void setPasswordTwiceStoresMd5() throws Exception {
        PaySetActivity a = paySet("setpassword");
        assertEquals("请输入支付密码", text(a, R.id.payword_balance));
        type(a, "123456");
        assertEquals("请再次输入，以确认密码", text(a, R.id.payword_balance));
        // Nothing is sent until the second entry confirms the first.
        assertNull(server.payPwd);
        type(a, "123456");
        assertEquals(MD5_123456, server.payPwd);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void mismatchShowsErrorThenFromTxOpensBankCards() throws Exception {
        PaySetActivity a = paySet("setpasswordfromtx");
        type(a, "123456");
        // A second entry that differs shows the error and stores nothing. The first entry is kept,
        // so a third entry matching it completes the set.
        type(a, "654321");
        assertTrue(shown(a, R.id.payword_error));
        assertNull(server.payPwd);
        assertNull(started(a));
        type(a, "123456");
        assertFalse(shown(a, R.id.payword_error));
        assertEquals(MD5_123456, server.payPwd);
        // In the "setpasswordfromtx" mode, success opens the bank-card list instead of just
        // finishing.
        Intent bank = started(a);
        assertEquals(BankActivity.class.getName(), bank.getComponent().getClassName());
        BankActivity b = launch(BankActivity.class, bank);
        assertTrue(texts(b.getWindow().getDecorView()).contains("招商银行 6214 **** **** 8866"));
    }

    @Test
    public void changeChecksOldPasswordThenSetsNewOne() throws Exception {
        server.payPwd = "96e79218965eb72c92a549dd5a330112";
        PaySetActivity a = paySet("changepassword");
        assertEquals("请输入原支付密码", text(a, R.id.payword_balance));
        type(a, "222222");
        // A wrong old password gives a toast and the old-password error.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a, R.id.payword_old_error));
        ((EditText) a.findViewById(R.id.payword_input)).setText("1");
        assertFalse(shown(a, R.id.payword_old_error));
        type(a, "111111");
        assertEquals("请在此输入新密码", text(a, R.id.payword_balance));
        type(a, "123456");
        assertEquals("请再次输入，以确认密码", text(a, R.id.payword_balance));
        type(a, "123456");
        assertEquals(MD5_123456, server.payPwd);
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedSetChangeOrResetShowsTheServersMessageAndStays() throws Exception {
        server.payPwd = "96e79218965eb72c92a549dd5a330112";
        PaySetActivity set = paySet("setpassword");
        type(set, "123456");
        type(set, "123456");
        // The server refuses to set a password when one exists; its message is toasted and the
        // screen stays open.
        assertEquals("已设置支付密码", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());

        PaySetActivity change = paySet("changepassword");
        type(change, "111111");
        // The old password was accepted while the server still held the previous hash. Changing it
        // now makes the final submit fail on the old password.
        server.payPwd = MD5_123456;
        type(change, "222222");
        type(change, "222222");
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        // A reset whose request number the server treats as expired is refused, and the stored
        // hash is left as it was.
        PaySetActivity reset = launch(PaySetActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaySetActivity.class)
                .putExtra("type", "forgetpassword").putExtra("requestNo", "expired"));
        type(reset, "123456");
        type(reset, "123456");
        assertEquals("请求已失效，请重新验证", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        assertEquals(MD5_123456, server.payPwd);
    }

    @Test
    public void findByIdCardAndCodeThenForgetPasswordWithRequestNo() throws Exception {
        server.payPwd = "96e79218965eb72c92a549dd5a330112";
        PayPwdFindActivity a = launch(PayPwdFindActivity.class);
        edit(a, R.id.te_identity_card).setText(server.idCard);
        click(a.findViewById(R.id.tv_verify));
        // A matching ID number reveals the phone and code rows. The phone is shown masked and
        // cannot be focused.
        assertTrue(shown(a, R.id.te_phone) && shown(a, R.id.te_verification));
        assertEquals("138****8000", edit(a, R.id.te_phone).getText().toString());
        assertFalse(edit(a, R.id.te_phone).isFocusable());
        click(a.findViewById(R.id.tv_code));
        assertEquals("60秒后获取", text(a, R.id.tv_code));
        // The code issued for the account's phone under the type "forgot".
        edit(a, R.id.te_verification).setText(server.captcha(server.phone, "forgot"));
        click(a.findViewById(R.id.tv_verify));
        Intent next = started(a);
        assertEquals("forgetpassword", next.getStringExtra("type"));
        assertTrue(a.isFinishing());
        // Advancing the main looper by 61 seconds runs the 60-second countdown out, and the code
        // button gets its text back even though the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(a, R.id.tv_code));

        // The intent carries the "forgetpassword" type together with the request number the server
        // issued, so the reset succeeds.
        PaySetActivity set = launch(PaySetActivity.class, next);
        type(set, "123456");
        type(set, "123456");
        assertEquals(MD5_123456, server.payPwd);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findRejectsEmptyOrWrongIdAndWrongCode() {
        PayPwdFindActivity a = launch(PayPwdFindActivity.class);
        click(a.findViewById(R.id.tv_verify));
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        edit(a, R.id.te_identity_card).setText("110105199003071230");
        click(a.findViewById(R.id.tv_verify));
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());
        // A wrong ID number keeps the screen on the ID step.
        assertTrue(shown(a, R.id.te_identity_card));
        assertFalse(shown(a, R.id.te_phone));

        edit(a, R.id.te_identity_card).setText(server.idCard);
        click(a.findViewById(R.id.tv_verify));
        click(a.findViewById(R.id.tv_code));
        String code = server.captcha(server.phone, "forgot");
        // Picks a code guaranteed to differ from the one issued: "1111" if the issued code is
        // "0000", else "0000".
        edit(a, R.id.te_verification).setText(code.equals("0000") ? "1111" : "0000");
        click(a.findViewById(R.id.tv_verify));
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
    }
}
