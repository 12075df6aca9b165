package com.obbedex.services.external.hex;

/**
 * A pay-password check; code 2102 is a wrong password, with the failures so far and the tries left.
 */
public class PasswordCheckResponse extends ApiResponse {
    public int errorCount;
    public int remainChance;
}
