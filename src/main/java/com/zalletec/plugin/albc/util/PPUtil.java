/*
 * Starts an activity and keeps the caller's listener in one static field, so that a later
 * setPPResult call forwards its model to it.
 */
package com.zalletec.plugin.albc.util;

import android.content.Context;
import android.content.Intent;

public class PPUtil {
    private static PPResultListener resultListener;
    public void openWebView(Context context, Intent intent,PPResultListener callBack) {
        context.startActivity(intent);
        // Each call replaces the previous listener, so only the most recent caller is notified.
        resultListener=callBack;
    }

    public static void setPPResult(PPResultModel model){
        // With no listener registered yet, the result is dropped silently.
        if(null!=resultListener){
            resultListener.onCallBack(model);
        }
    }
}
