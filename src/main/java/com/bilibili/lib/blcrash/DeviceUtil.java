/*
 * Builds readable strings for free external storage, free data-partition space and free RAM, each
 * shown as a scaled size followed by its percentage of the total. Byte counts come from StatFs on
 * the external storage and data directories and from ActivityManager memory info. formatSize turns
 * those counts into B, KB, MB or GB text. Total RAM is read once and then kept in a static field,
 * while free RAM is read again on every call.
 */
package com.bilibili.lib.blcrash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class DeviceUtil {
    private static final String MEMORY_FILE_PATH = "/proc/meminfo";
    /**
     * Zero means total RAM has not been read yet; getTotalMemory stores its first query here.
     */
    private static long sTotalMemory = 0;

    public static String getDisplayFreeSdcardSpace() {
        long sdcardTotalSize = getTotalExternalSize();
        long sdcardFreeSize = getExternalFreeSize();
        DecimalFormat df = new DecimalFormat(".00");

        // For example, 2 GB free of 8 GB total gives "2.00GB (25.00%)"; the float division keeps
        // the fraction before it is scaled to a percentage.
        return formatSize(sdcardFreeSize) + " (" + df.format((float) sdcardFreeSize / sdcardTotalSize * 100) + "%)";
    }

    public static String getDisplayFreeDataSpace() {
        long dataTotalSize = getTotalDataSize();
        long dataFreeSize = getDataFreeSpace();
        DecimalFormat df = new DecimalFormat(".00");

        return formatSize(dataFreeSize) + " (" + df.format((float) dataFreeSize / dataTotalSize * 100) + "%)";
    }

    public static String getDisplayFreeMem(Context context) {
        long memTotal = getTotalMemory(context);
        long memFree = getMemFree(context);
        DecimalFormat df = new DecimalFormat(".00");

        return formatSize(memFree) + " (" + df.format((float) memFree / memTotal * 100) + "%)";
    }

    /**
     * Picks the largest power-of-1024 unit not above the size, so 1536 becomes 1.50KB and 512
     * becomes 512.00B.
     */
    private static String formatSize(long size) {
        String suffix = null;
        double value = size;

        DecimalFormat fmt = new DecimalFormat("#.00");

        // Zero returns early because the "#.00" pattern would print it as ".00" with no unit.
        if (size == 0) {
            return "0B";
        }

        if (size < 1024) {
            suffix = "B";
        } else if (size < 1024 * 1024) {
            value = size / 1024.0;
            suffix = "KB";
        } else if (size < 1024 * 1024 * 1024) {
            value = size / (1024.0 * 1024.0);
            suffix = "MB";
        } else {
            value = size / (1024.0 * 1024.0 * 1024.0);
            suffix = "GB";
        }

        return fmt.format(value) + suffix;
    }

    public static boolean isSDCardEnable() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * Multiplies block count by block size, so the result is in bytes; it returns -1 when external
     * storage is not mounted.
     */
    public static long getTotalExternalSize() {
        if (isSDCardEnable()) {
            File file = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            long blockSize = statFs.getBlockSize();
            long blockSum;
            long blockCount;
            blockCount = statFs.getBlockCount();
            // Both factors are longs, so the product is computed in 64-bit arithmetic.
            blockSum = blockCount * blockSize;
            return blockSum;
        }
        return -1;
    }

    /**
     * Free space counts only blocks available to the app, and the method returns 0 when storage is
     * not mounted.
     */
    public static long getExternalFreeSize() {
        if (isSDCardEnable()) {
            File file = Environment.getExternalStorageDirectory();
            StatFs statFsDisk = new StatFs(file.getPath());
            long availableBlocks = statFsDisk.getAvailableBlocksLong();
            long blockSizeAbsolute = statFsDisk.getBlockSizeLong();
            return availableBlocks * blockSizeAbsolute;
        }

        return 0;
    }

    /**
     * The data directory is queried with no mount-state check, unlike the external storage
     * methods.
     */
    public static long getTotalDataSize() {
        File file = Environment.getDataDirectory();
        StatFs statFs = new StatFs(file.getPath());
        long blockSize = statFs.getBlockSize();
        long blockSum;
        long blockCount;
        blockCount = statFs.getBlockCount();
        blockSum = blockCount * blockSize;
        return blockSum;
    }

    public static long getDataFreeSpace() {
        File file = Environment.getDataDirectory();
        StatFs statFsDisk = new StatFs(file.getPath());
        long availableBlocks = statFsDisk.getAvailableBlocksLong();
        long blockSizeAbsolute = statFsDisk.getBlockSizeLong();
        return availableBlocks * blockSizeAbsolute;
    }

    // Total memory does not change, so it is queried once and cached
    public static long getTotalMemory(Context context) {
        // Context is used only on the first call that finds no cached value.
        if (0 != sTotalMemory) {
            return sTotalMemory;
        } else {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(outInfo);
            sTotalMemory = outInfo.totalMem;
            return sTotalMemory;
        }
    }

    /**
     * Available memory changes over time, so it is not cached.
     */
    public static long getMemFree(Context context) {
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(outInfo);
        return outInfo.availMem;
    }
}
