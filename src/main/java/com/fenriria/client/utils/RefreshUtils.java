/*
 * Applies shared setup to a pull-to-refresh layout. It hides the header's last-refresh time, lets
 * the footer finish at once, and turns refresh and load-more on or off from the two flags.
 */
package com.fenriria.client.utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class RefreshUtils {

    public static void initRefresh(SmartRefreshLayout layout, ClassicsHeader header, ClassicsFooter footer, boolean isRefresh, boolean isLoad) {
        header.setEnableLastTime(false);
        footer.setFinishDuration(0);
        layout.setEnableScrollContentWhenRefreshed(true);
        layout.setEnableRefresh(isRefresh);
        layout.setEnableLoadMore(isLoad);
    }
}
