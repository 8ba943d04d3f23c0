/* Stand-in for the Baichuan trade SDK (no registry serves it): how a page is opened. */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native
}
