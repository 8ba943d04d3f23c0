/* Stand-in for the Baichuan trade SDK (no registry serves it): the page that adds an item to the cart. */
package com.alibaba.baichuan.android.trade.page;

public class AlibcAddCartPage extends AlibcBasePage {
    public AlibcAddCartPage(String itemId) {
        super("https://cart.taobao.com/add_cart_item.htm?item_id=" + itemId);
    }
}
