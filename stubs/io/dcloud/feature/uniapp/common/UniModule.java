/*
 * Stand-in for the uni-app SDK's module base class (no registry serves that SDK): it holds the
 * page instance that the host sets on the module.
 */
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {
    /** Set by the host before it calls the module. */
    public UniSDKInstance mUniSDKInstance;
}
