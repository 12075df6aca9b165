package com.obbedex.services.external.hex;

public interface InitCallback {
    /**
     * code 1 when every channel started; failed lists the ones that did not.
     */
    void initCallBack(int code, String msg, PayChannel[] failed);
}
