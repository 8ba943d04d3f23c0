/* Stand-in for the Baichuan trade SDK (no registry serves it): what a purchase gives back. */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
