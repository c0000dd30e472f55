/*
 * Changes the login password. submit() checks the three fields, then sends the old and new
 * passwords, each passed through MD5.MD5, to the server. It closes the screen on success and shows
 * the server's message otherwise.
 */
package com.syrovio.gallery.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.easemob.common.utils.MD5;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.utils.ToastUtils;

/**
 * 修改登录密码
 */
public class FixPwdActivity extends BaseActivity {

    private EditText et_old_pwd, et_new_pwd, et_confirm_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_pwd);
        setTitleTextNoLine("修改密码");
    }

    @Override
    public void initView() {
        et_old_pwd = findViewById(R.id.et_old_pwd);
        et_new_pwd = findViewById(R.id.et_new_pwd);
        et_confirm_pwd = findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String oldPwd = et_old_pwd.getText().toString();
        String newPwd = et_new_pwd.getText().toString();
        String confirmPwd = et_confirm_pwd.getText().toString();
        // Fields are not trimmed, so a password made only of spaces passes this check and spaces
        // are kept as typed.
        if (oldPwd.isEmpty() || newPwd.isEmpty() || confirmPwd.isEmpty()) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        // The confirm field is only compared here; just the old and new values are sent.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showShort("两次密码输入不一致");
            return;
        }
        // Only the MD5.MD5 results are passed to modifyPwd. A network error does nothing, leaving
        // the screen open for another try.
        apiManager.modifyPwd(MD5.MD5(oldPwd), MD5.MD5(newPwd), new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (SUCCESSFUL.equals(response.errorCode)) {
                    ToastUtils.showShort("修改成功");
                    finish();
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }
}
