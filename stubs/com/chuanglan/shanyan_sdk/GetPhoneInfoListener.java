// Part of the stand-in for the Shanyan one-key login SDK (see OneKeyLoginManager).
package com.chuanglan.shanyan_sdk;

/**
 * Answer of OneKeyLoginManager.getPhoneInfo, given on the main thread.
 */
public interface GetPhoneInfoListener {
    void onResult(int code, String result);
}
