/* Stand-in for the Baichuan trade SDK (no registry serves it): how and in which app pages open. */
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

/**
 * Here openType and backUrl only reach toString, while the SDK uses them to choose how a page
 * opens and the return link.
 */
public class AlibcShowParams {
    private OpenType openType = OpenType.Auto;
    private String clientType = "taobao";
    private String backUrl;
    private AlibcFailModeType nativeOpenFailedMode = AlibcFailModeType.AlibcNativeFailModeJumpH5;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType nativeOpenFailedMode) {
        this.nativeOpenFailedMode = nativeOpenFailedMode;
    }

    public String getClientType() {
        return clientType;
    }

    public AlibcFailModeType getNativeOpenFailedMode() {
        return nativeOpenFailedMode;
    }

    @Override
    public String toString() {
        return "openType=" + openType + ", clientType=" + clientType + ", backUrl=" + backUrl
                + ", failMode=" + nativeOpenFailedMode;
    }
}
