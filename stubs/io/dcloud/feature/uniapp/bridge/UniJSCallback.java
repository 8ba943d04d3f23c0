/*
 * Stand-in for the uni-app SDK's JS callback (no registry serves that SDK): the host hands one
 * in with each call, and the module answers JS through it.
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Answers JS once; the host then releases the callback. */
    void invoke(Object data);

    /** Answers JS and keeps the callback for later answers. */
    void invokeAndKeepAlive(Object data);
}
