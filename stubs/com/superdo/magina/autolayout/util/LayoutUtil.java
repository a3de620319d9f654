/*
 * Stand-in for Magina autolayout's LayoutUtil.
 */
package com.superdo.magina.autolayout.util;

public class LayoutUtil {

    public static int float2Int(float value) {
        return Math.round(value);
    }
}
