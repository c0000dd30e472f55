/*
 * Base fragment that inflates the layout id its subclass returns from setContentView and passes
 * the root view to initView. Each instance gets an ApiManager, a BaseHandler and one reusable
 * loading dialog. onAttach must run before onCreateView, because the ApiManager and the dialog are
 * built with the mContext stored there. onDestroy closes the dialog, clears mContext and releases
 * the ApiManager.
 */
package com.syrovio.gallery.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syrovio.gallery.R;
import com.syrovio.gallery.manage.ApiManager;
import com.syrovio.gallery.widget.LoadingDialog;
import com.github.ybq.android.spinkit.style.DoubleBounce;

public abstract class BaseFragment extends Fragment {
    public BaseHandler mHandler;
    protected Context mContext;
    public ApiManager apiManager;
    private LoadingDialog mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler gets an empty listener, so messages sent to it are accepted and ignored
        // unless a subclass sets its own.
        mHandler = new BaseHandler(this);
        mHandler.setOnBaseHandleMessage(new BaseHandler.OnBaseHandleMessage() {
            @Override
            public void baseHandleMessage(Message msg) {
            }
        });
        apiManager = new ApiManager(mContext);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(setContentView(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
        mContext = null;
        if (apiManager != null) {
            apiManager.diss();
        }
    }

    /**
     * Only the first call creates the dialog; every call shows that one dialog, if hidden, with its
     * own isCancelable.
     */
    public void showProgress(boolean isCancelable) {
        if (mLoading == null) {
            // Locks on ApiManager.class, which is shared by all instances; the second null check
            // stops a second dialog from being built if two callers passed the first check.
            synchronized (ApiManager.class) {
                if (mLoading == null) {
                    mLoading = new LoadingDialog(mContext, R.style.Simple_Dialog);
                    DoubleBounce doubleBounce = new DoubleBounce();
                    mLoading.setCanceledOnTouchOutside(false);
                    mLoading.setIndeterminateDrawable(doubleBounce);

                }
            }
        }
        mLoading.setCancelable(isCancelable);
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    public void dismissProgress() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * Returns the layout resource id to inflate; despite its name it sets nothing itself.
     */
    public abstract int setContentView();


    public abstract void initView(View view);

}
