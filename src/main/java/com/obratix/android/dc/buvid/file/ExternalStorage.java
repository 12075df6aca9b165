package com.obratix.android.dc.buvid.file;

public class ExternalStorage {

    /** The file com.bilibili.lib.biliid writes in Documents; the only one the app keeps there. */
    private static final String FILE_NAME = ".bili_env";

    /** Null when no readable file was found. */
    public static PersistEnv load() {
        return Reader.read(FILE_NAME, FILE_NAME);
    }
}
