/*
 * Shows the app version and a platform logo, and routes taps to the agreement pages, customer
 * service, or an account-deletion prompt. onCreate sets the layout and starts the logo request,
 * and the click handler sends the deletion row through popTip, whose confirm button hands off to
 * callPop to phone the service number. Both the image URL prefix and the phone number are read
 * from SpUtil storage, so they depend on values written there elsewhere.
 */
package com.syrovio.gallery.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.gallery.MyApplication;
import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.ShowNameBean;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.utils.ActivitySkipUtil;
import com.syrovio.gallery.utils.SpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_deluser)
    TextView tvDeluser;
    private Intent intent;
    private String servicePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setSimpleTitle("关于我们");
        // The logo request runs asynchronously, and its callback draws into iv_simple only once a
        // successful response arrives.
        getShowName();
    }



    @Override
    public void initView() {

        // Binding has to happen before tvVersion is touched, or the field is still null on the
        // next line.
        ButterKnife.bind(this);
        tvVersion.setText(MyApplication.getAppVersionName());
    }

    public void getShowName() {

        apiManager.getShowName(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseBean) {

                ShowNameBean showNameBean = (ShowNameBean) baseBean.data;
                SpUtil util = SpUtil.getInstance(AboutActivity.this);
                Log.e("AZSXDCEInfvvv", util.getImgUrlPrefix() + showNameBean.getPlatInfo().getPlatLogo());
                // The logo URL is the stored image prefix joined with the relative logo path from
                // the response, cropped to a circle before display.
                Glide.with(AboutActivity.this).load(util.getImgUrlPrefix() + showNameBean.getPlatInfo().getPlatLogo())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_simple);
            }

            @Override
            public void onErrorListener() {

            }
        });

    }

    @OnClick({R.id.tv_deluser, R.id.tv_privacy, R.id.tv_service, R.id.tv_terms_of_service})
    public void onViewClicked(View view) {
        // Both agreement rows open the same screen under the same extra key and are told apart
        // only by its value: 1 for terms of service, 2 for privacy.
        switch (view.getId()) {
            case R.id.tv_deluser:
                popTip();
                break;
            case R.id.tv_privacy:
                intent = new Intent(this, AgreementActivity.class);
                intent.putExtra(getResources().getString(R.string.agreeType), 2);
                startActivity(intent);
                break;
            case R.id.tv_service:
                ActivitySkipUtil.skip(AboutActivity.this, ServiceHelpActivity.class);
                break;
            case R.id.tv_terms_of_service:
                intent = new Intent(this, AgreementActivity.class);
                intent.putExtra(getResources().getString(R.string.agreeType), 1);
                startActivity(intent);
                break;
        }
    }

    public void popTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建AlertDialog对象

        View pop_view = View.inflate(AboutActivity.this, R.layout.pop_address, null);

        TextView tv_title = pop_view.findViewById(R.id.tv_content);
        // Warns that deleting the account clears all its data and cannot be undone, that review
        // takes up to 15 working days, and asks the user to confirm and contact customer service.
        tv_title.setText("账号注销将会清除账号中的所有数据，注销之后无法恢复（将在15个工作日内完成您的注销申请核查和处理），请点击“确定”，联系客服进行人工处理");
        TextView btn_cancel = pop_view.findViewById(R.id.btn_negative);
        TextView btn_sure = pop_view.findViewById(R.id.btn_positive);

        builder.setView(pop_view).create();
        // The button listeners below need the dialog returned by show(), so they are attached only
        // after it is displayed.
        AlertDialog dialog = builder.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();//关闭alertDialog
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();//关闭alertDialog
                // Confirming closes the prompt and moves on to a phone call to the stored service
                // number; nothing is deleted in this handler.
                callPop(SpUtil.getInstance(AboutActivity.this).getServicePhone());
            }
        });
    }

    public void callPop(String servicePhone) {

        // The stored number is read again into the field, and a null value ends the method without
        // dialing; otherwise the number passed in is dialed.
        this.servicePhone = SpUtil.getInstance(this).getServicePhone();
        if (this.servicePhone == null) {
            return;
        }
        publicBaseCallPhone(servicePhone);
    }
}
