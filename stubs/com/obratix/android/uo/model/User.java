/*
 * Stand-in for the channel SDK's signed-in user (com.obratix.android.uo, not served by any
 * registry).
 */
package com.obratix.android.uo.model;

public class User {
    public String userID;
    public String sessionid;
}
