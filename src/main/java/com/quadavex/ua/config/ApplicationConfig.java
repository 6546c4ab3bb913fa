/*
 * Holds the MariaDB connection settings and the table and column names, read from
 * application.properties through ConfigUtils when the class is initialised.
 */
package com.quadavex.ua.config;

import com.quadavex.ua.utils.ConfigUtils;

public class ApplicationConfig {
    /**
     * Each value is read once; an absent key leaves the constant null, and that null then appears
     * as text in the JDBC URL or SQL string.
     */
    public static final String MARIADB_HOST = ConfigUtils.getStringProperty("mariaDB.host");
    public static final String MARIADB_PORT = ConfigUtils.getStringProperty("mariaDB.port");
    public static final String MARIADB_USER = ConfigUtils.getStringProperty("mariaDB.user");
    public static final String MARIADB_PASSWORD = ConfigUtils.getStringProperty("mariaDB.password");
    public static final String MARIADB_DB_NAME = ConfigUtils.getStringProperty("mariaDB.database");
    public static final String MARIADB_TABLE = ConfigUtils.getStringProperty("mariaDB.talbe");
    /**
     * The MARIA_* values are column names: the user agent column is selected, and the other three
     * are read back from each row.
     */
    public static final String MARIA_UA = ConfigUtils.getStringProperty("mariaDB.user_agent");
    public static final String MARIA_OS = ConfigUtils.getStringProperty("mariaDB.os");
    public static final String MARIA_BROWSER = ConfigUtils.getStringProperty("mariaDB.browser");
    public static final String MARIA_DEVICE = ConfigUtils.getStringProperty("mariaDB.device");
}
