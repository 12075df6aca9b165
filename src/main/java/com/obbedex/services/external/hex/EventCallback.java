package com.obbedex.services.external.hex;

/**
 * Which trackers an event goes to: the retired sensor one only, FCount only, or both.
 */
public enum EventCallback {
    V1_SENSOR_ONLY,
    V2_FCOUNT_ONLY,
    V3_BOTH
}
