/*
 * Converts any object to its toString text, with null giving an empty string.
 */
package com.talrarix.common.util;

/**
 * MapUtil
 */

public class MapUtil {

    public static String getObject(Object object) {
        if (object == null) {
            return "";
        }
        return object.toString();
    }
}
