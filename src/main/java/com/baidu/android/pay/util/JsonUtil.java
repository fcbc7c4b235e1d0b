/*
 * Needs a public no-argument constructor; getFields also returns inherited public fields, which is
 * how BaseResponse subclasses get ret and msg.
 */
package com.baidu.android.pay.util;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON转对象：按名字填写public字段
 */
public final class JsonUtil {

    public static <T> T fromJson(String json, Class<T> cls) throws JSONException {
        JSONObject obj = new JSONObject(json);
        try {
            T t = cls.getDeclaredConstructor().newInstance();
            for (Field f : cls.getFields()) {
                if (obj.has(f.getName())) {
                    // int fields use getInt, and every other field gets getString, so a field
                    // whose type is neither int nor String makes set throw
                    // IllegalArgumentException.
                    f.set(t, f.getType() == int.class ? obj.getInt(f.getName()) : obj.getString(f.getName()));
                }
            }
            return t;
        } catch (ReflectiveOperationException e) {
            throw new JSONException(e.toString());
        }
    }
}
