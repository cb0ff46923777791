/*
 * Reports the outcome of a login attempt as a single success flag.
 */
package com.telvorix.aiwriter.app;

public interface LoginCallback {
    void onLogin(boolean success);
}
