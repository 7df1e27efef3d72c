/*
 * Stores strings in the private "user_info" preferences under the decimal form of an int key, so
 * key 2 is saved as "2".
 */
package edu.alsanex.cn.common.util;

import android.content.Context;

/**
 * 本地保存的信息，以编号区分（2 用户id，13 头像地址，28 分享来源）
 */
public class SharedPreferencesKeeper {
    private static final String NAME = "user_info";

    public static String readInfomation(Context context, int key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(String.valueOf(key), "");
    }

    public static void writeInfomation(Context context, int key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after already
        // sees the value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(String.valueOf(key), value).apply();
    }
}
