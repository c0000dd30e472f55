/*
 * Shows the customer-service help screen: a fixed greeting, a call button tinted with the stored
 * main colour, and a QR image. The image loads only when both the stored image prefix and the QR
 * path are non-empty. A tap on the button dials the service phone from SpUtil, and initView calls
 * getConfig when no phone is stored yet.
 */
package com.syrovio.gallery.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.utils.SpUtil;
import com.syrovio.gallery.utils.SpUtilCommon;
import com.bumptech.glide.Glide;

public class ServiceHelpActivity extends BaseActivity {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.icom)
    ImageView icom;// 客服二维码

    private String servicePhone; // 客服电话
    private String imgUrlPrefix;//图片前缀
    private String serviceQrcode;//客服二维码地址


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_help);

        //设置主体颜色
        int mainColorInt = Color.parseColor(SpUtilCommon.getInstance(this).getMainColor());//获得主色的颜色值
        // tvPhone is used here, so the views must already be bound by initView at this point or
        // this line throws.
        GradientDrawable drawable = (GradientDrawable) tvPhone.getBackground();
        drawable.setColor(mainColorInt);//设置背景颜色

        setSimpleTitle("客服中心");

        tvTip.setText("\nHi,很高兴帮助您！\n如果你在登录注册中遇到问题，\n请联系我们！\n");
    }

    @OnClick(R.id.tv_phone)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                // The number is read at tap time rather than cached, so a number stored later by
                // getConfig is picked up.
                servicePhone = SpUtil.getInstance(this).getServicePhone();
                // Only null is skipped; an empty stored number still goes to publicBaseCallPhone.
                if (servicePhone == null) return;
                publicBaseCallPhone(servicePhone);
                break;
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        SpUtil spUtil = SpUtil.getInstance(this);
        // 获取客服电话
        if (TextUtils.isEmpty(spUtil.getServicePhone())){
            getConfig();
        }

        imgUrlPrefix = spUtil.getImgUrlPrefix();
        serviceQrcode = spUtil.getServiceQrcode();
        // The URL is plain concatenation: prefix "a/" and path "b.png" load "a/b.png", so any
        // separator must already be in one of them.
        if (!TextUtils.isEmpty(imgUrlPrefix) && !TextUtils.isEmpty(serviceQrcode)) {
            Glide.with(this).load(imgUrlPrefix + serviceQrcode).into(icom);
        }
    }


}
