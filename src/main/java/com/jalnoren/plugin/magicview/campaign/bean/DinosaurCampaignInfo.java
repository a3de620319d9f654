package com.jalnoren.plugin.magicview.campaign.bean;

/**
 * The dinosaur campaign as the backend answers it (Gson).
 */
public class DinosaurCampaignInfo {
    public String name;
    public String startDate;
    public String endDate;
    /** The most hammers one day gives. */
    public int hammerPerDay;
    public String hammerRule;
}
