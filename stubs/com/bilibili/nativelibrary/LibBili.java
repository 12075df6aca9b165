/*
 * Stand-in for com.bilibili.nativelibrary.LibBili, the app's native request signer (a .so, not
 * available here). It signs in plain Java: the parameters sorted by name and form-encoded, then
 * "&sign=" and the MD5 of that query followed by a secret. Key and secret are local ones.
 */
package com.bilibili.nativelibrary;

import com.bilibili.commons.security.DigestUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public final class LibBili {
    private static final String APP_SECRET = "snake-local-secret";

    private LibBili() {
    }

    /** The app key of a mobi_app: the first 16 hex digits of its MD5. */
    public static String getAppKey(String mobiApp) {
        return DigestUtils.md5(mobiApp).substring(0, 16);
    }

    /** The signed query, ready to send as a form body. */
    public static String signQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return query + "&sign=" + DigestUtils.md5(query + APP_SECRET);
    }
}
