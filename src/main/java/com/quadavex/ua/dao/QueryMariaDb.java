/*
 * Declares a lookup of the OS, browser and device stored for a user agent.
 */
package com.quadavex.ua.dao;

import java.util.List;

import org.mariadb.jdbc.MariaDbStatement;

public interface QueryMariaDb {

    /**
     * 从maria中获取操作系统、浏览器、设备的映射关系
     */
    List<String> getTriple(MariaDbStatement statement, String ua);
}
