// Stand-in for SmartRefreshLayout (not served from Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void setEnableHeaderTranslationContent(boolean enabled);

    void setEnableOverScrollBounce(boolean enabled);

    void setPrimaryColorsId(int... colorIds);
}
