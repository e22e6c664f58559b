/*
 * Wraps Gson and creates a new Gson instance on every call. The two parsing methods return null
 * without parsing when StringUtils.isNullString flags the input, and toJson serializes any object.
 */
package app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonHelper2 {
    public static <T> ArrayList<T> fromJsonList(String json, Type typeOfT){
        if (StringUtils.isNullString(json)){
            return null;
        }else {
            return (ArrayList<T>) new Gson().fromJson(json,typeOfT);
        }
    }
    public static <T> T  fromJson(String json,Class<T> clz){
        if (StringUtils.isNullString(json)){
            return null;
        }else {
            return new Gson().fromJson(json,clz);
        }
    }
    public static String toJson(Object ob){
        return new Gson().toJson(ob);
    }
}
