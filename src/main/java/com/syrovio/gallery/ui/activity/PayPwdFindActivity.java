/*
 * Runs a two-step recovery flow for the payment password. First the user enters an ID card number,
 * which checkUserIdentity sends to the server; on success the ID field hides, and a read-only
 * phone field (filled from the response) and an SMS code field slide in. The same next button,
 * tv_verify, then submits the code through checkCode. On success checkCode passes the returned
 * requestNo with type "forgetpassword" to PaySetActivity and closes this screen. onClick chooses
 * the step by whether the ID field is shown. A 60-second CountDownTimer limits how often a code
 * can be requested.
 */
package com.syrovio.gallery.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.CheckCodeBean;
import com.syrovio.gallery.bean.UserPhoneBean;
import com.syrovio.gallery.easemob.common.utils.MD5;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.utils.ActivitySkipUtil;
import com.syrovio.gallery.utils.EditTextUtil;
import com.syrovio.gallery.utils.SpUtilCommon;
import com.syrovio.gallery.utils.ToastUtils;
import com.syrovio.gallery.widget.ClearEditText;
import com.syrovio.gallery.widget.TextAndEditext;

/**
 * 说明: 找回支付密码
 */

public class PayPwdFindActivity extends BaseActivity {

    private TextAndEditext te_identity_card;
    private TextAndEditext te_phone;
    private TextAndEditext te_verification;
    private TextView tv_code;
    private ImageView icon;
    private RelativeLayout re_sfyz,re_dxyz;
    private TextView tv_icon,tv_sfyz;
    /**
     * Filled from the "password" extra only when the launching Intent carries extras.
     */
    private String password;
    private TextView tv_code_view;
    private CountDownTimer timer;
    /**
     * Parsed once from the stored main colour string. Used for the step indicators and to restore
     * the code button after each countdown.
     */
    int themeColor;


    @Override
    public void initView() {
        setTitleText("找回支付密码");

        Bundle bundle=getIntent().getExtras();
        if(bundle!=null) {
            password = bundle.getString("password");
        }


        te_identity_card=findViewById(R.id.te_identity_card);
        te_phone=findViewById(R.id.te_phone);
        te_verification=findViewById(R.id.te_verification);

        TextView tv_verify=findViewById(R.id.tv_verify);
        // Color.parseColor throws IllegalArgumentException if the stored string is not a parsable
        // colour.
        themeColor=Color.parseColor(SpUtilCommon.getInstance(this).getMainColor());
        tv_verify.setBackgroundColor(themeColor);
        tv_verify.setOnClickListener(this);

        icon=findViewById(R.id.icon);
        tv_icon=findViewById(R.id.tv_icon);
        re_sfyz=findViewById(R.id.re_sfyz);
        re_dxyz=findViewById(R.id.re_dxyz);
        tv_sfyz=findViewById(R.id.tv_sfyz);

        // Starting state for step one. Only the ID card field is visible, and that is what
        // onClick's isShown() check relies on.
        te_phone.setVisibility(View.GONE);
        te_verification.setVisibility(View.GONE);
        te_identity_card.setVisibility(View.VISIBLE);
        te_verification.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        EditTextUtil.setEditTextNoSpaceChat(te_verification.getEditText(),4);

        //获取验证码
        tv_code_view = (TextView)LayoutInflater.from(this).inflate(R.layout.add_code,te_verification,false);
        te_verification.addRightView(tv_code_view);
        tv_code_view.setOnClickListener(this);
        tv_code = tv_code_view.findViewById(R.id.tv_code);

        //设置图标颜色
        ((GradientDrawable)re_sfyz.getBackground()).setColor(themeColor);
        tv_sfyz.setTextColor(themeColor);
        tv_code.setTextColor(themeColor);
        ((GradientDrawable)tv_code.getBackground()).setStroke(1,themeColor);
        ((GradientDrawable)re_dxyz.getBackground()).setColor(getResources().getColor(R.color.greydxyz));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd_find);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_verify:    //下一步
                // isShown() is true only during step one. After checkUserIdentity succeeds it
                // returns false, so the same button submits the SMS code.
                if (te_identity_card.isShown()) {
                    String idCard = te_identity_card.getEditText().getText().toString().trim();
                    checkUserIdentity(idCard);
                } else {
                    String code = te_verification.getEditText().getText().toString().trim();
                    checkCode(code);
                }
                break;
            case R.id.tv_code:
                // The label text is the state. A new countdown starts only while the idle label is
                // shown, so taps during a countdown do nothing.
                if (tv_code.getText().toString().equals("获取验证码")) {
                    tv_code.setBackground(getResources().getDrawable(R.drawable.drawcode));
                    // The timer is kept in a field so onDestroy can cancel it. It runs 60000 ms
                    // with 1000 ms ticks, then onFinish restores the idle label and theme colours.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Example: 45000 ms left shows "45秒后获取" in grey.
                            tv_code.setText(millisUntilFinished / 1000 + "秒后获取");
                            tv_code.setTextColor(getResources().getColor(R.color.grey03));
                            ((GradientDrawable)tv_code.getBackground()).setStroke(1,getResources().getColor(R.color.grey03));

                        }

                        @Override
                        public void onFinish() {
                            tv_code.setText("获取验证码");
                            tv_code.setTextColor(themeColor);
                            ((GradientDrawable)tv_code.getBackground()).setStroke(1,themeColor);
                        }
                    };
                    timer.start();
                    // The countdown has already started before getCode checks the phone, so it
                    // runs even when the phone field is empty.
                    String phone = te_phone.getEditText().getText().toString().trim();
                    getCode(phone);
                }
                break;

            default:
                break;
        }


    }

    /**
     * Both values must be non-empty, or a toast appears and nothing is sent. requestNo is only
     * checked, not passed to the request.
     */
    public void setPassWord(String password, String requestNo) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("密码为空");
            return;
        }
        if (TextUtils.isEmpty(requestNo)) {
            ToastUtils.showShort("验证码为空");
            return;
        }

        try {
            // If hashing throws, password keeps its plain value and that value is sent.
            password = MD5.MD5(password);
        } catch (Exception e) {
            e.printStackTrace();
        }


        apiManager.setPassWord(password, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ToastUtils.showShort("设置成功");
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }


    private void checkUserIdentity(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }

        apiManager.checkUserIdentity(idCard, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // A response can arrive at onSucceedListener and still be a rejection. Only
                // errorCode equal to SUCCESSFUL moves to step two; anything else shows the server
                // message.
                if (response.errorCode.equals(SUCCESSFUL)) {
                    UserPhoneBean userPhoneBean = (UserPhoneBean) response.data;
                    te_identity_card.setVisibility(View.GONE);
                    te_phone.setVisibility(View.VISIBLE);
                    te_verification.setVisibility(View.VISIBLE);

                    // One Animation instance is started on both newly shown fields so they slide
                    // in together.
                    Animation anim = AnimationUtils.loadAnimation(PayPwdFindActivity.this, R.anim.translate);
                    te_phone.startAnimation(anim);
                    te_verification.startAnimation(anim);

                    ClearEditText editText = te_phone.getEditText();
                    editText.setText(userPhoneBean.getPhone());
                    // The phone number comes from the server and can't be edited; the code is
                    // requested for the number on record.
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                    editText.setClearIcomVisible(false);
                    //设置图标颜色

                    ((GradientDrawable)re_dxyz.getBackground()).setColor(themeColor);
                    tv_icon.setTextColor(themeColor);

                } else
                    ToastUtils.showShort(response.msg);

            }

            @Override
            public void onErrorListener() {
                ToastUtils.showShort("身份证号验证错误~");
            }
        });
    }


    /**
     * An empty phone ends the call silently. The phone only gates the request, since forgetCode
     * takes no number.
     */
    public void getCode(String phone) {
        if (TextUtils.isEmpty(phone))
            return;
        apiManager.forgetCode(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ToastUtils.showShort(response.msg);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * The field content decides whether a request happens, while code is what is sent. Both come
     * from the same field when called from onClick.
     */
    public void checkCode(String code) {
        String checkcode = te_verification.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(checkcode))
            return;
        apiManager.checkCode(code, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                CheckCodeBean checkCodeBean = (CheckCodeBean) response.data;
                if (response.errorCode.equals(SUCCESSFUL)) {
                    Bundle bundle = new Bundle();
                    // requestNo ties the later password reset to this successful check;
                    // PaySetActivity passes it to forgetPassWord.
                    bundle.putString("requestNo", checkCodeBean.getRequestNo());
                    bundle.putString("type", "forgetpassword");
                    ActivitySkipUtil.skip(PayPwdFindActivity.this, PaySetActivity.class, bundle);
                    finish();
                } else
                    ToastUtils.showShort(response.msg);
            }

            @Override
            public void onErrorListener() {
                ToastUtils.showShort("验证码验证错误~");
            }
        });
    }
}
