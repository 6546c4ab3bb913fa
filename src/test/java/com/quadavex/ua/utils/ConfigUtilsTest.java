/*
 * Checks that ConfigUtils reads a string property and an integer property from the application
 * properties.
 */
package com.quadavex.ua.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ConfigUtilsTest {

    @Test
    void readsApplicationProperties() {
        assertEquals("ua_triple", ConfigUtils.getStringProperty("mariaDB.talbe"));
        assertEquals(3306, ConfigUtils.getIntProperty("mariaDB.port"));
    }
}
