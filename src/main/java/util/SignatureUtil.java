package util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.Lgs;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks the app's signing certificates, named by the hex MD5 of each, against the hub's list.
 */
public final class SignatureUtil {
    /**
     * True when one of the app's certificates is in pkgSign, whose entries ConfigState joined
     * with a backslash-pipe.
     */
    public static boolean verify(String pkgSign) {
        List<String> accepted = Arrays.asList(pkgSign.split(Pattern.quote("\\|")));
        for (String sign : signs()) {
            if (accepted.contains(sign)) return true;
        }
        return false;
    }

    static List<String> signs() {
        List<String> signs = new ArrayList<>();
        try {
            Application app = Api.getInstance().getApplication();
            Signature[] signatures = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                byte[] md5 = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
                signs.add(String.format("%032x", new BigInteger(1, md5)));
            }
        } catch (Exception e) {
            Lgs.e("no signatures:", e);
        }
        return signs;
    }
}
