/*
 * Builds a bold TextView that shows a fixed title on a debug page; each createView call returns a
 * new view with the same text.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidget;

public class WidgetTitle implements IDebugWidget {

    private final String title;

    public WidgetTitle(String title) {
        this.title = title;
    }

    @Override
    public View createView(Context context) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }
}
