package com.telvorix.aiwriter.app;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache that lives as long as the process. BaseApplication clears it when the app exits.
 */
public class GlobalCacheHelper {

    private static GlobalCacheHelper instance;

    private final Map<String, Object> cache = new HashMap<>();

    private GlobalCacheHelper() {
    }

    public static GlobalCacheHelper getInstance() {
        if (instance == null) {
            instance = new GlobalCacheHelper();
        }
        return instance;
    }

    public void clear() {
        cache.clear();
    }
}
