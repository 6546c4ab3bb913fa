/*
 * Looks up a user agent string in the configured MariaDB table and returns its operating system,
 * browser and device values as one flat list. getTriple builds the SQL from ApplicationConfig
 * names, binds the agent as the only parameter and reads every matching row. SQL errors are
 * logged, and the list is returned as far as it was filled.
 */
package com.quadavex.ua.dao.impl;

import com.quadavex.ua.config.ApplicationConfig;
import com.quadavex.ua.dao.QueryMariaDb;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.mariadb.jdbc.MariaDbStatement;

/**
 * The statement passed in stays open, so every lookup of a record can share it; its connection
 * is closed by MariaDBConnect.clear().
 */
public class QueryMariaDbImpl implements QueryMariaDb {
    private static final Logger LOG = Logger.getLogger(QueryMariaDbImpl.class);

    @Override
    public List<String> getTriple(MariaDbStatement connStatement, String ua) {
        // Column and table names are concatenated from configuration; only the user agent value is
        // bound, at parameter 1.
        String sql = getSqlPattern(ua);
        List<String> triple = new ArrayList<>();
        try {
            long startTime = System.currentTimeMillis();
            // A new prepared statement is created on the connection behind the passed statement,
            // which itself is neither used nor closed here.
            PreparedStatement preparedStatement = connStatement.getConnection().prepareStatement(sql);
            preparedStatement.setString(1, ua);
            ResultSet results = preparedStatement.executeQuery();
            long endTime = System.currentTimeMillis();
            LOG.debug("QueryMaria.QueryTime " + (endTime - startTime) + "ms");
            if (results.next()) {
                results.previous();
                // Each row appends three entries in the fixed order OS, browser, device, so two
                // matching rows give six entries and row i starts at index i*3.
                while (results.next()) {
                    triple.add(results.getString(ApplicationConfig.MARIA_OS));
                    triple.add(results.getString(ApplicationConfig.MARIA_BROWSER));
                    triple.add(results.getString(ApplicationConfig.MARIA_DEVICE));
                }
            } else LOG.info("QueryMariaDB.Empty " + ua);
            results.close();
            preparedStatement.close();
        } catch (SQLException sqlException) {
            LOG.info("QueryMariaDB.Fail " + sqlException.toString());
        }
        // An empty list means that nothing matched or that the query failed before any row was
        // read.
        return triple;
    }

    /**
     * For example, columns ua, browser, os and device with database d and table t give "SELECT ua,
     * browser, os, device From d.t WHERE user_agent = ?"; the WHERE column is the literal
     * user_agent, not the configured name.
     */
    private String getSqlPattern(String ua) {
        return "SELECT " + ApplicationConfig.MARIA_UA + ", " +
                        ApplicationConfig.MARIA_BROWSER + ", " +
                        ApplicationConfig.MARIA_OS + ", " +
                        ApplicationConfig.MARIA_DEVICE +
                        " From " + ApplicationConfig.MARIADB_DB_NAME +
                        "." + ApplicationConfig.MARIADB_TABLE +
                        " WHERE user_agent = ?";
    }

}
