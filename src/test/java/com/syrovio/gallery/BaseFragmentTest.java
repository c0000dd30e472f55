/*
 * Checks that a fragment of `Main2Activity` shows its layout, reuses a single progress dialog
 * across show and dismiss calls, and passes messages from its handler to a listener set on it.
 */
package com.syrovio.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.syrovio.gallery.ui.activity.Main2Activity;
import com.syrovio.gallery.widget.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentTest extends AppTestBase {

    @Test
    public void fragmentShowsItsLayoutOneProgressDialogAndGetsMessages() {
        Main2Activity a = launch(Main2Activity.class);
        BlankFragment f = (BlankFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals("[ffffffdfdfdfdfsfsf]", texts(f.getView()).toString());
        int shown = ShadowDialog.getShownDialogs().size();
        // Two show calls in a row add only one dialog to the shown list.
        f.showProgress(true);
        f.showProgress(false);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        Dialog d = latestDialog();
        assertTrue(d instanceof LoadingDialog && d.isShowing());
        f.dismissProgress();
        assertFalse(d.isShowing());
        // After a dismiss, showing again reopens the same dialog, and with `false` it cannot be
        // cancelled.
        f.showProgress(false);
        assertTrue(d.isShowing() && !shadowOf(d).isCancelable());
        f.dismissProgress();

        // A message sent before any listener is set must be handled without failing.
        f.mHandler.sendEmptyMessage(1);
        idle();
        List<Object> got = new ArrayList<>();
        f.mHandler.setOnBaseHandleMessage(msg -> got.add(msg.obj));
        // Once the listener is set, the message object reaches it unchanged.
        f.mHandler.obtainMessage(2, "fragment").sendToTarget();
        idle();
        assertEquals("[fragment]", got.toString());
    }
}
