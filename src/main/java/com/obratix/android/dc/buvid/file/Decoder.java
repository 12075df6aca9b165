package com.obratix.android.dc.buvid.file;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class Decoder {

    /**
     * Version 1 is the JSON text that com.bilibili.lib.biliid keeps on shared storage; a missing
     * value reads as "". Any other version, or bytes that are not that JSON, throw.
     */
    public static PersistEnv decode(byte[] bytes, int cryptoVer) throws Exception {
        if (cryptoVer != 1) {
            throw new IllegalArgumentException("Unknown crypto version " + cryptoVer);
        }
        JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        PersistEnv env = new PersistEnv();
        env.buvid = json.optString("buvid");
        env.buvid2 = json.optString("buvid2");
        return env;
    }
}
