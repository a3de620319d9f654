package com.jalnoren.plugins.pao;

import com.jalnoren.utils.PluginUtil;

/**
 * Base of the plug-in facades: each reaches its plug-in through the registry.
 */
public abstract class BasePao {

    public static Object getPlugin(String name) {
        return PluginUtil.INSTANCE.getPlugin(name);
    }
}
