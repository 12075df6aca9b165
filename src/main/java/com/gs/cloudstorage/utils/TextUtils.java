package com.gs.cloudstorage.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Archive times and sizes as shown to the player. */
public class TextUtils {
    /** e.g. "2026-12-15 16:40" for a time in milliseconds. */
    public static String dateToText(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** e.g. "512B", "1.5KB", "2.0MB". */
    public static String bytesSizeToText(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
    }
}
