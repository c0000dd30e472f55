// Stand-in for XRecyclerView (not served from Maven Central): only the members this app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows no refresh header or load-more footer, while the real XRecyclerView wraps its adapter to
 * add both; here refreshComplete and loadMoreComplete only clear flags.
 */
public class XRecyclerView extends RecyclerView {
    private LoadingListener mLoadingListener;
    private boolean isLoadingData;
    private boolean isRefreshing;
    private float mDownY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                LayoutManager layoutManager = getLayoutManager();
                if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData
                        || !(layoutManager instanceof LinearLayoutManager)) {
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

    /** A pull down of 60dp, started while the list is at its top, asks for a refresh unless one runs till refreshComplete. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = canScrollVertically(-1) ? -1 : ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownY >= 0) {
            if (mLoadingListener != null && !isRefreshing && ev.getY() - mDownY > 60 * getResources().getDisplayMetrics().density) {
                isRefreshing = true;
                mLoadingListener.onRefresh();
            }
            mDownY = -1;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void refreshComplete() {
        isRefreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
