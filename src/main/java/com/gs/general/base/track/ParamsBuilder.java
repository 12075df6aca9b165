package com.gs.general.base.track;

import java.util.HashMap;

/** Builds the parameter map of a tracking event. */
public class ParamsBuilder {
    public static class Builder {
        private final HashMap<String, String> params = new HashMap<>();

        public Builder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public HashMap<String, String> build() {
            return params;
        }
    }
}
