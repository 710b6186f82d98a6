package com.rendalia.lockscreen.ad;

import com.rendalia.lockscreen.util.Unobfuscatable;

/**
 * One app offer as the APX ad source sends it. payOut is text such as "1.5$";
 * AdvertisementsMgr.ApxDataToAdData turns it into a number.
 */
public class Ad implements Unobfuscatable {
    public String appCategory;
    public String appInstalls;
    public float appRating;
    public String appReviewNum;
    public String campaignID;
    public String clickURL;
    public String description;
    public String icon;
    public String payOut;
    public String packageName;
    public String reqId;
    public String title;
}
