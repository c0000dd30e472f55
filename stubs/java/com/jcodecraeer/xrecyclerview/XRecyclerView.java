// Stand-in for XRecyclerView (not served from Maven Central): only the members this app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    private LoadingListener mLoadingListener;
    private boolean isLoadingData;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LayoutManager layoutManager = getLayoutManager();
                if (mLoadingListener == null || isLoadingData || !(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int itemCount = layoutManager.getItemCount();
                if (itemCount > 0 && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == itemCount - 1) {
                    isLoadingData = true;
                    mLoadingListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void refreshComplete() {
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
