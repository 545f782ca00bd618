package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class DefaultAvatar {

    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
