package app.util;

import d.c.c.f_2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonHelper2 {
    public static <T> ArrayList<T> fromJsonList(String json, Type typeOfT){
        if (StringUtils.isNullString(json)){
            return null;
        }else {
            return (ArrayList<T>) new f_2().j(json,typeOfT);
        }
    }
    public static <T> T  fromJson(String json,Class<T> clz){
        if (StringUtils.isNullString(json)){
            return null;
        }else {
            return new f_2().i(json,clz);
        }
    }
    public static String toJson(Object ob){
        return new f_2().r(ob);
    }
}
