/*
 * A debug entry shown as a plain button with the given text and click listener. Each createView
 * call makes a new button, and all caps is off so the text keeps its case.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidget;

public class WidgetButton implements IDebugWidget {

    private final String text;
    private final View.OnClickListener listener;

    public WidgetButton(String text, View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        return button;
    }
}
