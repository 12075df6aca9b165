package com.obbedex.services.external.hex;

/**
 * A popup page shown after login: its HTML and id.
 */
public class PopupInfo2 extends ApiResponse {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
