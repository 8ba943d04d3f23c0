/* Stand-in for the Baichuan trade SDK (no registry serves it): a Taobao page and its web address. */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    private final String url;

    protected AlibcBasePage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
