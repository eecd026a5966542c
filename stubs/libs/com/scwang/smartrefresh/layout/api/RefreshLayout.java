// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): the old package is not served by any Maven registry.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as handed to the listeners. */
public interface RefreshLayout {

    void setEnableRefresh(boolean enable);

    void setEnableLoadmore(boolean enable);

    void finishRefresh();

    void finishLoadmore();

    /** Starts a refresh as if pulled down: calls the refresh listener unless disabled or busy. */
    void autoRefresh();

    /** Starts a load-more as if pulled up: calls the load-more listener unless disabled or busy. */
    void autoLoadmore();
}
