package com.bilibili.lib.biliid.internal.storage.external;

import android.content.Context;
import android.os.Environment;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The environment values kept on shared storage, as one JSON object in Documents/.bili_env, so
 * they outlive a clear of the app's data. Persist is what is kept there and in the app's prefs.
 */
public class PersistEnv {
    private static final File FILE =
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), ".bili_env");

    final JSONObject values;

    PersistEnv(JSONObject values) {
        this.values = values;
    }

    /** Null when the file is missing, empty or unreadable. */
    static PersistEnv read() {
        try (Scanner in = new Scanner(FILE, "UTF-8")) {
            return new PersistEnv(new JSONObject(in.useDelimiter("\\A").next()));
        } catch (Exception e) {
            return null;
        }
    }

    /** Without access to shared storage the values stay in memory only. */
    void write() {
        try {
            FILE.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(FILE)) {
                out.write(values.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception ignore) {
        }
    }

    public interface Persist {
        long getFirstRunTime();

        void setFirstRunTime(long firstRunTime);

        String getBuvid();

        void setBuvid(String buvid);

        String getBuvidBackup();

        void setBuvidBackup(String buvidBackup);

        String getBuvid2();

        void setBuvid2(String buvid2);

        String getGuid();

        void setGuid(String guid);

        String getAndroidId();

        void setAndroidId(String androidId);

        String getImei();

        void setImei(String imei);

        String getDid(Context context);

        void setDid(String did, Context context);

        int getFirstInstallVersion();

        void setFirstInstallVersion(int firstInstallVersion);

        String getBuvidLocal();

        void setBuvidLocal(String buvidLocal);

        String getBuvidServer();

        void setBuvidServer(String buvidServer);

        void saveValue(String key, String value);

        String getValue(String key);
    }
}
