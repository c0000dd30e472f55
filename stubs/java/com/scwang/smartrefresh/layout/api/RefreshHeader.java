// Stand-in for SmartRefreshLayout (not served from Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
