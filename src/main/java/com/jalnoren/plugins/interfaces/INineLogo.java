package com.jalnoren.plugins.interfaces;

import android.app.Activity;

/**
 * The "NineLogo" plug-in (the 9-logo app wall), reached through NineLogoPao.
 */
public interface INineLogo {

    void startNineLogoActivity(Activity activity);
}
