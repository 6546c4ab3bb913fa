/*
 * Hands out statements on one shared MariaDB connection built from ApplicationConfig settings, and
 * closes that connection. getMariaDB opens the connection on first use or after clear(), then
 * creates a new statement on every call. QueryMariaDbImpl prepares its queries on that statement's
 * connection.
 */
package com.quadavex.ua.utils;

import com.quadavex.ua.config.ApplicationConfig;

import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.mariadb.jdbc.MariaDbConnection;
import org.mariadb.jdbc.MariaDbDataSource;
import org.mariadb.jdbc.MariaDbStatement;

public class MariaDBConnect {
    private static final Logger LOG = Logger.getLogger(MariaDBConnect.class);
    /**
     * The field is static, so every caller shares it; it stays null until the first getMariaDB
     * call.
     */
    private static MariaDbConnection conn = null;

    /**
     * 获取mariadb操作句柄
     */
    public static MariaDbStatement getMariaDB() throws SQLException {
        String addr = "jdbc:mariadb://" +
                ApplicationConfig.MARIADB_HOST + ":" +
                ApplicationConfig.MARIADB_PORT + "/" +
                ApplicationConfig.MARIADB_DB_NAME;
        MariaDbDataSource dataSource = new MariaDbDataSource(addr);
        // Calls before clear() share one open connection, so clear() closes every statement
        // given out.
        if (conn == null || conn.isClosed()) {
            conn = (MariaDbConnection) dataSource.getConnection(
                    ApplicationConfig.MARIADB_USER,
                    ApplicationConfig.MARIADB_PASSWORD);
        }
        return (MariaDbStatement) conn.createStatement();
    }

    /**
     * 关闭数据库链接
     */
    public static void clear() {
        // The field still holds the connection after closing, so the next getMariaDB call sees
        // isClosed() and reconnects; close errors are only printed.
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
    }
}
