package com.obbedex.services.external.hex;

/**
 * A coin order's state.
 */
public class CoinStatusResponse extends ApiResponse {
    public Data data;

    public static class Data {
        public int status;
    }
}
