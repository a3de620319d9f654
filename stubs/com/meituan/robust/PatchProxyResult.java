/*
 * Stand-in for Meituan Robust: the answer of PatchProxy.proxy.
 */
package com.meituan.robust;

public class PatchProxyResult {

    /**
     * Whether a patch handled the call; then result is its answer.
     */
    public boolean isSupported;
    public Object result;
}
