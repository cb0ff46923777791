// Part of the stand-in for the Shanyan one-key login SDK (see OneKeyLoginManager).
package com.chuanglan.shanyan_sdk;

/**
 * Answer of OneKeyLoginManager.init, given on the main thread.
 */
public interface InitListener {
    void onResult(int code, String result);
}
