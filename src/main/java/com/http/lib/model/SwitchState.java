package com.http.lib.model;

/** Which way a request moved through its list of hosts. */
public enum SwitchState {
    /** The first host failed and the next one was tried. */
    NEXT
}
