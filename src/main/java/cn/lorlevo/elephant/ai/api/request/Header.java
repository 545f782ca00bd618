/*
 * Plain holder for device, app and locale values that the BaseReq constructor fills from the given
 * Context and utility classes; it has only getters and setters, no logic, and every field starts
 * null or 0.
 */
package cn.lorlevo.elephant.ai.api.request;

public class Header {

    /**
     * adId is the one field the BaseReq constructor does not set, so it stays null unless setAdId
     * is called on the header.
     */
    private String adId;
    private String deviceId;
    private String deviceType;
    private String brand;
    private String model;
    private String systemVersion;
    /**
     * Kept as a String even though an Android SDK level is numeric, because
     * AppUtils.getSystemSdkVersion feeds a String setter.
     */
    private String systemSdkVersion;
    private String packageName;
    /**
     * The only int field, filled from AppUtils.getVersionCode(context); the other thirteen fields
     * are Strings.
     */
    private int versionCode;
    /**
     * country, simCountry and networkCountry come from three separate AppUtils calls, so a
     * consumer should not assume they match.
     */
    private String country;
    private String simCountry;
    private String networkCountry;
    private String language;
    private String lang;

    public String getAdId() {
        return adId;
    }

    public String getBrand() {
        return brand;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLang() {
        return lang;
    }

    public String getLanguage() {
        return language;
    }

    public String getModel() {
        return model;
    }

    public String getNetworkCountry() {
        return networkCountry;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSimCountry() {
        return simCountry;
    }

    public String getSystemSdkVersion() {
        return systemSdkVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkCountry(String networkCountry) {
        this.networkCountry = networkCountry;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSimCountry(String simCountry) {
        this.simCountry = simCountry;
    }

    public void setSystemSdkVersion(String systemSdkVersion) {
        this.systemSdkVersion = systemSdkVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
