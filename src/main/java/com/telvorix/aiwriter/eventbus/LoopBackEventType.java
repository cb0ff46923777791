/*
 * Integer codes for actions: closing the drawer, login, logout and refreshing the profile.
 */
package com.telvorix.aiwriter.eventbus;

public interface LoopBackEventType {
    int TO_CLOSE_DRAWER_ACTION = 1;
    int LoginAction = 2;
    int LogoutAction = 3;
    int RefreshProfileAction = 4;
}
