package com.gs.base.utils;

import android.os.StatFs;

import java.io.File;

public class FileUtils {
    /** Free bytes on the volume of path, or of its nearest existing parent. */
    public static long availableSpace(String path) {
        File file = new File(path);
        while (!file.exists()) {
            file = file.getParentFile();
        }
        return new StatFs(file.getPath()).getAvailableBytes();
    }

    public static boolean isDirEmpty(String path) {
        String[] names = new File(path).list();
        return names == null || names.length == 0;
    }
}
