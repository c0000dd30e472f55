/*
 * Collects a payment password through PaywordView, entered twice before it is submitted. The
 * "type" extra picks the mode: "setpassword", "setpasswordfromtx", "forgetpassword" (with a
 * requestNo from PayPwdFindActivity) or "changepassword". In change mode the first entry is
 * checked against the server as the old password. The new password is then entered twice and sent
 * together with the old one to modifyPayPassWord. Passwords are MD5-hashed before sending, and a
 * successful submission finishes the activity.
 */
package com.syrovio.gallery.ui.activity;

import android.os.Bundle;
import android.util.Log;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.easemob.common.utils.MD5;
import com.syrovio.gallery.interfaces.OnPasswordInputFinish;
import com.syrovio.gallery.interfaces.OnPasswordInputStart;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.utils.ActivitySkipUtil;
import com.syrovio.gallery.utils.ToastUtils;
import com.syrovio.gallery.widget.PaywordView;

/**
 * 说明: 支付密码设置
 */

public class PaySetActivity extends BaseActivity {
    private PaywordView setpayword;
    /**
     * Holds the first entry of the new password until the confirming entry arrives for comparison.
     */
    private String firstInPut;  //第一次数字保存
    /**
     * Starts as "" so that string comparisons work when no extras are supplied.
     */
    private String type="";
    private String requestNo;
    String oldpassword;
    private String money;
    private int bankid;
    /**
     * In change mode this becomes true only after checkPassWord gets a SUCCESSFUL reply. Until
     * then every entry is treated as the old password.
     */
    boolean oldPasswordChecked=false;



    @Override
    public void initView() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            type=bundle.getString("type");
            requestNo=bundle.getString("requestNo");
            if(type.equals("changepassword")){
                setTitleText("修改支付密码");
            }else{
                setTitleText("设置支付密码");
            }
        }
        else
            setTitleText("设置支付密码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_set);
        setpayword=findViewById(R.id.setpayword);
        // If type is still "" at this point, the set-password prompt is shown.
        if(type.equals("changepassword")){
            setpayword.balance("请输入原支付密码");
        }else{
            setpayword.balance("请输入支付密码");
        }
        setpayword.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(final String password) {
                // Waits 500 ms on a background thread, then handles the entry on the UI thread.
                // The pause comes before clearing and evaluating, and the UI thread is never
                // blocked.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The set modes rely on the count that clear() returns, where 1
                                // means this is the first entry. The change mode tracks its steps
                                // with firstInPut instead.
                                final int num=setpayword.clear();
                                Log.i("AAAAAZX","type的值为   "+type);
                                if(type.equals("changepassword")){
                                    if(oldPasswordChecked){     //校验原始密码正确
                                        // After a successful check oldpassword is non-null, so
                                        // firstInPut == null marks the first entry of the new
                                        // password.
                                        if(oldpassword!=null&&firstInPut==null){    //新密码第一次输入
                                            firstInPut=password;
                                            setpayword.balance("请再次输入，以确认密码");
                                        }else if(oldpassword!=null&&firstInPut!=null){  //第二次输入密码，一同比较
                                            // On a mismatch, firstInPut is kept, so the next entry
                                            // is compared with the same first entry again.
                                            if(!password.equals(firstInPut)){
                                                setpayword.isError(true);
                                            }else{
                                                changePassWord(password,oldpassword);
                                                setpayword.isError(false);
                                            }
                                        }
                                    }else{      //校验原始密码
                                        //验证原支付密码
                                        checkPassWord(password);
                                    }
                                }else{
                                    Log.i("AAAASD","num的值为："+num);
                                    // Example: first entry gives num 1 and is stored. The second
                                    // entry is compared with it and submitted only if the two
                                    // match.
                                    if(num==1){
                                        firstInPut=password;
                                        setpayword.balance("请再次输入，以确认密码");
                                    }else{
                                        if(password.equals(firstInPut)){
                                            // Both set modes call setPassWord; its callback opens
                                            // BankActivity only for "setpasswordfromtx". A
                                            // matching pair under any other type only clears the
                                            // error state.
                                            if(type.equals("setpassword")){
                                                setPassWord(password);  //设置密码
                                            }else if(type.equals("setpasswordfromtx")){     //设置密码 成功后-->回到银行卡
                                                setPassWord(password);  //设置密码
                                            }else if(type.equals("forgetpassword")){
                                                forgetPassWord(password,requestNo);  //忘记密码
                                            }
                                            setpayword.isError(false);
                                        }else{
                                            setpayword.isError(true);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }).start();

            }
        });

        setpayword.setOnStartInput(new OnPasswordInputStart() {
            @Override
            public void inputStart() {
                //输入开始设置老密码不可见
                setpayword.toGoneLayout();
            }
        });
    }
    /**
     * 校验密码
     */
    public void checkPassWord(String password){
        // If hashing throws, the plain password is sent as sign.
        String sign = null;
        try {
            sign = MD5.MD5(password);
        } catch (Exception e) {
            e.printStackTrace();
            sign=password;
        }

        apiManager.checkPassWord(sign, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                //置密码框颜色状态
                setpayword.oldError(false);
                // On success the plain entry is stored, and changePassWord hashes it later. On
                // rejection oldpassword becomes "" and oldPasswordChecked stays false, so the next
                // entry is checked again as the old password.
                if(response.errorCode.equals(SUCCESSFUL)){
                    oldPasswordChecked=true;
                    oldpassword=password;
                    setpayword.balance("请在此输入新密码");
                }else{
                    oldpassword="";
                    ToastUtils.showShort(response.msg);
                    //置密码框颜色状态
                    setpayword.oldError(true);
                }
            }

            @Override
            public void onErrorListener() {
                //置密码框颜色状态
                setpayword.oldError(true);
            }
        });

    }

    /**
     * 设置支付密码
     */
    public void setPassWord(String password){
        try {
            password = MD5.MD5(password);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // If the server rejects the request, its message is shown and the screen stays open.
        apiManager.setPassWord(password, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if(!response.errorCode.equals(SUCCESSFUL)){
                    ToastUtils.showShort(response.msg);
                    return;
                }
                ToastUtils.showShort("设置成功");


                // After setting the password from the "setpasswordfromtx" mode, opens BankActivity
                // before this screen closes.
                if(type.equals("setpasswordfromtx")){
                    ActivitySkipUtil.skip(PaySetActivity.this, BankActivity.class);
                }
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * 忘记密码
     */
    public void forgetPassWord(String password, String requestNo){
        try {
            password = MD5.MD5(password);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // requestNo is the token from PayPwdFindActivity's code check and authorises the reset
        // without the old password.
        apiManager.forgetPassWord(password, requestNo, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if(!response.errorCode.equals(SUCCESSFUL)){
                    ToastUtils.showShort(response.msg);
                    return;
                }
                ToastUtils.showShort("设置成功");
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * 修改支付密码
     */
    public void changePassWord(String newpassword,String oldpassword){
        // Both are hashed in order. If the first hash throws, both stay plain; if only the second
        // throws, the new password is hashed and the old one is sent plain.
        try {
            newpassword = MD5.MD5(newpassword);
            oldpassword=MD5.MD5(oldpassword);
        } catch (Exception e) {
            e.printStackTrace();
        }


        apiManager.modifyPayPassWord(newpassword,oldpassword, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if(!response.errorCode.equals(SUCCESSFUL)){
                    ToastUtils.showShort(response.msg);
                    return;
                }
                ToastUtils.showShort("设置成功");
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

}
