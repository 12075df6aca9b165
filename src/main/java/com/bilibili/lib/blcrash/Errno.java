/*
 * Holds integer status codes: zero means success and each negative value names a distinct failure.
 */
package com.bilibili.lib.blcrash;

public final class Errno {
    public static final int OK = 0;
    public static final int CONTEXT_IS_NULL = -1;
    public static final int LOAD_LIBRARY_FAILED = -2;
    public static final int INIT_LIBRARY_FAILED = -3;

    private Errno() {
    }
}
