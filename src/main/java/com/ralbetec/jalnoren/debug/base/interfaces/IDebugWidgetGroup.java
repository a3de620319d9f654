/*
 * A debug group that takes widgets and returns itself for chaining.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

public interface IDebugWidgetGroup {

    IDebugWidgetGroup addWidget(IDebugWidget widget);
}
