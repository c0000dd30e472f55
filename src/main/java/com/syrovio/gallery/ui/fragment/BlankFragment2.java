/*
 * Lists one tab's products in a refreshable, load-more list and syncs their checks with a shared
 * selection. onRefresh and onLoadMore go through getData, which calls the request and addPage
 * hooks and then onRefreshAdapter; a checkbox click goes to choose. A subclass overrides these
 * package-private hooks to change the endpoint, the answer type and the selection store while
 * keeping paging and display.
 */
package com.syrovio.gallery.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseFragment;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.BrowseBean;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.ui.activity.ChooseProducesActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One tab of ChooseProducesActivity: the products of one browse type, paged 10 a page. Checks are
 * kept in ChooseProducesActivity.listBeans under the product id's hash, so a product checked in one
 * tab shows checked in the others.
 */
public class BlankFragment2 extends BaseFragment implements XRecyclerView.LoadingListener {
    private String type;
    private String chatid;
    String keyword;
    /**
     * The caller's map of checked rows keyed by product id; choose writes it in step with the
     * shared selection.
     */
    private Map<String, BrowseBean.ListBean> beanMap;
    /**
     * All rows loaded so far, across pages; cleared only when a page-1 answer arrives.
     */
    private List<BrowseBean.ListBean> list = new ArrayList<>();
    private XRecyclerView rv_product;
    private ProductAdapter adapter;
    private int page = 1;
    /**
     * The total the server reported in the last answer; onLoadMore stops once list holds that
     * many.
     */
    private int totalRecord;

    public BlankFragment2(String type, String chatid, Map<String, BrowseBean.ListBean> beanMap, String search) {
        this.type = type;
        this.chatid = chatid;
        this.beanMap = beanMap;
        // A null search becomes empty, so the keyword sent is never null.
        this.keyword = search == null ? "" : search;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_blank2;
    }

    @Override
    public void initView(View view) {
        rv_product = view.findViewById(R.id.rv_product);
        rv_product.setLayoutManager(new LinearLayoutManager(mContext));
        rv_product.setLoadingListener(this);
        adapter = new ProductAdapter();
        rv_product.setAdapter(adapter);
        // Paired with the unregister in onDestroyView; while registered, each String posted on the
        // default bus reaches onSearch.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(String keyword) {
        this.keyword = keyword;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The old rows stay on screen until the page-1 answer arrives and getData clears them.
        getData(page);
        rv_product.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // For example, with totalRecord 23 and 20 rows loaded, page goes from 2 to 3 and the last
        // 3 rows are asked for. At 23 rows the footer is just closed.
        if (list.size() >= totalRecord) {
            rv_product.loadMoreComplete();
        } else {
            getData(++page);
        }
    }

    private void getData(final int pageNo) {
        request(pageNo, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                rv_product.loadMoreComplete();
                // Any other code, or empty data, leaves the list as it was.
                if (!"000000".equals(response.errorCode) || response.data == null) {
                    return;
                }
                if (pageNo == 1) {
                    list.clear();
                }
                addPage(response.data);
                onRefreshAdapter();
            }

            @Override
            public void onErrorListener() {
                rv_product.loadMoreComplete();
            }
        });
    }

    /** Asks the server for one page of this tab. */
    void request(int pageNo, OnSubscribeListener listener) {
        apiManager.getBrowse(type, chatid, pageNo, 10, keyword, listener);
    }

    /** Takes the rows and the total of one answer. */
    void addPage(Object data) {
        BrowseBean bean = (BrowseBean) data;
        addRows(bean.getTotalRecord(), bean.getList());
    }

    void addRows(int total, List<? extends BrowseBean.ListBean> rows) {
        // The total is replaced on every answer, even when rows is null and nothing is added.
        totalRecord = total;
        if (rows != null) {
            list.addAll(rows);
        }
    }

    /** The screen's selection, or null before it has one. */
    Map<Integer, ? extends BrowseBean.ListBean> chosen() {
        return ChooseProducesActivity.listBeans;
    }

    /** Keeps or drops a row in the screen's selection as it is checked, and shows the new count. */
    void choose(BrowseBean.ListBean item) {
        if (item.getischeck()) {
            ChooseProducesActivity.listBeans.put(key(item), item);
            beanMap.put(item.getId(), item);
        } else {
            ChooseProducesActivity.listBeans.remove(key(item));
            beanMap.remove(item.getId());
        }
        ChooseProducesActivity.instance.checkCount();
    }

    static int key(BrowseBean.ListBean bean) {
        // Rows from any tab or page with the same id map to one selection entry.
        return bean.getId().hashCode();
    }

    public void onRefreshAdapter() {
        Map<Integer, ? extends BrowseBean.ListBean> listBeans = chosen();
        for (BrowseBean.ListBean bean : list) {
            // The check comes from the stored entry's own ischeck, so rows loaded again from the
            // server show the state chosen earlier.
            BrowseBean.ListBean chosen = listBeans == null ? null : listBeans.get(key(bean));
            bean.setIscheck(chosen != null && chosen.getischeck());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    class ProductAdapter extends RecyclerView.Adapter<ProductHolder> {
        @Override
        public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product, parent, false));
        }

        @Override
        public void onBindViewHolder(final ProductHolder holder, int position) {
            BrowseBean.ListBean bean = list.get(position);
            holder.cb_product.setText(bean.getProductName());
            holder.cb_product.setChecked(bean.getischeck());
            holder.tv_price.setText("¥" + bean.getPrice());
            holder.cb_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, since the one passed to onBindViewHolder
                    // can be stale after the list changes.
                    BrowseBean.ListBean item = list.get(holder.getAdapterPosition());
                    // The CheckBox has already toggled itself when this listener runs, so its
                    // state is the new choice.
                    item.setIscheck(holder.cb_product.isChecked());
                    choose(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        CheckBox cb_product;
        TextView tv_price;

        ProductHolder(View itemView) {
            super(itemView);
            cb_product = itemView.findViewById(R.id.cb_product);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
