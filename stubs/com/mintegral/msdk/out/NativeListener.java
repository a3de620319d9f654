/*
 * Stand-in for the Mintegral ad SDK (com.mintegral.msdk.out): native ad callbacks.
 */
package com.mintegral.msdk.out;

import java.util.List;

public class NativeListener {

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdClick(Campaign campaign);

        void onAdLoadError(String message);

        void onLoggingImpression(int adSourceType);

        void onAdFramesLoaded(List<Frame> frames);
    }

    public interface NativeTrackingListener {
        void onDismissLoading(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onDownloadProgress(int progress);

        void onDownloadStart(Campaign campaign);

        void onFinishRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String url);

        void onShowLoading(Campaign campaign);

        void onStartRedirection(Campaign campaign, String url);

        boolean onInterceptDefaultLoadingDialog();
    }
}
