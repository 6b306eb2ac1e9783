/*
 * Holds the ad settings as mutable static fields: the app id and key, the slot ids, including
 * those the banner, template interstitial and native interstitial classes load, and a switch name
 * and key.
 */
package miAD;

/**
 * 配置一些，可自定义的项
 */
public class config {
    public static String appId = "YOUR_APP_ID";
    public static String appKey = "YOUR_APP_KEY";

    /**
     * miui 广告位id
     */
    //视频id
    public static String videoId = "YOUR_VIDEO_AD_ID";
    //插屏id
    public static String chaPingId = "";
    //原生插屏
    public static String chaPingIdNative = "YOUR_NATIVE_INTERSTITIAL_AD_ID";
    //过场广告id
    public static String splashId = "";
    //遮罩广告id
    public static String bannerId = "YOUR_BANNER_AD_ID";

    /**
     * miui 开关
     */
    //总开关
    public static String switchName="switch";
    public static String switchKey = "srdts_srdtsmi_100_other_apk_20221221";
}
