package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The "BannerManager" plug-in, reached through BannerManagerPao.
 */
public interface IBannerManager {

    void initAd(List<AdConfigItemBean> list);
}
