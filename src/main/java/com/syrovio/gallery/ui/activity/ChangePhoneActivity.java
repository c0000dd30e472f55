/*
 * Lets the user replace the account's phone number in two steps: the get-code button checks the
 * typed number and asks the server for an SMS code, and the finish button sends the number and
 * code. While the code request is pending or has succeeded, a countdown runs on the get-code
 * button. If the change succeeds, saved user preferences are wiped, the session is marked logged
 * out and the new number is stored as the account before MainActivity opens. The view fields are
 * filled twice, by findViewById in initUi and by ButterKnife in initView. The JSON body field
 * `info` is rebuilt by each request.
 */
package com.syrovio.gallery.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovio.gallery.R;
import com.syrovio.gallery.UserApiService;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.manage.AppActivityManager;
import com.syrovio.gallery.network.RetrofitServiceManager;
import com.syrovio.gallery.utils.SpUtil;
import com.syrovio.gallery.utils.SpUtilCommon;
import com.syrovio.gallery.utils.ToastUtils;
import com.syrovio.gallery.utils.Utils;
import com.syrovio.gallery.widget.ClearEdit;
import com.syrovio.gallery.widget.ClearEditPhone;
import com.syrovio.gallery.widget.SimpleCountDownTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.ed_phone)
    ClearEdit edPhone;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.ed_verification_code)
    ClearEdit edVerificationCode;
    @BindView(R.id.ed_password)
    ClearEditPhone edPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Replaced by a new instance on every valid get-code click, so onDestroy cancels only the most
     * recent one.
     */
    private SimpleCountDownTimer timer;

    private UserApiService userApiService;
    /**
     * Request body shared by both requests, and each request overwrites it before sending.
     */
    private JSONObject info;
    /**
     36短信验证码
     */
    private final String codeType="36";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baid_phone);
        setSimpleTitle("更换手机号");

        // initUi registers the click listeners, and userApiService is assigned later in this same
        // call, so it is set before any click can be handled on the main thread.
        initUi();
        userApiService = RetrofitServiceManager.getInstance().create(UserApiService.class);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // This screen needs only the phone and the code, so the password field of the layout stays
        // hidden.
        edPassword.setVisibility(View.GONE);

        tvLogin.setText("完成");
    }

    private void initUi() {
        edPhone = findViewById(R.id.ed_phone);
        tvGetcode = findViewById(R.id.tv_getcode);
        edVerificationCode = findViewById(R.id.ed_verification_code);
        edPassword = findViewById(R.id.ed_password);
        tvLogin = findViewById(R.id.tv_login);

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The two
        // casts require both button backgrounds to be GradientDrawable instances.
        int mainColor = Color.parseColor(SpUtilCommon.getInstance(ChangePhoneActivity.this).getMainColor());
        ((GradientDrawable)tvLogin.getBackground()).setColor(mainColor);
        ((GradientDrawable)tvGetcode.getBackground()).setColor(mainColor);
        // Both buttons send their clicks to onClick below, which branches on the view id.
        tvGetcode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_getcode:
            {
                String phone = edPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请填写手机号");
                } else if (!Utils.isPhone(phone)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                } else {
                    //点击获取验证码 开始倒计时
                    timer = new SimpleCountDownTimer(ChangePhoneActivity.this, tvGetcode);
                    // The countdown starts before the request is sent; getCaptcha stops it when no
                    // code is sent.
                    timer.startTimer();

                    getCaptcha(phone);
                }
                break;
            }
            case R.id.tv_login:
            {
                // Only emptiness is checked here. The get-code branch also checks the format with
                // Utils.isPhone.
                if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
                    ToastUtils.showShort("请填写手机号");
                } else if (TextUtils.isEmpty(edVerificationCode.getText().toString().trim())) {
                    ToastUtils.showShort("请填写验证码");
                } else {
                    changePhone();
                }
                break;
            }
        }
    }
    /**
     * 获取短信验证码
     */
    private void getCaptcha(String phone) {
        // Builds {"phone": <trimmed number>, "type": codeType}. With a non-null key and a String
        // value, put does not throw, so the catch only satisfies the checked signature.
        info = new JSONObject();
        try {
            info.put("phone", phone);
            info.put("type", codeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // toasts and timer calls touch views safely.
        userApiService.getCaptcha(info.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Other codes, and the error callback below, give the button back at once.
                        ToastUtils.showShort(baseResponse.msg);
                        // The countdown keeps running only when errorCode equals BaseActivity's
                        // success code. The server message is shown in both cases.
                        if (!baseResponse.errorCode.equals(getSuccessfulCode())) {
                            timer.resetTimer();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request stops the countdown without showing a toast.
                        timer.resetTimer();
                    }
                });
    }

    /**
     * 更换手机号
     */
    public void changePhone() {
        // Builds {"phone": ..., "captcha": ...} from the current field text, trimmed. The phone
        // number is read again here, so an edit made after the code was sent is what gets
        // submitted.
        info = new JSONObject();
        try {
            info.put("phone", edPhone.getText().toString().trim());
            info.put("captcha", edVerificationCode.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both the success and error callbacks call dismissProgress, so the dialog closes on every
        // outcome.
        showProgress(true);
        userApiService.changePhone(info.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        dismissProgress();
                        if (baseResponse.errorCode.equals(getSuccessfulCode())) {
                            SpUtil instance = SpUtil.getInstance(ChangePhoneActivity.this);
                            // clear() runs first so that the account written two lines later is
                            // not wiped with the rest of the stored preferences.
                            instance.clear();
                            instance.setLoginStatus(false);
                            SpUtil.getInstance(ChangePhoneActivity.this).setAccount(edPhone.getText().toString().trim());
                            ToastUtils.showShort("更换手机号成功");
                            // MainActivity is started after exitApp with isSwitch=true and
                            // from="changephone", and then this activity finishes.
                            AppActivityManager.getInstance().exitApp();
                            //重新登录
                            Intent intent = new Intent(ChangePhoneActivity.this,MainActivity.class);
                            intent.putExtra("isSwitch",true);
                            intent.putExtra("from","changephone");
                            startActivity(intent);
                            finish();
                        }else {
                            // On a non-success code, the fields and the countdown are left as they
                            // are, so the user can correct the code and press finish again.
                            ToastUtils.showShort(baseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null until a valid phone number gets a code request.
        if (timer != null) {
            timer.cancelTimer();
        }
    }
}
