/*
 * Builds a labelled Switch for a debug page whose state lives in a SwitchCallback: getValue seeds
 * it once per view, and each later toggle goes to changeSwitch.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidget;
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback;

public class WidgetSwitch implements IDebugWidget {

    private final String text;
    private final SwitchCallback callback;

    public WidgetSwitch(String text, SwitchCallback callback) {
        this.text = text;
        this.callback = callback;
    }

    @Override
    public View createView(Context context) {
        Switch view = new Switch(context);
        view.setText(text);
        // The state is set before the listener is attached, so this starting value is never passed
        // to changeSwitch.
        view.setChecked(callback.getValue());
        view.setOnCheckedChangeListener((buttonView, isChecked) -> callback.changeSwitch(isChecked));
        return view;
    }
}
