package com.jalnoren.plugins.interfaces;

/**
 * The "AgeSetting" plug-in, reached through AgeSettingPao.
 */
public interface IAgeSetting {

    /**
     * The birth time the user set (ms), 0 when none is set.
     */
    long getAgeTime();

    boolean isLowAge();
}
