/*
 * Shows a paged list of notification messages, fetched ten at a time through
 * apiManager.messageList into the shared list that backs NotifyAdapter. onRefresh restarts at page
 * 1 with an empty date. onLoadMore asks for the next page, passing the date returned by the
 * previous response, and stops once the list size equals the server's total record count. Tapping
 * a row opens MainActivity with that row's jump URL in the "linkUrl" extra.
 */
package com.syrovio.gallery.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrovio.gallery.R;
import com.syrovio.gallery.adapter.NotifyAdapter;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.TransactionBean;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 通知
 */

public class NotifyActivity extends BaseActivity implements XRecyclerView.LoadingListener, NotifyAdapter.JieKou_notity {

    private XRecyclerView mRecyclerView;
    private List<TransactionBean.ListBean> list;
    private NotifyAdapter adapter;
    private LinearLayout lin_nomessage;
    /**
     * 1-based page index. It is incremented before a load-more request and set back to index - 1
     * on error, so a failed page is requested again on the next load-more.
     */
    int page=1;
    int totalRecord;
    /**
     * Date cursor taken from the last response and sent with later page requests; a refresh sends
     * "" instead.
     */
    String lastDate=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        setTitleTextNoLine("通知消息");
    }

    @Override
    public void initView() {
        mRecyclerView=findViewById(R.id.recyclerview_notify);
        lin_nomessage=findViewById(R.id.lin_nomessage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(this);
        onRefresh();
        list=new ArrayList<>();
        //初始化adapter
        adapter=new NotifyAdapter(list,this);
        //使用adapter
        mRecyclerView.setAdapter(adapter);
        adapter.OnItem_notify(this);
    }

    private  void getTransactionList(int index,String date){
        // Requests a page of 10 items for the given index and date cursor; the result is handled
        // in the callback below.
        apiManager.messageList(2,10,index,date, new OnSubscribeListener() {
            private List<TransactionBean.ListBean> listData;

            @Override
            public void onSucceedListener(BaseResponse response) {
                Log.i("ASDFGHJK","========>"+response.errorCode);
                TransactionBean transactionBean= (TransactionBean)response.data;
                lastDate=transactionBean.getDate();
                totalRecord=transactionBean.getTotalRecord();

                // The empty placeholder appears only when the server reports zero records for page
                // 1; an empty later page leaves the list showing.
                if(totalRecord==0&&index==1){
                    lin_nomessage.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }else {
                    lin_nomessage.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                //当前数据的总数
                if (totalRecord > 0 && !(totalRecord == list.size() && index != 1)) {
                    if (transactionBean.getList() != null && transactionBean.getList().size() > 0) {
                        listData = transactionBean.getList();

                        // Page 1 replaces the whole list, so a refresh never stacks a second copy
                        // on top of old rows.
                        if (index == 1)
                            list.clear();
                        list.addAll(listData);
                        adapter.notifyDataSetChanged();
                    }

                    Log.i("ASDFGHJK","========>"+list.size());
                }
            }
            @Override
            public void onErrorListener() {
                page = index - 1;
            }
        });

    }

    @Override
    public void onRefresh() {
        page=1;
        getTransactionList(page, "");
        // The refresh indicator is stopped as soon as the request is issued, not when the data
        // arrives.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Example: total 23 and 20 rows loaded, so page 3 is requested with lastDate. Total 20 and
        // 20 loaded only stops the spinner.
        if(totalRecord==list.size()){
            mRecyclerView.loadMoreComplete();
        }else {
            getTransactionList(++page, lastDate);
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void OnClick_notify(int position) {
        Intent intent = new Intent(NotifyActivity.this,MainActivity.class);
        // position indexes the same list that the adapter displays.
        intent.putExtra("linkUrl",list.get(position).getJumpUrl());
        startActivity(intent);
    }
}
