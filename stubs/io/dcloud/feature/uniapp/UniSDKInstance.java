/*
 * Stand-in for the uni-app SDK's page instance (no registry serves that SDK): it holds the
 * Context of the page that the host gave it.
 */
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
