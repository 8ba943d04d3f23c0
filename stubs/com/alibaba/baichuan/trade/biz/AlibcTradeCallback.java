/* Stand-in for the Baichuan trade SDK (no registry serves it): the result of an open. */
package com.alibaba.baichuan.trade.biz;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {
    /** Follows a purchase made on the opened page; the stand-in makes none. */
    void onTradeSuccess(AlibcTradeResult tradeResult);

    void onFailure(int code, String msg);
}
