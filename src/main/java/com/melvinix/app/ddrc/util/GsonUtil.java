/*
 * Wrappers that create a new Gson for each call to turn objects into JSON or JSON back into a
 * class, a List of strings, or a String-to-String Map. Malformed JSON throws, and OkHttpUtil
 * catches that.
 */
package com.melvinix.app.ddrc.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GsonUtil {
     public static String objectToString(Object object){
         Gson gson = new Gson();
         return  gson.toJson(object);
     }

    public static <T> T stringToBean(String data,Class<T> tClass){
        Gson gson = new Gson();
        return  gson.fromJson(data,tClass);
    }

    public static List stringToList(String data){
        Gson gson = new Gson();
        return  gson.fromJson(data,new TypeToken<List<String>>(){}.getType());
    }

    public static Map stringToMap(String data){
        Gson gson = new Gson();

        return  gson.fromJson(data,new TypeToken<Map<String,String>>(){}.getType());
    }

}
