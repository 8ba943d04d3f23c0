/* Stand-in for the Baichuan trade SDK (no registry serves it): what to do when no app opens a page. */
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeNONE, AlibcNativeFailModeJumpH5, AlibcNativeFailModeJumpBROWER, AlibcNativeFailModeJumpDOWNLOAD
}
