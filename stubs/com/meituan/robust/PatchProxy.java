/*
 * Stand-in for Meituan Robust's PatchProxy, in the form the callers use (a String method
 * description in fifth place). No patch is ever loaded, so no call is handled by one: the
 * original code always runs.
 */
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, String methodDesc, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
