/*
 * Runs the account-and-security screen: one entry verifies the stored phone number and then opens
 * ChangePhoneActivity, one opens FixPwdActivity and one opens BindWeiXinActivity. For the phone
 * entry, auth() shows a full-screen popup whose two buttons report back to this activity's
 * onClick. That either asks for an SMS code through apiManager while a countdown runs on the
 * button, or posts the phone and the typed code to userApiService.auth. Only a response whose
 * errorCode equals getSuccessfulCode() closes the popup and moves on. The phone is re-read from
 * SpUtil user info at each step, and the shared countdown timer is cancelled in onDestroy.
 */
package com.syrovio.gallery.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.gallery.R;
import com.syrovio.gallery.UserApiService;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.network.RetrofitServiceManager;
import com.syrovio.gallery.utils.ActivitySkipUtil;
import com.syrovio.gallery.utils.SpUtil;
import com.syrovio.gallery.utils.SpUtilCommon;
import com.syrovio.gallery.utils.ToastUtils;
import com.syrovio.gallery.widget.ClearEdit;
import com.syrovio.gallery.widget.CustomPopWindow;
import com.syrovio.gallery.widget.SimpleCountDownTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_paw)
    TextView tvPaw;
    @BindView(R.id.tv_bind)
    TextView tvBind;

    /**
     * Built in onCreate and used only by verification; code requests go through apiManager
     * instead.
     */
    private UserApiService userApiService;
    /**
     * Holds the latest popup from auth(); each call replaces it, so the back arrow and a
     * successful check dismiss only the newest one.
     */
    private CustomPopWindow mPopWindow;
    /**
     * Set in auth(); it is null until the popup has been shown once, and onClick is only reachable
     * through that popup's buttons.
     */
    private TextView tvGetCode;
    private ClearEdit edCode;
    /**
     * A new timer is made on each get-code tap; the getCaptcha callbacks reset whichever timer is
     * current when they run.
     */
    private SimpleCountDownTimer timer;//倒计时器
    private Intent intent;
    /**
     * Sent unchanged as the type argument of every code request.
     */
    private final String codeType = "37";//验证码类型
    /**
     * Rebuilt on each verification call and used only to build the request body.
     */
    private JSONObject info;//请求参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        setSimpleTitle("账号与安全");
        userApiService = RetrofitServiceManager.getInstance().create(UserApiService.class);
    }

    @Override
    public void initView() {
        // Fills tvPhone, tvPaw and tvBind and sends their clicks to onViewClicked through
        // SecurityActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_phone, R.id.tv_paw, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                //弹出身份验证窗口
                auth();
                break;
            case R.id.tv_paw:
                //修改密码
                intent = new Intent(this, FixPwdActivity.class);
                intent.putExtra("param", 1);
                startActivity(intent);
                break;
            case R.id.tv_bind:
                //绑定微信
                ActivitySkipUtil.skip(this, BindWeiXinActivity.class);
                break;
        }
    }

    /**
     * 各操作验证
     */
    public void auth() {
        // With a null parent the root's layout params are not applied; the popup's size() call
        // sets the full-screen size instead.
        View firstLayout = LayoutInflater.from(this).inflate(R.layout.verification_layout, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(firstLayout)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.umeng_socialize_dialog_animations)
                .create()
                .showAtLocation(firstLayout, Gravity.BOTTOM, 0, 0);
        // The back arrow only dismisses the popup; a running countdown keeps going.
        firstLayout.findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        //显示待验证的手机号
        TextView tvPhone = firstLayout.findViewById(R.id.phone);
        tvPhone.setText("请验证你的手机号 " + SpUtil.getInstance(this).getUserInfo().getUser().getPhone() + "以便进行下一步操作");

        tvGetCode = firstLayout.findViewById(R.id.tv_getcode);
        TextView tvLogin = firstLayout.findViewById(R.id.tv_login);
        edCode = firstLayout.findViewById(R.id.ed_verification_code);
        //添加点击事件
        tvGetCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        // Color.parseColor throws IllegalArgumentException if the stored main colour is not a
        // valid colour string.
        int mainColorInt = Color.parseColor(SpUtilCommon.getInstance(this).getMainColor());//获得主色的颜色值
        // The casts require both button backgrounds in the layout to be GradientDrawable shapes.
        GradientDrawable drawable = (GradientDrawable) tvLogin.getBackground();
        drawable.setColor(mainColorInt);//设置背景颜色
        GradientDrawable drawable2 = (GradientDrawable) tvGetCode.getBackground();
        drawable2.setColor(mainColorInt);//设置背景颜色
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                String phone = SpUtil.getInstance(this).getUserInfo().getUser().getPhone();
                // With no stored phone the tap does nothing, so no countdown starts and no request
                // is sent.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                //开始计时
                timer = new SimpleCountDownTimer(this, tvGetCode);
                timer.startTimer();
                //请求验证码
                getCaptcha(SpUtil.getInstance(this).getUserInfo().getUser().getPhone());
                break;
            case R.id.tv_login:
                //手动验证
                verification(SpUtil.getInstance(this).getUserInfo().getUser().getPhone(), edCode.getText().toString());
                break;
        }
    }


    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    private void getCaptcha(String phone) {
        // The server message is shown; a refusal or a failed request gives the button back at once.
        apiManager.getCaptcha(phone, codeType, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                Log.e("ApiManager", "onSucceedListener: " + response.errorCode);
                ToastUtils.showLong(response.msg);
                // Any answer other than the success code resets the countdown, after its message
                // has already been toasted.
                if (!response.errorCode.equals(getSuccessfulCode())) {
                    timer.resetTimer();
                }
            }

            @Override
            public void onErrorListener() {
                timer.resetTimer();
            }
        });
    }

    /**
     * 手动验证身份验证码
     *
     * @param phone   手机号
     * @param captcha 验证码
     */
    public void verification(String phone, String captcha) {
        // Each check ends the call with a toast before the spinner or a request, so an empty phone
        // or code never reaches the server.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不存在");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        info = new JSONObject();
        // With non-null keys and string values, put does not throw, so the catch only meets
        // JSONObject's declared exception.
        try {
            info.put("phone", phone);
            info.put("captcha", captcha);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both subscriber branches call dismissProgress, so every outcome closes this spinner.
        showProgress(true);
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the UI calls in both consumers are on the right thread.
        userApiService.auth(info.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        dismissProgress();
                        if (baseResponse.errorCode.equals(getSuccessfulCode())) {
                            // mPopWindow is only set by auth(), hence the null check.
                            if (mPopWindow != null) {
                                mPopWindow.dismiss();
                            }
                            intent = new Intent(SecurityActivity.this, ChangePhoneActivity.class);
                            startActivity(intent);//跳转至修改手机号页面
                        } else {
                            ToastUtils.showShort(baseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed request only closes the spinner; no message is shown.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever requested; cancelling it stops the countdown from
        // updating tvGetCode after the screen is gone.
        if (timer != null)
            timer.cancelTimer();
    }
}
