/*
 * Checks the DAO against the live table. One statement serves repeated getTriple calls: a known UA
 * returns its os, browser and device, and an unknown UA returns an empty list.
 * MariaDBConnect.clear() then closes each connection handed out.
 */
package com.quadavex.ua.dao.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadavex.ua.dao.QueryMariaDb;
import com.quadavex.ua.utils.MariaDBConnect;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.mariadb.jdbc.MariaDbStatement;

class QueryMariaDbImplTest {

    @Test
    void getTripleGivesTheRowOrNothingOnOneStatement() throws Exception {
        MariaDbStatement statement = MariaDBConnect.getMariaDB();
        // Taken only so the test can check that clear() releases more than one connection.
        MariaDbStatement second = MariaDBConnect.getMariaDB();
        QueryMariaDb queryMariaDb = new QueryMariaDbImpl();
        assertEquals(Arrays.asList("Windows 10", "Edge 120", "PC"), queryMariaDb.getTriple(statement,
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 Edg/120.0.0.0"));
        assertTrue(queryMariaDb.getTriple(statement, "no such ua").isEmpty());
        MariaDBConnect.clear();
        // clear() must release every connection that getMariaDB() gave out before it.
        assertTrue(statement.getConnection().isClosed());
        assertTrue(second.getConnection().isClosed());
    }
}
