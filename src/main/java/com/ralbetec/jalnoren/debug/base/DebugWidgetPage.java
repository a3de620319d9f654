/*
 * A named debug page that holds its groups in the order first asked for. createDebugWidgetGroup
 * scans the list for a group of that name and returns it, so asking twice gives the same group
 * with its widgets. Only a new name adds a group, and names compare exactly, case included.
 */
package com.ralbetec.jalnoren.debug.base;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage;

import java.util.ArrayList;
import java.util.List;

public class DebugWidgetPage implements IDebugWidgetPage {

    private final String name;
    private final List<DebugWidgetGroup> groups = new ArrayList<>();

    DebugWidgetPage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DebugWidgetGroup> getGroups() {
        return groups;
    }

    @Override
    public IDebugWidgetGroup createDebugWidgetGroup(String name) {
        for (DebugWidgetGroup group : groups) {
            if (group.getName().equals(name)) {
                return group;
            }
        }
        DebugWidgetGroup group = new DebugWidgetGroup(name);
        groups.add(group);
        return group;
    }
}
