/*
 * Stand-in for com.gsc.cobbler.patch.PatchProxyResult, the hot-patch framework's answer (not
 * served): isSupported says a patch ran in place of the method, result is what it returned.
 */
package com.gsc.cobbler.patch;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
