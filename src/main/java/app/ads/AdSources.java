package app.ads;

/**
 * 静态常量类，用于标识广告来源。
 */
public abstract class AdSources {
    /** 广告来源：Admob */
    public static String admobSource = "admob";
    /** 广告来源：Facebook */
    public static String facebookSource = "facebook";
}
