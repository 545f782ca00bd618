/*
 * Base for request bodies. toEncryptString returns the string JsonUtil.toJson builds from the
 * instance.
 */
package cn.lorlevo.elephant.ai.tcp.bean.upload;

import app.util.JsonUtil;

public class UpBody {
    public String toEncryptString() {
        return JsonUtil.toJson(this);
    }
}
