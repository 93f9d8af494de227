/*
 * Holds global, mutable ad and service configuration as public static fields that other classes
 * read and change directly. The identifiers start as placeholder or empty strings. The three int
 * preference arrays are left null here, and the repeat counters start at 1.
 */
package com.sm.ads;

public class CurrentConfiguration {

    public static String SMServer = "YOUR_SM_APP_ID";
    public static String Extra1_BannerID="";
    public static String Extra1_FullID="";
    public static String Extra2_BannerID="";
    public static String Extra2_FullID="";
    public static String StartAppAppId="";
    public static String StartAppDevelopeerId="";
    public static String RevMob="";
    public static String SMID="YOUR_SM_APP_ID";
    public static String PollFish="";
    public static String AppNext="";
    public static String supersonic="";
    public static String FB_PLACEMENT_ID_Banner="YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FB_PLACEMENT_ID_FULL="YOUR_FB_FULL_PLACEMENT_ID";
    public static String AdMobBannerID="YOUR_ADMOB_BANNER_UNIT_ID";
    public static String AdMobFullID="YOUR_ADMOB_FULL_UNIT_ID";
    public static int splashPrefrence[];
    public static int MoreApps=104;
    public static int BannerPrefrence[];
    public static int FullAdsPrefrence[];
    public static String adsFree="";
    public static int VedioRepeat=1;
    public static int FullAdsRepeat=1;
    public static String VedioRewaredable="";
    public static int SurveyRepeat=1;
    public static String SurveyRewaredable="";
}
