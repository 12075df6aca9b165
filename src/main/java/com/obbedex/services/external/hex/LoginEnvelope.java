package com.obbedex.services.external.hex;

/**
 * A sign-in or sign-up answer: the SDK user, the game user and the ticket for the next step.
 */
public class LoginEnvelope extends ApiResponse {
    public int uid;
    public String gameUid;
    public String nickName;
    public String mobile;
    public String token;
    public String gameUserToken;
    public String matrixToken;
    public String userObfId;
    public String ticket;
    public boolean setPsw;
    public boolean bindMobile;
}
