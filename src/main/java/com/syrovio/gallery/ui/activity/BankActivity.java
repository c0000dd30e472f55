/*
 * Lists the user's bank cards. It fetches them from the server and adds one text row per card with
 * bank name and card number, or a single placeholder row when there are none.
 */
package com.syrovio.gallery.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.CardListBean;
import com.syrovio.gallery.interfaces.OnSubscribeListener;

/**
 * 银行卡列表
 */
public class BankActivity extends BaseActivity {

    private LinearLayout ll_cards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        setTitleTextNoLine("我的银行卡");
    }

    @Override
    public void initView() {
        ll_cards = findViewById(R.id.ll_cards);
        apiManager.bankCardList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                CardListBean bean = (CardListBean) response.data;
                // Clearing before the check means a repeat answer replaces the old rows instead of
                // adding to them. A failed answer also clears them before the placeholder is
                // added.
                ll_cards.removeAllViews();
                if (!SUCCESSFUL.equals(response.errorCode) || bean == null
                        || bean.getList() == null || bean.getList().isEmpty()) {
                    addRow("暂无银行卡");
                    return;
                }
                for (CardListBean.ListBean card : bean.getList()) {
                    addRow(card.getBankName() + " " + card.getCardNo());
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    /**
     * Builds each row in code; the text size 16 is in sp and the padding of 24 above and below is
     * in pixels.
     */
    private void addRow(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(16);
        row.setPadding(0, 24, 0, 24);
        ll_cards.addView(row);
    }
}
