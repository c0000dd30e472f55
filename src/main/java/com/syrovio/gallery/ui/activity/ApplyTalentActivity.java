/*
 * Lets the user submit a written application and shows the state of an earlier one. Each onResume
 * fetches the current application detail and a display name from the user API. The detail response
 * chooses between the form panel (re_apply) and the result panel (re_result) and sets the shared
 * status field. Typing in et_content updates a counter and enables bt_submit from 10 characters
 * on. A successful submit switches to the result panel with status 0, and onClick reads status so
 * that bt_ok either reopens the form (status 2) or closes the screen.
 */
package com.syrovio.gallery.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.syrovio.gallery.R;
import com.syrovio.gallery.UserApiService;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.SetNameBean;
import com.syrovio.gallery.bean.TalentBean;
import com.syrovio.gallery.manage.AppActivityManager;
import com.syrovio.gallery.network.RetrofitServiceManager;
import com.syrovio.gallery.stutabar.StatusBarUtil;
import com.syrovio.gallery.utils.StatusBarUtils;
import com.syrovio.gallery.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ApplyTalentActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_num, tv_know, tv_tip, tv_tips, tv_tittle1;
    ImageView iv_back, iv_back2, iv_tip, iv_tiperror;
    private EditText et_content;
    private RelativeLayout re_apply, re_result;
    /**
     * Stays -1 until a detail response or a successful submit sets it. onClick treats only 2
     * specially, so any other value, including -1, makes bt_ok finish the activity.
     */
    private int status = -1;//0=审核中 2=需要重新提交 3=没有申请过
    private Button bt_submit, bt_ok;

    private UserApiService userApiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent);
        StatusBarUtils.with(this).init();
        StatusBarUtil.setStatusBarDarkTheme(ApplyTalentActivity.this, true);
        AppActivityManager.getInstance().addActivity(this);
        // Must be created before onResume, because both requests made there use it.
        userApiService = RetrofitServiceManager.getInstance().create(UserApiService.class);
        re_apply = findViewById(R.id.re_apply);
        re_result = findViewById(R.id.re_result);
        iv_back = findViewById(R.id.iv_back);
        iv_back2 = findViewById(R.id.iv_back2);
        iv_tip = findViewById(R.id.iv_tip);
        iv_tiperror = findViewById(R.id.iv_tiperror);
        et_content = findViewById(R.id.et_content);
        tv_num = findViewById(R.id.tv_num);
        tv_tip = findViewById(R.id.tv_tip);
        tv_know = findViewById(R.id.tv_know);
        tv_tittle1 = findViewById(R.id.tv_tittle1);
        tv_tips = findViewById(R.id.tv_tips);
        bt_submit = findViewById(R.id.bt_submit);
        bt_ok = findViewById(R.id.bt_ok);
        bt_submit.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call has to come after it to keep the
        // button disabled until afterTextChanged sees at least 10 characters.
        bt_submit.setClickable(false);
        bt_ok.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        tv_know.setOnClickListener(this);
        //限制输入最多500字
        InputFilter[] filters = {new InputFilter.LengthFilter(500)};
        // The length filter cuts typed or pasted text at 500 characters, so the counter never
        // shows more than 500/500.
        et_content.setFilters(filters);
        //监听输入框的文字变化
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The two checks below are complementary, so exactly one runs on each change. For
                // example, 12 characters shows "12/500" and turns the button red and clickable;
                // deleting down to 9 makes it grey and unclickable again.
                tv_num.setText(s.length() + "/500");
                Log.i("AAAASDD", s.length() + "---------" + bt_submit.isClickable());
                if (s.length() >= 10) {
                    bt_submit.setClickable(true);
                    bt_submit.setBackgroundColor(getResources().getColor(R.color.red));
                }
                if (s.length() < 10) {
                    bt_submit.setClickable(false);
                    bt_submit.setBackgroundColor(getResources().getColor(R.color.greyred));
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, not just on creation, so returning to the screen
        // refreshes the panels and status. Their responses are independent, and either may arrive
        // first.
        nowExpertDetail();     //获取最新达人的详情
        settingName();
    }

    /**
     * 申请达人
     *
     * @param s 申请理由
     */
    private void saveExpert(String s) {
        // The reason is sent as a JSON string with the single key applyReason. The request runs on
        // an io thread, and both callbacks run on the main thread, where views may be changed.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("applyReason", s);
        this.userApiService.saveExpert(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        // Success is recognised only by errorCode "000000". The screen then shows
                        // the submitted state, and status 0 makes bt_ok finish instead of
                        // reopening the form. Any other code only shows the server's message and
                        // leaves the form as it is.
                        if (response.errorCode.equals("000000")) {
                            re_apply.setVisibility(View.GONE);
                            re_result.setVisibility(View.VISIBLE);
                            status = 0;
                            iv_tip.setVisibility(View.VISIBLE);
                            iv_tiperror.setVisibility(View.GONE);
                            tv_tip.setText("您的申请已经提交，2个工作日内会通知您审核结果");
                            bt_ok.setText("确定");
                        } else {
                            ToastUtils.showShort((response.msg));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport or parsing failure shows a generic failure toast, and the
                        // form stays visible for another try.
                        ToastUtils.showShort("申请失败~");
                    }
                });
    }

    /**
     * 显示达人别名
     */
    private void settingName() {
        // Sends an empty JSON object. The title and tip texts are replaced only when a non-empty
        // name comes back; otherwise the layout's own texts remain. Failures are silently ignored.
        JSONObject jsonObject = new JSONObject();
        this.userApiService.settingName(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<SetNameBean>>() {
                    @Override
                    public void accept(BaseResponse<SetNameBean> response) throws Exception {
                        SetNameBean data = response.data;
                        if (data != null) {
                            String name = data.getName();
                            if (name != null && !name.equals("")) {
                                tv_tittle1.setText("入驻" + name);
                                tv_tips.setText("申请成为" + name + "," + name + "可获取佣金。");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    /**
     * 获取达人的详情
     */
    private void nowExpertDetail() {
        JSONObject jsonObject = new JSONObject();
        this.userApiService.myExpertDetail(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<TalentBean>>() {
                    @Override
                    public void accept(BaseResponse<TalentBean> response) throws Exception {
                        TalentBean.UserInfoBean userInfo = response.data.getUserInfo();
                        // No user info means the user has never applied, so the form is shown
                        // instead of a result.
                        if (userInfo == null) {
                            re_apply.setVisibility(View.VISIBLE);
                            re_result.setVisibility(View.GONE);
                        } else {
                            re_apply.setVisibility(View.GONE);
                            re_result.setVisibility(View.VISIBLE);
                            status = userInfo.getStatus();
                            Log.i("AASDFFVX", "======>" + status);
                            // Statuses 0 and 1 show the same submitted message. Status 2 shows the
                            // error icon, the message from userInfo and a retry label. Status 3
                            // shows the form again. Any other value keeps the result panel with
                            // whatever it showed before.
                            if (status == 0) {
                                iv_tip.setVisibility(View.VISIBLE);
                                iv_tiperror.setVisibility(View.GONE);
                                bt_ok.setText("确定");
                                tv_tip.setText("您的申请已经提交，2个工作日内会通知您审核结果");
                            } else if (status == 1) {
                                iv_tip.setVisibility(View.VISIBLE);
                                iv_tiperror.setVisibility(View.GONE);
                                bt_ok.setText("确定");
                                tv_tip.setText("您的申请已经提交，2个工作日内会通知您审核结果");
                            } else if (status == 2) {
                                iv_tip.setVisibility(View.GONE);
                                iv_tiperror.setVisibility(View.VISIBLE);
                                bt_ok.setText("重新申请");
                                // For status 2 the shown text comes entirely from userInfo's
                                // message, and bt_ok labelled for retry leads onClick back to the
                                // form.
                                tv_tip.setText("" + userInfo.getMsg().toString());
                            } else if (status == 3) {
                                re_apply.setVisibility(View.VISIBLE);
                                re_result.setVisibility(View.GONE);

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    /**
     * 弹框显示内容发布协议
     */
    public void getPop() {
        // Builds a dialog from the pop_know layout that shows the content publishing agreement
        // text; tapping tv_okKnow closes it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.pop_know, null);
        TextView tv_okKnow = view.findViewById(R.id.tv_okKnow);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("欢迎您使用画境的内容服务！为更好地使用画境的内容服务，您应当阅读并遵守《画境内容发布协议》（以下简称“本协议”），请您务必审慎阅读、充分理解各条款内容。若您对本协议内容、页面提示信息有疑问，请勿进行下一步操作。\n\n"
                + "您声明并保证，在我们平台上的内容版块中，您对您所发布的信息拥有合法的权利并承担责任。否则，我们可对您发布的信息依法或依本协议进行删除或屏蔽，甚至取消您的内容发布资格。您应当确保您所发布的信息不包含以下内容：\n\n"
                + "（1）违反国家法律法规禁止性规定的；\n\n"
                + "（2）危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；\n\n"
                + "（3）损害国家荣誉和利益的；\n\n"
                + "（4）煽动民族仇恨、民族歧视，破坏民族团结的；\n\n"
                + "（5）破坏国家宗教政策，宣扬邪教和封建迷信的；\n\n"
                + "（6）散布谣言，扰乱社会秩序，破坏社会稳定的；\n\n"
                + "（7）政治宣传、封建迷信、淫秽、色情、赌博、暴力、恐怖或者教唆犯罪的；\n\n"
                + "（8）欺诈、虚假、不准确或存在误导性的；\n\n"
                + "（9）侵犯他人的肖像权、隐私权、商业秘密或其他任何合法权益的；\n\n"
                + "（10）侮辱、诽谤、恐吓、涉及他人隐私等侵害他人合法权益的；\n\n"
                + "（11）含有法律、行政法规禁止的其他内容的。\n\n"
                + "如您对本协议的相关事宜有任何问题、意见或建议，您可随时通过联系客服、意见反馈等多种方式与我们联系，我们会对您提出的问题、意见或建议及时回复或处理。\n");
        builder.setView(view).create();
        // show() returns the dialog actually displayed, and the tv_okKnow listener dismisses that
        // instance, so it is kept as a final local for the anonymous class.
        final AlertDialog dialog = builder.show();

        tv_okKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Both back icons simply finish the activity. tv_know opens the agreement dialog.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back2:
                finish();
                break;
            case R.id.bt_ok:
                // Only status 2 reopens the form so the user can apply again. With any other
                // status, bt_ok closes the screen.
                if (status == 2) {
                    re_apply.setVisibility(View.VISIBLE);
                    re_result.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.tv_know:
                getPop();
                break;
            case R.id.bt_submit:
                // The text is sent as typed. Clicks reach here only while the watcher has the
                // button clickable, which means the text has at least 10 characters.
                saveExpert(et_content.getText().toString());
                break;
        }
    }
}
