/*
 * A named debug group that keeps its widgets in the order they were added; addWidget returns the
 * group so calls can chain. Its constructor is package-private, and DebugWidgetPage reuses a group
 * of the same name instead of making a second.
 */
package com.ralbetec.jalnoren.debug.base;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidget;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup;

import java.util.ArrayList;
import java.util.List;

public class DebugWidgetGroup implements IDebugWidgetGroup {

    private final String name;
    private final List<IDebugWidget> widgets = new ArrayList<>();

    DebugWidgetGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<IDebugWidget> getWidgets() {
        return widgets;
    }

    @Override
    public IDebugWidgetGroup addWidget(IDebugWidget widget) {
        widgets.add(widget);
        return this;
    }
}
