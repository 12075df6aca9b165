package com.obbedex.services.external.hex;

import java.util.ArrayList;

/**
 * Cookies for the SDK's web pages, one per domain.
 */
public class WebTokenResponse extends ApiResponse {
    public ArrayList<WebToken> web_tokens;

    public static class WebToken {
        public String domain;
        /** The whole cookie text. */
        public String all;
    }
}
