/*
 * Process-wide static holder for Baichuan show, taoke and tracking parameters, shared by any code
 * that sets or reads them. Setters store the given reference as is, and getters return that same
 * object.
 */
package com.zalletec.plugin.albc.util;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class TbParam {
    /**
     * Starts as a fresh default AlibcShowParams, so the getter is non-null until null is set
     * explicitly.
     */
    private static AlibcShowParams showParams = new AlibcShowParams();
    /**
     * Taoke and track parameters start null, and their getters return null until the setters are
     * called.
     */
    private static AlibcTaokeParams taokeParams;
    private static Map<String, String> trackParams;
    public static void setShowParams(AlibcShowParams showParams) {
        TbParam.showParams = showParams;
    }

    public static void setTaokeParams(AlibcTaokeParams taokeParams) {
        TbParam.taokeParams = taokeParams;
    }

    public static void setTrackParams(Map<String, String> trackParams) {
        TbParam.trackParams = trackParams;
    }

    public static AlibcShowParams getShowParams() {
        return showParams;
    }

    public static AlibcTaokeParams getTaokeParams() {
        return taokeParams;
    }

    public static Map<String, String> getTrackParams() {
        return trackParams;
    }
}
