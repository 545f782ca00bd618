/*
 * Wraps a list of DefaultAvatar entries. The constructor starts the list empty, so
 * getDefaultAvatars returns a list even before any data is set.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DefaultAvatarData {

    private List<DefaultAvatar> defaultAvatars;

    public DefaultAvatarData() {
        defaultAvatars = new ArrayList<>();
    }

    public List<DefaultAvatar> getDefaultAvatars() {
        return defaultAvatars;
    }

    public void setDefaultAvatars(List<DefaultAvatar> defaultAvatars) {
        this.defaultAvatars = defaultAvatars;
    }
}
