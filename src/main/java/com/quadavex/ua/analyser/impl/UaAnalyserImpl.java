/*
 * Turns one tab-separated input line into a filled user record. It parses the line, classifies the
 * terminal categories, then runs the Android, Windows and Apple analysers for the categories
 * present. Each analyser appends triples to the same record through one shared database statement.
 * It then calls MariaDBConnect.clear and recomputes the counts.
 */
package com.quadavex.ua.analyser.impl;

import com.quadavex.ua.analyser.UaAnalyser;
import com.quadavex.ua.analyser.enums.RegexFeatureEnum;
import com.quadavex.ua.analyser.enums.UserInfo;
import com.quadavex.ua.utils.MariaDBConnect;

import java.sql.SQLException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.mariadb.jdbc.MariaDbStatement;

/**
 * to adapt the UaAnalyser interface and return the user info
 */
public class UaAnalyserImpl implements UaAnalyser {
    final Logger LOG = Logger.getLogger(UaAnalyser.class);
    /**
     * Obtained once when the instance is built and handed to every analyser this instance creates.
     */
    MariaDbStatement connStatement = MariaDBConnect.getMariaDB();

    public UaAnalyserImpl() throws SQLException {
    }

    /**
     * Analysers run only for categories that TerminalClassify recorded, and since each one changes
     * the same record, their order sets the order of triples in the terminal list.
     */
    @Override
    public UserInfo getUserinfo(String inputString) {
//        Init the user info.
        UserInfo userInfo = parseInfo(inputString);
        TerminalClassify.checkSys(userInfo); // check the catinfo and update it.

//      INIT the usrinfo is over.
        if (userInfo.getTerminalCatList().contains(RegexFeatureEnum.TERMINAL_CAT_ANDROID.getCode())){
            AndroidAnalyser androidAnalyser = new AndroidAnalyser(connStatement, userInfo);
            userInfo = androidAnalyser.getTriples();
        }
        if (userInfo.getTerminalCatList().contains(RegexFeatureEnum.TERMINAL_CAT_WINDOWS.getCode())){
            WindowsAnalyser windowsAnalyser = new WindowsAnalyser(connStatement, userInfo);
            userInfo = windowsAnalyser.getTriples();
        }
        if (userInfo.getTerminalCatList().contains(RegexFeatureEnum.TERMINAL_CAT_APPLE.getCode())){
            AppleAnalyser appleAnalyser = new AppleAnalyser(connStatement, userInfo);
            userInfo = appleAnalyser.getTriples();
        }
        MariaDBConnect.clear();
        // The final update also covers the case where no analyser ran and the counts would still
        // reflect only parsing.
        userInfo.update();
        return  userInfo;
    }



    /**
     * Needs at least four tab fields, or indexing throws ArrayIndexOutOfBoundsException; extra
     * fields are ignored. For a fourth field "'A':2,'B':1" the lazy quoted pattern finds "'A'" and
     * "'B'", and removing the quotes gives uaList ["A", "B"]. A user-agent string that itself
     * contains a single quote is split at that quote.
     */
    public UserInfo parseInfo(String inputString){
        UserInfo userInfo = new UserInfo();
        List<String> uaList = userInfo.getUaList();
        String [] info = inputString.split("\t");

        userInfo.setUserId(info[0]);
        userInfo.setIp(info[1]);
        userInfo.setTimeStamp(info[2]);
        userInfo.setUaCntInfo(info[3]);

        // each UA is quoted with single quotes
        Pattern pattern = Pattern.compile ("\\'(.*?)\\'");
        Matcher matcher = pattern.matcher(userInfo.getUaCntInfo());
        while(matcher.find()){
            uaList.add(matcher.group(0).replace("\'", ""));
        }
        userInfo.setUaList(uaList);
        userInfo.update();
        return userInfo;
    }

}
