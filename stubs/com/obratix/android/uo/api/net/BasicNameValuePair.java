/*
 * Stand-in for the channel SDK's request parameter (com.obratix.android.uo, not served by any
 * registry): a name and a value.
 */
package com.obratix.android.uo.api.net;

public class BasicNameValuePair {
    public final String name;
    public final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
