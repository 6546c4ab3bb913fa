/*
 * Loads application.properties from the classpath once, when the class is first used, and serves
 * its values as strings, integers, longs or booleans. A load failure is only logged and leaves
 * propCommon null.
 */
package com.quadavex.ua.utils;

import java.util.Properties;

import org.apache.log4j.Logger;

public class ConfigUtils {
    private static final Logger LOG = Logger.getLogger(ConfigUtils.class);
    private static Properties propCommon;

    static {
        propCommon = new Properties();
        try {
            // If the resource is missing, load throws, and the catch below handles that like any
            // other read error.
            propCommon.load(ConfigUtils.class.getClassLoader().getResourceAsStream("application.properties"));
            LOG.info("application.properties加载成功");
        } catch (Exception e) {
            propCommon = null;
            LOG.error("配置加载失败");
        }
    }

    public static String getStringProperty(String key) {
        return propCommon.getProperty(key);
    }

    public static Integer getIntProperty(String key) {
        return Integer.parseInt(propCommon.getProperty(key));
    }

    public static Long getLongProperty(String key) {
        return Long.parseLong(propCommon.getProperty(key));
    }

    public static Boolean getBooleanProperty(String key) {
        // A value of " TRUE " counts as true, and any other text is false; a missing key throws
        // NullPointerException.
        return "true".equals(propCommon.getProperty(key).toLowerCase().trim());
    }
}
