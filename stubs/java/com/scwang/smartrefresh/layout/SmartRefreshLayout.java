// Stand-in for SmartRefreshLayout (not served from Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Only stores its settings and the header creator, and never builds a header or handles pulls as
 * the real SmartRefreshLayout does.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    protected static DefaultRefreshHeaderCreator sHeaderCreator;
    protected boolean mEnableHeaderTranslationContent = true;
    protected boolean mEnableOverScrollBounce;
    protected int[] mPrimaryColorIds;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    @Override
    public void setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
    }

    @Override
    public void setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        mPrimaryColorIds = colorIds;
    }
}
