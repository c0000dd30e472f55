/*
 * Lets the user pick one order from a paged list fetched with getOrderList for the chat id in the
 * "chatid" extra, then returns that order to the caller. Paging works like this: page 1 clears the
 * list, later pages append, and the date from each response goes with the next request. Choosing a
 * row puts its ListBean into the result Intent as the serializable "orderbean" extra, sets
 * RESULT_OK and closes the screen.
 */
package com.syrovio.gallery.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrovio.gallery.R;
import com.syrovio.gallery.adapter.OrderListAdapter;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.OrderListBean;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 选择订单
 */

public class OrderActivity extends BaseActivity implements OrderListAdapter.JieKou, XRecyclerView.LoadingListener {

    private XRecyclerView rv_order;
    private List<OrderListBean.ListBean> list;
    OrderListAdapter adapter;
    private String chatid;
    int page=1;
    private int totalRecord;
    String lastDate="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setTitleTextNoLine("选择订单");
    }

    @Override
    public void initView() {
        rv_order = findViewById(R.id.rv_order);
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_order.setLayoutManager(layoutManager);
        rv_order.setLoadingListener(this);

        // chatid must be read before onRefresh below, because every getData request sends it.
        chatid = getIntent().getStringExtra("chatid");
        //初始化adapter
        adapter = new OrderListAdapter(list, this);
        rv_order.setAdapter(adapter);
        adapter.OnItem(this);
        onRefresh();
    }

    public void getData(int index,String orderNo) {
        // Page size and page index are sent as strings: "10" items per page, index as text.
        apiManager.getOrderList(chatid,"10", index + "", orderNo, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                OrderListBean orderListBean = (OrderListBean) response.data;

                totalRecord=orderListBean.getTotalRecord();
                lastDate=orderListBean.getDate();
                //当前数据的总数
                if (totalRecord > 0 && !(totalRecord == list.size() && index != 1)) {
                    if (orderListBean.getList() != null && orderListBean.getList().size() > 0) {
                        List<OrderListBean.ListBean> listBeans = orderListBean.getList();

                        if (index == 1) {
                            list.clear();
                        }

                        list.addAll(listBeans);
                    }
                }

                // The adapter is notified even when nothing was added, for example after an empty
                // or zero-total response.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                // Rolls the page back so the next load-more asks for the page that failed.
                page = index - 1;
            }
        });


    }

    @Override
    public void OnClick_order(int position) {
        // position indexes the list backing the adapter. The caller gets the bean from the result
        // Intent after finish().
        OrderListBean.ListBean orderbean=list.get(position);
        Intent intent =new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("orderbean",orderbean);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onRefresh() {
        page=1;
        getData(page,"");
        rv_order.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Example: totalRecord 10 with 10 rows loaded only stops the spinner. 10 of 15 loaded
        // requests page 2 with lastDate.
        if(totalRecord==list.size()){
            rv_order.loadMoreComplete();
        }else {
            getData(++page,lastDate);
            rv_order.loadMoreComplete();
        }

    }
}
