package com.ralbetec.jalnoren.debug.base;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug pages, in the order they were first asked for. A page asked for twice is the same
 * page.
 */
public class DebugPageControl {

    private final List<DebugWidgetPage> pages = new ArrayList<>();

    public IDebugWidgetPage createDebugWidgetPage(String name) {
        for (DebugWidgetPage page : pages) {
            if (page.getName().equals(name)) {
                return page;
            }
        }
        DebugWidgetPage page = new DebugWidgetPage(name);
        pages.add(page);
        return page;
    }

    /**
     * A group with no page of its own gets a page of its name.
     */
    public IDebugWidgetGroup createDebugWidgetGroup(String name) {
        return createDebugWidgetPage(name).createDebugWidgetGroup(name);
    }

    public List<DebugWidgetPage> getPages() {
        return pages;
    }

    /**
     * Drops every page; a new app start registers its pages again.
     */
    public void clear() {
        pages.clear();
    }
}
