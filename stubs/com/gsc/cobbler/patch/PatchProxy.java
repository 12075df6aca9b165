/*
 * Stand-in for com.gsc.cobbler.patch.PatchProxy, the hot-patch hook of the vendor patch framework
 * (not served). No patch is ever applied: each call answers "not supported", so the method body
 * runs.
 */
package com.gsc.cobbler.patch;

import com.base.autopathbase.ChangeQuickRedirect;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
