package app.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public abstract class JsonUtil  {

    /**
     * HTML escaping is off, so characters such as <, > and & are written unescaped.
     */
    public static String toJson(Object object) {

        return new GsonBuilder().disableHtmlEscaping().create().toJson(object);
    }

    /**
     * Convert the given json string to a list, with the given type of the object.
     * @param jsonStr  the json string
     * @param tClass the object type (class) of each object in the json array
     * @return the deserialized list
     */
    public static <T> List<T> fromJsonList(String jsonStr, Class<T> tClass) {
        // Never returns null. A parse error leaves the list empty or holding only the elements
        // read before the failure.
        List<T> result = new ArrayList<>();
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        try {
            JsonArray jsonArray = JsonParser.parseString(jsonStr).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                result.add(gson.fromJson(element, tClass));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns null on malformed JSON. Exceptions other than JsonSyntaxException are not caught.
     */
    public static <T> T fromJson(String json, Class<T> typeOfT) {

        T object = null;
        try{
            object = new GsonBuilder().disableHtmlEscaping().create().fromJson(json, typeOfT);
        }catch (JsonSyntaxException e){
            Log.e("ObjectUtil", e.getMessage());
        }
        return object;
    }

}
