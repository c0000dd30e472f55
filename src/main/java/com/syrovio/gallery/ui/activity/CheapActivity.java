/*
 * Shows a paged list of promotion messages from apiManager.messageList in an XRecyclerView.
 * Pull-to-refresh reloads page 1, and load-more asks for the next page. When page 1 reports zero
 * records, an empty-state layout replaces the list. Tapping an item opens MainActivity with that
 * item's jump URL as "linkUrl".
 */
package com.syrovio.gallery.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrovio.gallery.R;
import com.syrovio.gallery.adapter.CheapAdapter;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.TransactionBean;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CheapActivity extends BaseActivity implements XRecyclerView.LoadingListener,CheapAdapter.JieKou_cheap{
    private XRecyclerView mRecyclerView;
    /**
     * Last page number requested, starting at 1. onErrorListener rolls it back.
     */
    int page =1 ;
    private List<TransactionBean.ListBean> list;
    private LinearLayout lin_nomessage;
    private CheapAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheap);
        setTitleTextNoLine("优惠促销");
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerview_cheap);
        lin_nomessage = findViewById(R.id.lin_nomessage);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setLoadingListener(this);
        onRefresh();
        list = new ArrayList<>();
        adapter = new CheapAdapter(list,this);
        mRecyclerView.setAdapter(adapter);
        adapter.OnItem_cheap(this);
    }
    private void getTransactionList(final int page) {
        apiManager.messageList(3, 10,page,"", new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                Log.i("ASDFGHJK","========>"+response.errorCode);
                List<TransactionBean.ListBean> data;
                TransactionBean list_data = (TransactionBean) response.data;
                totalRecord = list_data.getTotalRecord();
                // The empty state appears only for a page-1 response with zero records. Any other
                // response shows the list.
                if(totalRecord == 0 && page ==1){
                    lin_nomessage.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                else {
                    lin_nomessage.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                // Appends only when records exist and this is not a later page arriving after the
                // list already holds every record. Example: total 25, 25 rows shown, page 4 is
                // skipped. On page 1 the list is cleared first, so a refresh replaces the rows
                // instead of duplicating them.
                if(totalRecord > 0 && !(totalRecord==list.size() && page!=1)){
                    if(list_data.getList() != null && list_data.getList().size() >0){
                        data=list_data.getList();
                        if (page==1) {
                            list.clear();
                        }
                        list.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                    Log.i("ASDFGHJK","========>"+list.size());
                }
            }

            @Override
            public void onErrorListener() {
                // Rolls back to one before the page that failed. A failed page 3 leaves page at 2,
                // so the next load-more asks for page 3 again.
                CheapActivity.this.page = page - 1;
            }
        });
    }
    @Override
    public void onRefresh() {
        page = 1;
        getTransactionList(page);
        // The refresh spinner stops as soon as the request is issued, not when the response
        // arrives.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // The page number moves forward before the request; onErrorListener moves it back.
        page++;
        getTransactionList(page);
        mRecyclerView.loadMoreComplete();
    }
    /**
     * Total record count from the latest response. It drives the empty state and the end-of-list
     * check above.
     */
    int totalRecord;

    @Override
    public void OnClick_cheap(int position) {
        Intent intent = new Intent(this,MainActivity.class);
        // position indexes the same list the adapter displays.
        intent.putExtra("linkUrl",list.get(position).getJumpUrl());
        startActivity(intent);
    }
}
