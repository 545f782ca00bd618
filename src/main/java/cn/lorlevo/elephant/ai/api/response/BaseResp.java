/*
 * Wraps a server reply holding business data, a message and a numeric msgCode. Two static helpers
 * inspect raw JSON text instead of a bound object. Both parse it with Gson's JsonParser, read
 * msgCode, and count only 200 as success. Any parsing or binding exception is logged and then ends
 * as failure.
 */
package cn.lorlevo.elephant.ai.api.response;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class BaseResp<T> {
    /**
     * 业务数据
     */
    private T data;
    /**
     * 错误消息
     */
    private String msg;
    /**
     * 错误码
     */
    private int msgCode;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns true only when msgCode is 200. Malformed JSON, a non-object root, a missing msgCode
     * or a non-numeric one throws inside the try and leaves code at 0, so the result is false.
     */
    public static boolean isSuccess(String jsonData) {
        int code = 0;
        try {
            JsonObject jsonObject = JsonParser.parseString(jsonData).getAsJsonObject();
            code = jsonObject.get("msgCode").getAsInt();
        } catch (Exception e) {
            Log.e("BaseResp", e.getMessage(), e);
        }

        return code == 200;
    }

    /**
     * Binds the data field to clazz and returns it only when msgCode is 200, otherwise null. For
     * example, msgCode 401 with valid data still yields null. A binding error after a 200 code
     * also yields null, because data stays unset.
     */
    public static <D> D getData(String jsonData, Class<D> clazz) {
        D data = null;
        int code = 0;
        try {
            // 创建JSON解析对象
            JsonObject jsonObject = JsonParser.parseString(jsonData).getAsJsonObject();

            code = jsonObject.get("msgCode").getAsInt();
            JsonElement dataElement = jsonObject.get("data");

            // 解析data字段
            data = new Gson().fromJson(dataElement, clazz);
        } catch (Exception e) {
            Log.e("BaseResp", e.getMessage(), e);
        }

        if (code == 200) {
            return data;
        } else {
            return null;
        }
    }
}
