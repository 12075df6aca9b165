package com.obbedex.services.external.hex;

public final class Preconditions {
    private Preconditions() {
    }

    public static void check(Object value) {
        check(value, "null");
    }

    public static void check(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
    }
}
