/*
 * Shows whether the account is bound to WeChat and lets one button toggle it. getBindInfo fetches
 * the state and sets isBind and both labels. A click reads isBind to pick unBind, which asks the
 * server to unbind and then refetches, or bind, which sends a WeChat login request through the
 * open SDK.
 */
package com.syrovio.gallery.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.BindInfoBean;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 绑定微信
 */
public class BindWeiXinActivity extends BaseActivity {

    private TextView tv_bind_state, tv_bind;
    /**
     * False until the first successful getBindInfo, so a tap before then goes to bind().
     */
    private boolean isBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_weixin);
        setTitleTextNoLine("绑定微信");
    }

    @Override
    public void initView() {
        tv_bind_state = findViewById(R.id.tv_bind_state);
        tv_bind = findViewById(R.id.tv_bind);
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBind) {
                    unBind();
                } else {
                    bind();
                }
            }
        });
        getBindInfo();
    }

    private void getBindInfo() {
        apiManager.getBindInfo(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                BindInfoBean bean = (BindInfoBean) response.data;
                if (!SUCCESSFUL.equals(response.errorCode) || bean == null) {
                    ToastUtils.showShort(response.msg);
                    return;
                }
                // Only a wxBind of 1 counts as bound; any other value shows unbound.
                isBind = bean.getWxBind() == 1;
                tv_bind_state.setText(isBind ? "已绑定 " + bean.getWxNickName() : "未绑定");
                tv_bind.setText(isBind ? "解除绑定" : "绑定微信");
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    private void unBind() {
        apiManager.unBindThirdAccount(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (!SUCCESSFUL.equals(response.errorCode)) {
                    ToastUtils.showShort(response.msg);
                }
                // Refetches whether or not the unbind succeeded, so the labels follow the server's
                // state.
                getBindInfo();
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    private void bind() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Without the WeChat app the request cannot be sent, so the user is told and nothing else
        // happens.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The SDK returns state unchanged with the answer, so whatever receives it can tell this
        // bind request apart. Nothing in this class reads that answer or refetches the state after
        // bind().
        req.state = "bind";
        api.sendReq(req);
    }
}
