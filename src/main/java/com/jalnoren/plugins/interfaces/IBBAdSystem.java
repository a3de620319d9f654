package com.jalnoren.plugins.interfaces;

/**
 * The "BBAdSystem" plug-in (the self-ad system), reached through BBAdSystemPao.
 */
public interface IBBAdSystem {

    /**
     * The ad it shows now for this ad type (one ADMediaBean as JSON), "" for none.
     */
    String getADData(String type);

    /**
     * Its list for this type (JSON list of ADMediaBean; "1000" = the local apps), "" for none.
     */
    String getLocalApkData(String type);
}
