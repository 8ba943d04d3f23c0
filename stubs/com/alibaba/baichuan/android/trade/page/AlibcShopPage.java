/* Stand-in for the Baichuan trade SDK (no registry serves it): a shop's page. */
package com.alibaba.baichuan.android.trade.page;

public class AlibcShopPage extends AlibcBasePage {
    public AlibcShopPage(String shopId) {
        super("https://shop" + shopId + ".taobao.com");
    }
}
