package com.bilibili.droid;

import com.bilibili.lib.foundation.FoundationAlias;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** This process's name, as Foundation read it. */
    public static String myProcName() {
        return FoundationAlias.getFapps().getProcessName();
    }

    /** The main process is the one whose name has no ':'. */
    public static boolean isMainProcess() {
        return myProcName().indexOf(':') < 0;
    }
}
