package com.obbedex.services.external.hex;

import java.io.Serializable;

public class VipInfo implements Serializable {
    public int level;

    public int getLevel() {
        return level;
    }
}
