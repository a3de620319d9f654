package com.jalnoren.bean;

import java.util.List;
import java.util.Map;

/**
 * An ad config answer (Gson): status "1" = found; data holds one map of ad position to its items.
 */
public class AdConfigBean {

    private String status;
    private List<Map<String, List<AdConfigItemBean>>> data;

    public String getStatus() {
        return status;
    }

    public List<Map<String, List<AdConfigItemBean>>> getData() {
        return data;
    }
}
