package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.ad.BBADResponse;

/**
 * The "ThirdAdShower" plug-in: the views that show the ads of third-party plug-ins.
 */
public interface IThirdAdShower {

    View createSplashView(BBADResponse response);

    View createBannerView(BBADResponse mainResponse, BBADResponse response);

    View createBannerB3View(BBADResponse response, BBADResponse mainResponse);
}
