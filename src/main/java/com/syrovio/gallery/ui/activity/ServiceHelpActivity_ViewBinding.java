/*
 * Binds ServiceHelpActivity's tvTip and icom with findRequiredViewAsType, which finds and casts in
 * one step. It binds tvPhone in two steps so that view can be kept and given a debounced listener
 * that calls onViewClicked. unbind clears the three fields and that listener, and it throws if the
 * bindings are already cleared.
 */
package com.syrovio.gallery.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovio.gallery.R;

public class ServiceHelpActivity_ViewBinding implements Unbinder {
  private ServiceHelpActivity target;

  private View tvPhoneView;

  public ServiceHelpActivity_ViewBinding(ServiceHelpActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceHelpActivity_ViewBinding(final ServiceHelpActivity target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.icom = Utils.findRequiredViewAsType(source, R.id.icom, "field 'icom'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServiceHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.tvPhone = null;
    target.icom = null;

    // tvPhoneView is the only view kept here because it is the only one with a listener to remove.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
  }
}
