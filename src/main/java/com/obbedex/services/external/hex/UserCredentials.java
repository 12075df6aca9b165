package com.obbedex.services.external.hex;

/**
 * The signed-in SDK user's id and token, as a payment carries them.
 */
public class UserCredentials {
    public final String userId;
    public final String userToken;

    public UserCredentials(String userId, String userToken) {
        this.userId = userId;
        this.userToken = userToken;
    }
}
