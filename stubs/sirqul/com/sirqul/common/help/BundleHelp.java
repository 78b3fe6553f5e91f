package com.sirqul.common.help;

import android.os.Bundle;

/**
 * Stand-in for the Sirqul SDK's Bundle reader: each method takes a null Bundle as an empty one.
 */
public class BundleHelp {

    public static boolean contains(Bundle bundle, String key) {
        return bundle != null && bundle.containsKey(key);
    }

    /**
     * The value as text, or null when absent.
     */
    public static String getString(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * The value as a Long (push extras carry numbers as text), or null when absent or not a
     * number.
     */
    public static Long getLong(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? null : Long.valueOf(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
