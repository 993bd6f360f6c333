// Stand-in for the meis base library's ParseJsonUtils (not served by any registry): Gson parsing that returns null on failure.
package com.meis.base.mei.utils;

import com.google.gson.Gson;

public class ParseJsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T b(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Throwable t) {
            return null;
        }
    }
}
