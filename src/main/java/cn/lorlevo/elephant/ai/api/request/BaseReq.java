/*
 * Base for the request bodies: the constructor reads device, app and locale details through
 * AppUtils and SettingsStore into a new Header, and toString hands the whole object, subclass
 * fields included, to JsonUtil.toJson.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

import androidx.annotation.NonNull;

import app.sku.SettingsStore;

import app.util.AppUtils;
import app.util.JsonUtil;

public class BaseReq {

    private Header header;


    /**
     * Each construction builds a fresh Header, so two requests share one only if setHeader is
     * given the same instance.
     */
    public BaseReq(Context context) {

        Header header = new Header();
        header.setDeviceId(AppUtils.getDeviceId(context));
        header.setDeviceType(AppUtils.getDeviceType());
        header.setBrand(AppUtils.getBrand());
        header.setModel(AppUtils.getModel());
        header.setSystemVersion(AppUtils.getSystemVersion());
        header.setSystemSdkVersion(AppUtils.getSystemSdkVersion());
        // The device id, version code, package name and the three country values are read from the
        // Context; the other header values need no Context.
        header.setVersionCode(AppUtils.getVersionCode(context));
        header.setPackageName(AppUtils.getPackageName(context));
        header.setCountry(AppUtils.getCountry(context));
        header.setSimCountry(AppUtils.getSimCountry(context));
        header.setNetworkCountry(AppUtils.getNetworkCountry(context));
        header.setLanguage(AppUtils.getLanguage());
        // lang comes from the app's SettingsStore while language above comes from AppUtils, so the
        // two can differ.
        header.setLang(SettingsStore.getLanguage());
        this.header = header;
    }
    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    @NonNull
    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
