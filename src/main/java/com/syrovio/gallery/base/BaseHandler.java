/*
 * Android Handler that forwards every message it handles to an OnBaseHandleMessage listener. It
 * can be built for an activity or a fragment and holds the owner only through a WeakReference, so
 * the handler does not keep it alive. Each constructor fills one reference and leaves the other
 * null.
 */
package com.syrovio.gallery.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public  class BaseHandler extends Handler {

    protected WeakReference<Activity> weakReferenceActivity;
    protected WeakReference<Fragment> weakReferenceFragment;
    public OnBaseHandleMessage onBaseHandleMessage;

    public BaseHandler(Activity activity) {
        weakReferenceActivity = new WeakReference<Activity>(activity);
    }

    public BaseHandler(Fragment fragment) {
        weakReferenceFragment = new WeakReference<Fragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A listener must be set through setOnBaseHandleMessage before any message arrives.
        onBaseHandleMessage.baseHandleMessage(msg);
    }

    public interface OnBaseHandleMessage {
        void baseHandleMessage(Message msg);
    }

    public void setOnBaseHandleMessage(OnBaseHandleMessage handleMessage) {
        this.onBaseHandleMessage = handleMessage;
    }
}
