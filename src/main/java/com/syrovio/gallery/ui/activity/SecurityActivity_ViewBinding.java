/*
 * Connects SecurityActivity's three TextView fields to their views and sends their clicks to
 * onViewClicked, then undoes this in unbind. The one-argument constructor uses the window's decor
 * view as the search root. Each id is looked up with findRequiredView, cast to TextView and kept
 * in a field so unbind can remove its listener. Clicks go through DebouncingOnClickListener, which
 * drops repeat clicks that come in quick succession.
 */
package com.syrovio.gallery.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovio.gallery.R;

public class SecurityActivity_ViewBinding implements Unbinder {
  private SecurityActivity target;

  private View tvPhoneView;
  private View tvPawView;
  private View tvBindView;

  public SecurityActivity_ViewBinding(SecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method and appears in the error raised if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paw, "field 'tvPaw' and method 'onViewClicked'");
    target.tvPaw = Utils.castView(view, R.id.tv_paw, "field 'tvPaw'", TextView.class);
    tvPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SecurityActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails here instead of
    // clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvPaw = null;
    target.tvBind = null;

    // Removing the listeners stops the debounced callbacks from reaching an activity that has been
    // unbound.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvPawView.setOnClickListener(null);
    tvPawView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
  }
}
