/*
 * Backs a debug switch: reads its current state and receives changes.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

public interface SwitchCallback {

    boolean getValue();

    void changeSwitch(boolean isChecked);
}
