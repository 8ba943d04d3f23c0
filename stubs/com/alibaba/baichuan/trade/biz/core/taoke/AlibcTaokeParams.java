/* Stand-in for the Baichuan trade SDK (no registry serves it): the Taobao-ke (affiliate) params of an open. */
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.HashMap;
import java.util.Map;

/**
 * Here these values only reach toString and the log, while the SDK applies them for affiliate
 * attribution.
 */
public class AlibcTaokeParams {
    private String pid;
    private String unionId;
    private String subPid;
    private String adzoneid;
    public Map<String, String> extraParams = new HashMap<>();

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setSubPid(String subPid) {
        this.subPid = subPid;
    }

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }

    @Override
    public String toString() {
        return "pid=" + pid + ", unionId=" + unionId + ", subPid=" + subPid + ", adzoneId=" + adzoneid
                + ", extraParams=" + extraParams;
    }
}
