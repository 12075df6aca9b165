package com.obbedex.services.external.hex;

/**
 * The pay page's state.
 */
public enum PayResultStatus {
    PAYING,
    SUCCESS,
    FAILED
}
