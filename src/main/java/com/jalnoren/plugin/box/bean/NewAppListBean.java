package com.jalnoren.plugin.box.bean;

import java.util.List;

/**
 * The server's new-app list answer; status "1" is a good answer.
 */
public class NewAppListBean {
    private String status;
    private List<NewAppBean> data;

    public String getStatus() {
        return status;
    }

    public List<NewAppBean> getData() {
        return data;
    }
}
