/*
 * Callback contract for receiving a PPResultModel result from PPUtil.setPPResult.
 */
package com.zalletec.plugin.albc.util;

public interface PPResultListener {
    public void onCallBack(PPResultModel ppresult);
}
