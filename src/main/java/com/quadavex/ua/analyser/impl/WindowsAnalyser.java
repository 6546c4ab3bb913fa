/*
 * Turns Windows user-agent strings into (OS, browser, device) triples only through the database,
 * and only for strings found in the standard list. There is no regex fallback, so a string missing
 * from the standard list, or with no database row, adds nothing. Found triples are added to the
 * user's terminal list if not already present, and the counts are refreshed.
 */
package com.quadavex.ua.analyser.impl;

import com.quadavex.ua.analyser.enums.StandardUaList;
import com.quadavex.ua.analyser.enums.UserInfo;
import com.quadavex.ua.dao.QueryMariaDb;
import com.quadavex.ua.dao.impl.QueryMariaDbImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.mariadb.jdbc.MariaDbStatement;

/**
 *
 * use the Uastandard set to check the ua is standard;
 * if standard, query the MariaDB.
 */

public class WindowsAnalyser {
    private static final Logger LOG = Logger.getLogger(WindowsAnalyser.class);

    private UserInfo userInfo;
    private MariaDbStatement connStatement;
    private QueryMariaDb queryMariaDb = new QueryMariaDbImpl();
    public WindowsAnalyser(MariaDbStatement connStatement, UserInfo userInfo) {
        this.userInfo = userInfo;
        this.connStatement = connStatement;

    }

    /**
     * An empty database result is skipped rather than parsed.
     */
    public UserInfo getTriples(){
        List<List<String> > tripleList = userInfo.getTerminalList();
        List<String> uaList = selectStandardUa(userInfo.getUaList());
        if (uaList.size() == 0)
            return userInfo;
        for (String ua : uaList){
            List<String> tripleInDatabase = queryMariaDb.getTriple(connStatement, ua);
            if (tripleInDatabase.size() > 0){
                if (!tripleList.contains(tripleInDatabase)) {
                    tripleList.add(tripleInDatabase);}
            }
        }
        userInfo.setTerminalList(tripleList);
        userInfo.update();
        return userInfo;

    }

    private List<String> selectStandardUa(List<String> uaList) {
        // Builds a new StandardUaList on each call; membership is an exact whole-string match
        // through contains.
        List<String> standardUaList = getStandardUa();
        List<String> selectedUaList = new ArrayList<>();
        // Matches any string with "Mozilla" somewhere before "Windows".
        String windowsPattern = "Mozilla.*Windows";
        Pattern windows = Pattern.compile(windowsPattern);
        for (String ua : uaList){
            Boolean isWindows = windows.matcher(ua).find();
            if ( isWindows && standardUaList.contains(ua)){
                selectedUaList.add(ua);
            }
        }
        return selectedUaList;

    }

    private List<String> getStandardUa() {
//        Uastandard set
        return new StandardUaList().getUaList();
    }

}
