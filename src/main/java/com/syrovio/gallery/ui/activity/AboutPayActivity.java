/*
 * Shows the payment-password options that fit the account's current state: a set option when no
 * password exists, or change and find options once one does. onCreate finds the three rows and
 * routes their taps to onClick, and each onResume asks the server for the password status and
 * toggles visibility from the reply. Set and change both open PaySetActivity and differ only in
 * the "type" extra.
 */
package com.syrovio.gallery.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.PassBean;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.utils.ActivitySkipUtil;

public class AboutPayActivity extends BaseActivity {


    private TextView tv_set;
    private TextView tv_change;
    private TextView tv_find;


    @Override
    public void initView() {
        setTitleText("支付设置");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_pay);
        tv_set = findViewById(R.id.tv_set);
        tv_change = findViewById(R.id.tv_change);
        tv_find = findViewById(R.id.tv_find);
        // The activity itself is the click listener, so taps arrive in the onClick override below.
        tv_set.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_find.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume refreshes the rows after returning from another screen, so if
        // the server then reports a password, set is swapped for change and find.
        isSetPass();
    }

    public void isSetPass() {

        apiManager.isSetPass(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseBean) {

                PassBean passBean = (PassBean) baseBean.data;
                // Only 0 counts as no password; any other value hides set and shows change and
                // find.
                if (0 == passBean.getIsPass()) {
                    tv_set.setVisibility(View.VISIBLE);
                    tv_change.setVisibility(View.GONE);
                    tv_find.setVisibility(View.GONE);
                } else {
                    tv_set.setVisibility(View.GONE);
                    tv_change.setVisibility(View.VISIBLE);
                    tv_find.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View view) {

        // The base handler runs first for any view, before the row-specific navigation.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_set:
                Bundle bundle_set = new Bundle();
                bundle_set.putString("type", "setpassword");
                ActivitySkipUtil.skip(this, PaySetActivity.class, bundle_set);
                break;
            case R.id.tv_change:
                Bundle bundle_change = new Bundle();
                bundle_change.putString("type", "changepassword");
                ActivitySkipUtil.skip(this, PaySetActivity.class, bundle_change);
                break;
            case R.id.tv_find:
                ActivitySkipUtil.skip(this, PayPwdFindActivity.class);
                break;
        }
    }
}
