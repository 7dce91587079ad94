/*
 * Turns an object's own fields into a String map by reflection, for use as form parameters.
 */
package com.galsavel.hsk.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象转表单参数
 */
public class ConvertUtils {

    /**
     * 取对象的非空字段（跳过 static），值一律转成字符串
     */
    public static Map<String, String> obj2Map(Object obj) {
        Map<String, String> map = new HashMap<>();
        if (obj == null) {
            return map;
        }
        // getDeclaredFields covers only this class, not inherited fields, and synthetic fields
        // such as an inner class's outer reference are skipped.
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(obj);
                // Example: id = 3, name = "a" and price = null give {id=3, name=a}. A primitive is
                // never null, so an int of 0 is still sent. The order of the map is not defined.
                if (value != null) {
                    map.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
