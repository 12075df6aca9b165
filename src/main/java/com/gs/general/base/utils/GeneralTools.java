package com.gs.general.base.utils;

import org.json.JSONObject;

public class GeneralTools {
    /** True when text parses as one JSON object. */
    public static boolean checkIsJSONObject(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
