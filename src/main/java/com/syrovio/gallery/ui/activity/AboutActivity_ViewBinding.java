/*
 * Looks up the activity's annotated views by id, assigns them to its fields, and wires the four
 * tappable rows to its single onViewClicked handler. The constructor does all the binding at once,
 * and unbind reverses it, after which the object cannot be used again. The four view fields keep
 * the clickable views so their listeners can be removed later.
 */
package com.syrovio.gallery.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovio.gallery.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View view7f090576;
    private View view7f09054f;
    private View view7f09055f;
    private View view7f0904f4;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // With no root given, the window's decor view becomes the search root, so ids anywhere in
        // the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent, and the description string names the field
        // in that error; castView likewise fails if the view is not a TextView.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_terms_of_service, "field 'tvTermsOfService' and method 'onViewClicked'");
        target.tvTermsOfService = Utils.castView(view, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
        view7f090576 = view;
        // The debouncing listener drops a tap that follows another too quickly, so a double tap
        // does not open two screens; the handler then tells the rows apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        view7f09054f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
        target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
        view7f09055f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_deluser, "field 'tvDeluser' and method 'onViewClicked'");
        target.tvDeluser = Utils.castView(view, R.id.tv_deluser, "field 'tvDeluser'", TextView.class);
        view7f0904f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second call throws instead of passing silently, because target is set to null on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;
        target.tvTermsOfService = null;
        target.tvPrivacy = null;
        target.tvService = null;
        target.tvDeluser = null;

        // Each listener is removed so the views no longer reach the activity through these
        // callbacks.
        view7f090576.setOnClickListener(null);
        view7f090576 = null;
        view7f09054f.setOnClickListener(null);
        view7f09054f = null;
        view7f09055f.setOnClickListener(null);
        view7f09055f = null;
        view7f0904f4.setOnClickListener(null);
        view7f0904f4 = null;
    }
}
