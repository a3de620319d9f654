/*
 * A debug entry that shows a name with its value beneath it, each in its own text view, built
 * afresh on every createView call. The value is indented by 24 raw pixels, not scaled for density,
 * so the indent looks narrower on denser screens.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidget;

public class WidgetPair implements IDebugWidget {

    private final String name;
    private final String value;

    public WidgetPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public View createView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL); // the value under the name: a long name leaves it its whole width
        TextView nameView = new TextView(context);
        nameView.setText(name);
        TextView valueView = new TextView(context);
        valueView.setText(value);
        valueView.setPadding(24, 0, 0, 0);
        row.addView(nameView);
        row.addView(valueView);
        return row;
    }
}
