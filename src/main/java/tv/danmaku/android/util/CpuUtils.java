package tv.danmaku.android.util;

import android.content.Context;
import android.os.Build;

public final class CpuUtils {
    private CpuUtils() {
    }

    /** True when the device's preferred ABI is x86 or x86_64. */
    public static boolean isX86(Context context) {
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith("x86");
    }
}
