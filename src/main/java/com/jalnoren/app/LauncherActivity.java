/*
 * On its first creation in the process, runs each registered module's onHomePageCreate, guarded by
 * App.homePageCreated. It then builds a scrolling column of the debug pages. Each page gets a
 * large heading, each group gets a smaller one, and each widget adds its own view.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnoren.base.AppModule;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.DebugWidgetGroup;
import com.ralbetec.jalnoren.debug.base.DebugWidgetPage;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidget;

/**
 * Stands in for the host app's home page: on its first start it runs each module's home-page
 * step, then shows the debug pages that the modules registered.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = App.get();
        // The flag lives on App, so recreating this activity, as on rotation, does not repeat the
        // home-page step.
        if (!app.homePageCreated) {
            app.homePageCreated = true;
            for (AppModule<?> module : PluginUtil.INSTANCE.getModules()) {
                module.onHomePageCreate();
            }
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(24, 24, 24, 24);
        // Pages are read after the home-page step, so pages that modules register there, as the ad
        // manager does, are listed.
        for (DebugWidgetPage page : DebugSystemManager.getDebugPageControl().getPages()) {
            content.addView(heading(page.getName(), 22));
            for (DebugWidgetGroup group : page.getGroups()) {
                // A group named like its page gets no heading, so the same title is not shown
                // twice.
                if (!group.getName().equals(page.getName())) {
                    content.addView(heading(group.getName(), 18));
                }
                for (IDebugWidget widget : group.getWidgets()) {
                    content.addView(widget.createView(this));
                }
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    private TextView heading(String text, int size) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setPadding(0, 16, 0, 8);
        return view;
    }
}
