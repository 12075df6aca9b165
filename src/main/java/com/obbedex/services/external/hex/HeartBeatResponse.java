package com.obbedex.services.external.hex;

public class HeartBeatResponse extends ApiResponse {
    public Data data;

    public static class Data {
        /** Seconds until the next heartbeat is due. */
        public int ttl;
    }
}
