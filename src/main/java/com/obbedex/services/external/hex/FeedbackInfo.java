package com.obbedex.services.external.hex;

/**
 * Where feedback goes: its page and kind.
 */
public class FeedbackInfo extends ApiResponse {
    private String url;
    private int feedbackType;
    private String userToken;

    public String getUrl() {
        return url;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
