/* Stand-in for the Baichuan trade SDK (no registry serves it): the user's cart. */
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
    public AlibcMyCartsPage() {
        super("https://cart.taobao.com/cart.htm");
    }
}
