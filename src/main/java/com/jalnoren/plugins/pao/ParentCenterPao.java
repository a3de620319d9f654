package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IParentCenter;

/**
 * Calls into the "ParentCenter" plug-in; without it the phone is empty.
 */
public class ParentCenterPao extends BasePao {

    public static String getUserPhone() {
        IParentCenter plugin = (IParentCenter) getPlugin("ParentCenter");
        return plugin == null ? "" : plugin.getUserPhone();
    }
}
