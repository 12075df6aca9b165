/*
 * Keeps key-value data in one private SharedPreferences file named by FILE_NAME, with typed writes
 * and reads, key checks, removal, clearing and a full dump. The buvid pair is kept as a JSON
 * string under PREFS_KEY_BUVID. putBuvid reads the stored pair through getBuvid, moves the old
 * current id into oldBuvid, serializes the result with getPersistEnv and writes it through put.
 * Every write ends in SharedPreferencesCompat.apply, which uses the editor's apply method when
 * reflection finds it and commit otherwise.
 */
package com.obratix.android.dc.buvid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obratix.android.dc.buvid.file.PersistEnv;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class SPUtils {
    public static final String PREFS_KEY_BUVID = "buvid";

    private static final String FILE_NAME = "config_data";

    /**
     * 写缓存
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The runtime type of object picks the editor method; any other type is stored as its
        // toString text, so it reads back only as a String.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 读缓存
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type chooses which getter runs, so it must match the type that put stored;
        // SharedPreferences throws ClassCastException when the stored value has another type.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or a default of any other type, returns null without reading the file.
        return null;
    }

    public static PersistEnv getBuvid(Context context) {
        try {
            // With nothing stored, the default "" reaches JSONObject, which throws, so a missing,
            // malformed or key-lacking entry all end in null.
            String data = (String) get(context, PREFS_KEY_BUVID, "");
            JSONObject json = new JSONObject(data);
            PersistEnv env = new PersistEnv();
            env.curBuvid = json.getString("curBuvid");
            env.oldBuvid = json.getString("oldBuvid");
            return env;
        } catch (Throwable tr) {
            return null;
        }
    }

    private static String getPersistEnv(PersistEnv env) {
        try {
            JSONObject json = new JSONObject();
            if (env != null) {
                json.put("oldBuvid", env.oldBuvid);
                json.put("curBuvid", env.curBuvid);
                return json.toString();
            }
        } catch (Throwable tr) {

        }
        // An empty string signals a null env or a serialization failure to putBuvid.
        return "";

    }


    public static void putBuvid(Context context, String buvid) {
        try {
            PersistEnv env = new PersistEnv();
            // Rotation example: a stored pair {curBuvid "A", oldBuvid "Z"} and buvid "B" give
            // oldBuvid "A" and curBuvid "B"; with no stored pair, or an empty curBuvid, both
            // fields become "B".
            PersistEnv oldBuvid = getBuvid(context);
            if (oldBuvid != null) {
                if (!TextUtils.isEmpty(oldBuvid.curBuvid)) {
                    env.oldBuvid = oldBuvid.curBuvid;
                } else {
                    env.oldBuvid = buvid;
                }
            } else {
                env.oldBuvid = buvid;
            }
            env.curBuvid = buvid;
            String data = getPersistEnv(env);
            // When getPersistEnv yields "", the existing entry is left as it is.
            if (!TextUtils.isEmpty(data)) {
                put(context, PREFS_KEY_BUVID, data);
            }
        } catch (Throwable tr) {

        }
    }


    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 移除指定key数据
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 兼容没有 apply 方法的 SharedPreferences.Editor
     */
    public static class SharedPreferencesCompat {
        /**
         * Looked up once when the class initializes; null means the Editor class has no public
         * apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {

            }
            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                // If the reflective call fails, control falls through to the synchronous commit,
                // so the edit is still written.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {

            }
            editor.commit();
        }

        private SharedPreferencesCompat() {
        }
    }
}
