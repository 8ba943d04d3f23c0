/*
 * Stand-in for the uni-app SDK's WeChat callback screen (no registry serves that SDK). The real
 * one hands WeChat's response to the app's share feature and closes; this one only closes.
 */
package io.dcloud.share.mm;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
