/*
 * Checks LauncherActivity's home-page step. A registered module must see onHomePageCreate exactly
 * once even when the launcher is set up twice. The debug page it builds must then show its title,
 * a value that keeps its width beside a long name, a button that counts clicks and a switch that
 * reports toggles.
 */
package com.jalnoren.app;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.jalnoren.base.AppModule;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;
import com.ralbetec.jalnoren.debug.base.widget.WidgetPair;
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.jalnoren.app.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * A module that registers one page on home-page create, as the app's modules do.
     */
    static class PageModule extends AppModule<Object> {
        /**
         * Number of onHomePageCreate calls; the test expects 1 after two launches.
         */
        int homePageCreates;
        /**
         * The value the switch reads when its view is created; the test sets it to true before the
         * launcher starts.
         */
        boolean switchValue;
        /**
         * Each value passed to changeSwitch, in order.
         */
        final List<Boolean> switched = new ArrayList<>();
        int clicks;

        PageModule() {
            super(App.get());
        }

        @Override
        public String desc() {
            return "Page";
        }

        @Override
        public String getModuleName() {
            return "Page";
        }

        @Override
        public Object getModuleImpl() {
            return this;
        }

        @Override
        public void onHomePageCreate() {
            homePageCreates++;
            // Puts the long pair name beside the value "值", and assertFits later checks that the
            // value view is still as wide as its text.
            DebugSystemManager.getDebugPageControl().createDebugWidgetPage("页")
                    .createDebugWidgetGroup("组")
                    .addWidget(new WidgetPair("mv内左侧推荐是否开启(联运渠道不展示推荐)：一个占满整行的名字", "值"))
                    .addWidget(new WidgetButton("按钮", v -> clicks++))
                    .addWidget(new WidgetSwitch("开关", new SwitchCallback() {
                        @Override
                        public boolean getValue() {
                            return switchValue;
                        }

                        @Override
                        public void changeSwitch(boolean isChecked) {
                            switched.add(isChecked);
                        }
                    }));
        }
    }

    /**
     * Native graphics mode, so text is measured with real font metrics when assertFits compares
     * widths.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void runsHomePageStepOnceAndShowsWorkingWidgets() {
        PageModule module = new PageModule();
        module.switchValue = true;
        PluginUtil.INSTANCE.register(module);

        // This is the first launch. The second launch below must not run the home-page step again.
        Robolectric.setupActivity(LauncherActivity.class);
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        assertEquals(1, module.homePageCreates);
        // The app's current activity is the launcher set up most recently.
        assertEquals(launcher, App.get().getCurAct());

        View root = launcher.getWindow().getDecorView();
        assertNotNull(find(root, TextView.class, "页"));
        Views.assertFits(find(root, TextView.class, "值"));
        find(root, Button.class, "按钮").performClick();
        assertEquals(1, module.clicks);
        Switch view = find(root, Switch.class, "开关");
        // The switch starts checked because switchValue is true. One click unchecks it, and
        // changeSwitch receives only false, with no call from the initial state.
        assertTrue(view.isChecked());
        view.performClick();
        assertFalse(view.isChecked());
        assertEquals(List.of(false), module.switched);
    }
}
