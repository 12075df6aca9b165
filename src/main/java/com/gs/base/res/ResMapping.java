package com.gs.base.res;

import java.util.HashMap;
import java.util.Map;

/** The host's replacements for the SDK's own resource values (e.g. its theme colours). */
public class ResMapping {
    private static final ResMapping INSTANCE = new ResMapping();
    private final Map<Integer, Integer> values = new HashMap<>();

    public static ResMapping getInstance() {
        return INSTANCE;
    }

    public void register(int value, int replacement) {
        values.put(value, replacement);
    }

    /** The replacement registered for value, else value. */
    public int map(int value) {
        Integer replacement = values.get(value);
        return replacement == null ? value : replacement;
    }
}
