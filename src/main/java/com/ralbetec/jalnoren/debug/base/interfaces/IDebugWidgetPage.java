/*
 * A debug page that hands out its groups by name.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

public interface IDebugWidgetPage {

    IDebugWidgetGroup createDebugWidgetGroup(String name);
}
