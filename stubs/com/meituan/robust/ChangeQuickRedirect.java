/*
 * Stand-in for Meituan Robust (hot-patching), which no registry serves: the patch slot that the
 * code's static fields hold. No patch is ever loaded, so every slot stays null.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
