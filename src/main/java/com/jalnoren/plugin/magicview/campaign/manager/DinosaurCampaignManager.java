/*
 * Plays a short hammer swing over the current screen and reads the campaign that
 * DinosaurCampaignRequestHelper stored. The animation needs nothing from the request: the view is
 * added, rotated through its keyframes and removed on the end callback.
 */
package com.jalnoren.plugin.magicview.campaign.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.app.R;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignInfo;
import com.jalnoren.plugin.magicview.campaign.helper.DinosaurCampaignRequestHelper;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

public class DinosaurCampaignManager {

    private static final DinosaurCampaignManager instance = new DinosaurCampaignManager();

    public static DinosaurCampaignManager getInstance() {
        return instance;
    }

    /**
     * Swings a hammer over the current screen's content and removes it when done; syncFirst
     * requests the campaign data first.
     */
    public void showHammerAnimation(boolean syncFirst) {
        // The request runs in the background, so the swing starts before its answer arrives and
        // does not wait for it.
        if (syncFirst) {
            DinosaurCampaignRequestHelper.requestCampaign(false);
        }
        Activity activity = App.get().curActivity;
        // With no current activity nothing is drawn, though a syncFirst request has already been
        // sent.
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View hammer = new View(activity);
        hammer.setBackgroundColor(activity.getColor(R.color.magicview_hammer));
        // Pivot at the bottom middle of the 96dp square, so the rotation swings it about its lower
        // edge like a handle.
        int size = UIUtil.dip2Px(96);
        hammer.setPivotX(size / 2f);
        hammer.setPivotY(size);
        // Centred in android.R.id.content, a FrameLayout, so it draws above the screen's own
        // views.
        content.addView(hammer, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // Keyframes 0, -45, 30, 0 degrees spread evenly over 900 ms: about 300 ms back to -45, 300
        // ms forward to 30, 300 ms back to rest.
        ObjectAnimator swing = ObjectAnimator.ofFloat(hammer, View.ROTATION, 0f, -45f, 30f, 0f).setDuration(900);
        swing.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the hammer view is removed either
                // way.
                content.removeView(hammer);
            }
        });
        swing.start();
    }

    /**
     * The stored campaign (null before any request), also written to the log.
     */
    public DinosaurCampaignInfo getCampaignInfo() {
        // The null default makes a never-stored campaign come back as null instead of an empty
        // object.
        String json = SpUtil.getString(DinosaurCampaignRequestHelper.SP_KEY_CAMPAIGN, null);
        BBLogUtil.d("DinosaurCampaign", "campaign info: " + json);
        return json == null ? null : new Gson().fromJson(json, DinosaurCampaignInfo.class);
    }
}
