package com.obbedex.services.external.hex;

import java.io.Serializable;

/**
 * The common part of every SDK backend answer: code 0 is success, msg says why not.
 */
public class ApiResponse implements Serializable {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
