package com.obbedex.services.external.hex;

/**
 * The privacy notice to show before init: its text, its page, and when it last changed.
 */
public class PrivacyDialogInfo extends ApiResponse {
    public String content;
    public String privacyUrl;
    public long lastShowTime;
}
