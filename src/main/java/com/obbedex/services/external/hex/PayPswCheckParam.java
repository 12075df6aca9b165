package com.obbedex.services.external.hex;

/**
 * Opens the pay-password page after buying coins: to check the password, or to set one first.
 */
public class PayPswCheckParam {
    public final boolean hasPayPsw;

    private PayPswCheckParam(boolean hasPayPsw) {
        this.hasPayPsw = hasPayPsw;
    }

    public static PayPswCheckParam newInstance(boolean hasPayPsw) {
        return new PayPswCheckParam(hasPayPsw);
    }
}
