// Stand-in for SmartRefreshLayout's header pack (not served from Maven Central): only the members this app calls.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {
    protected int[] mColorIds;

    public MaterialHeader(Context context) {
        super(context);
    }

    public void setColorSchemeResources(int... colorIds) {
        mColorIds = colorIds;
    }
}
