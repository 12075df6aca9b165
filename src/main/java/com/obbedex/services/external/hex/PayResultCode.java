package com.obbedex.services.external.hex;

/**
 * How a payment ends for the game (MuMuPayCallback code): SUCCESS 0, FAILED 1, PAYING 2,
 * CANCELED 3.
 */
public enum PayResultCode {
    SUCCESS,
    FAILED,
    PAYING,
    CANCELED
}
