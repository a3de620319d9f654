/*
 * Builds its view in code: one padded TextView showing the stored campaign or a "none" text.
 */
package com.jalnoren.plugin.magicview.campaign;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalnoren.app.R;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignInfo;
import com.jalnoren.plugin.magicview.campaign.helper.DinosaurCampaignRequestHelper;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;
import com.jalnoren.utils.SpUtil;

/**
 * The campaign page: the stored campaign's info and today's hammer count.
 */
public class DinosaurCampaignActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads only what is already stored; the page sends no request, so it shows the data of
        // the last successful requestCampaign.
        DinosaurCampaignInfo info = DinosaurCampaignManager.getInstance().getCampaignInfo();
        // The key carries today's date, so a count stored on an earlier day reads as 0 here.
        int hammers = SpUtil.getInt(DinosaurCampaignRequestHelper.todayHammerKey(), 0);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setTextSize(18);
        // Six format arguments in this order, with the hammer count last; the string resource's
        // placeholders must match that order and type.
        text.setText(info == null ? getString(R.string.magicview_campaign_none) : getString(R.string.magicview_campaign_info,
                info.name, info.startDate, info.endDate, info.hammerPerDay, info.hammerRule, hammers));
        setContentView(text);
    }
}
