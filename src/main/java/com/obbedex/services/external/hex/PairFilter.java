package com.obbedex.services.external.hex;

public interface PairFilter {
    boolean accept(String first, String second);
}
