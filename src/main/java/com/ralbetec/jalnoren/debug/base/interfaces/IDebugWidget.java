package com.ralbetec.jalnoren.debug.base.interfaces;

import android.content.Context;
import android.view.View;

/**
 * One entry of a debug group, shown as a plain view.
 */
public interface IDebugWidget {

    View createView(Context context);
}
