/*
 * Tests the screen for applying to become an art expert against the server's stored application,
 * which open() sets before each launch. The application's status chooses between the form and the
 * result panel, and the form only enables submit once the reason is long enough. Submitting writes
 * the application on the server, while a duplicate or a failed request keeps the form and shows a
 * toast. The last test checks that AppRegister is registered for WeChat's refresh broadcast.
 */
package com.syrovio.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrovio.gallery.ui.activity.ApplyTalentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class TalentTest extends AppTestBase {
    /**
     * The pending-review text shown for status 0 and 1.
     */
    private static final String PENDING = "您的申请已经提交，2个工作日内会通知您审核结果";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Sets the server's application record from JSON, with null meaning the user has never
     * applied, then launches the screen.
     */
    private ApplyTalentActivity open(String expert) {
        server.expert = expert == null ? null : JSONObject.parseObject(expert);
        return launch(ApplyTalentActivity.class);
    }

    @Test
    public void applyWithAReasonOfTenCharacters() {
        ApplyTalentActivity a = open(null);
        assertTrue(shown(a, R.id.re_apply));
        assertFalse(shown(a, R.id.re_result));
        assertEquals("入驻艺术达人", text(a, R.id.tv_tittle1));
        assertEquals("申请成为艺术达人,艺术达人可获取佣金。", text(a, R.id.tv_tips));

        click(a.findViewById(R.id.tv_know));
        Dialog pop = latestDialog();
        assertTrue(pop.isShowing());
        click(pop.findViewById(R.id.tv_okKnow));
        assertFalse(pop.isShowing());

        EditText et = a.findViewById(R.id.et_content);
        Button submit = a.findViewById(R.id.bt_submit);
        int red = a.getResources().getColor(R.color.red);
        int grey = a.getResources().getColor(R.color.greyred);
        et.setText("我热爱书画收藏多年");
        // The counter reads length/500; the nine-character reason is one short, so submit is not
        // clickable and the button is grey.
        assertEquals("9/500", text(a, R.id.tv_num));
        assertFalse(submit.isClickable());
        assertEquals(grey, ((ColorDrawable) submit.getBackground()).getColor());
        et.append("。");
        // Appending one character reaches 10, which makes submit clickable and the button red.
        assertEquals("10/500", text(a, R.id.tv_num));
        assertTrue(submit.isClickable());
        assertEquals(red, ((ColorDrawable) submit.getBackground()).getColor());
        et.setText("短");
        assertFalse(submit.isClickable());
        assertEquals(grey, ((ColorDrawable) submit.getBackground()).getColor());

        et.setText("我热爱书画收藏多年，愿意分享。");
        click(submit);
        // A successful submit stores status 0 and the reason on the server and switches to the
        // pending panel.
        assertEquals(0, server.expert.getIntValue("status"));
        assertEquals("我热爱书画收藏多年，愿意分享。", server.expert.getString("applyReason"));
        assertFalse(shown(a, R.id.re_apply));
        assertTrue(shown(a, R.id.re_result));
        assertEquals(PENDING, text(a, R.id.tv_tip));
        click(a.findViewById(R.id.bt_ok));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theApplicationStatusPicksThePanel() {
        // Status 0 and status 1 both give the pending panel with the same text and a confirm
        // button.
        for (int status = 0; status <= 1; status++) {
            ApplyTalentActivity a = open("{\"status\":" + status + ",\"msg\":\"\"}");
            assertTrue(shown(a, R.id.re_result) && !shown(a, R.id.re_apply));
            assertEquals(PENDING, text(a, R.id.tv_tip));
            assertEquals("确定", text(a, R.id.bt_ok));
        }
        // With an empty settingName the form title falls back to its shorter default text.
        server.data.put("settingName", "");
        ApplyTalentActivity a = open("{\"status\":3,\"msg\":\"\"}");
        // Status 3 shows the application form instead of a result.
        assertTrue(shown(a, R.id.re_apply) && !shown(a, R.id.re_result));
        assertEquals("入驻达人", text(a, R.id.tv_tittle1));

        a = open("{\"status\":2,\"msg\":\"资料不完整，请补充后重新申请\"}");
        // Status 2 shows the error icon with the server's msg and offers to apply again.
        assertTrue(shown(a, R.id.re_result) && shown(a, R.id.iv_tiperror) && !shown(a, R.id.iv_tip));
        assertEquals("资料不完整，请补充后重新申请", text(a, R.id.tv_tip));
        assertEquals("重新申请", text(a, R.id.bt_ok));
        click(a.findViewById(R.id.bt_ok));
        assertTrue(shown(a, R.id.re_apply) && !shown(a, R.id.re_result));
        // Applying again returns to the form and does not close the screen.
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.et_content)).setText("补充了十余年的收藏经历。");
        click(a.findViewById(R.id.bt_submit));
        assertEquals(0, server.expert.getIntValue("status"));
        assertTrue(shown(a, R.id.re_result) && shown(a, R.id.iv_tip));
    }

    @Test
    public void aFailedSubmitToastsAndKeepsTheForm() {
        ApplyTalentActivity a = open(null);
        ((EditText) a.findViewById(R.id.et_content)).setText("我热爱书画收藏多年，愿意分享。");
        // The server already holds a pending application sent elsewhere, so this submit must be
        // turned down.
        server.expert = JSONObject.parseObject("{\"status\":0,\"msg\":\"\",\"applyReason\":\"别处已提交的申请\"}");
        click(a.findViewById(R.id.bt_submit));
        assertEquals("申请审核中，请勿重复提交", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a, R.id.re_apply));
        // The refused submit leaves the earlier application on the server untouched.
        assertEquals("别处已提交的申请", server.expert.getString("applyReason"));

        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        click(a.findViewById(R.id.bt_submit));
        // A failed request shows the failure toast and keeps the form so the user can retry.
        assertEquals("申请失败~", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a, R.id.re_apply));
    }

    @Test
    public void weChatRegisterBroadcastReachesAppRegister() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // AppRegister must be among the receivers registered for WeChat's refresh action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).stream()
                .anyMatch(r -> r instanceof AppRegister));
        // Sends the broadcast and drains the looper; the test passes if AppRegister handles it
        // without throwing.
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        idle();
    }
}
