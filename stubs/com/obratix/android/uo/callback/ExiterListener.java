/*
 * Stand-in for the channel SDK's exit listener (com.obratix.android.uo, not served by any
 * registry): the channel's exit dialog confirmed, or no such dialog.
 */
package com.obratix.android.uo.callback;

public interface ExiterListener {
    void onExit();

    void onNo3rdExiterProvide();
}
