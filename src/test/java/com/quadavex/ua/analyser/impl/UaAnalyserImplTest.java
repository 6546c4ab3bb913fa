/*
 * Tests the UA analyser against a live MariaDB table. A one-time setup writes two known rows. The
 * tests then drive a full record through getUserinfo, and also exercise on their own the record
 * parser, the category classifier, the Android, Windows and Apple triple builders, and UserInfo's
 * derived lists and counts. Tests that build a UaAnalyserImpl only to borrow its connStatement
 * call MariaDBConnect.clear() afterwards to release the connection.
 */
package com.quadavex.ua.analyser.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quadavex.ua.analyser.enums.UserInfo;
import com.quadavex.ua.config.ApplicationConfig;
import com.quadavex.ua.utils.MariaDBConnect;

import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UaAnalyserImplTest {
    static final String ANDROID_ROW_UA = "Dalvik/2.1.0 (Linux; U; Android 12; Test Row Build/SQ1A)";
    static final String ANDROID_REGEX_UA = "Dalvik/1.6.0 (Linux; U; Android 4.4; SM G900 Build/KOT49H)";
    static final String IPHONE_ROW_UA = "server-bag [iPhone OS,17.0,21A329,iPhone15,2]";
    static final String CHROME = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    static final String FIREFOX = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:121.0) Gecko/20100101 Firefox/121.0";

    @BeforeAll
    static void insertRows() throws Exception {
        // REPLACE rather than INSERT, so on a rerun a row that clashes on a unique key is replaced
        // instead of raising a duplicate-key error.
        PreparedStatement insert = MariaDBConnect.getMariaDB().getConnection().prepareStatement("REPLACE INTO "
                + ApplicationConfig.MARIADB_TABLE + " (user_agent, os, browser, device) VALUES (?, ?, ?, ?)");
        // Each row is in column order user_agent, os, browser, device, so array index i maps to
        // placeholder i + 1 because JDBC parameters are 1-based.
        for (String[] row : new String[][]{{ANDROID_ROW_UA, "Android 12", "WebView", "Test Row"},
                {IPHONE_ROW_UA, "iOS 17.0", "Safari", "Apple iPhone 14 Pro"}}) {
            for (int i = 0; i < row.length; i++) {
                insert.setString(i + 1, row[i]);
            }
            insert.executeUpdate();
        }
        // Releases the connection taken above, as the DAO test shows clear() closes every
        // connection handed out.
        MariaDBConnect.clear();
    }

    /**
     * Fills only uaList and skips parseInfo, so each classifier or analyser can be fed chosen UAs
     * directly.
     */
    private static UserInfo userInfo(String... uas) {
        UserInfo userInfo = new UserInfo();
        userInfo.getUaList().addAll(Arrays.asList(uas));
        return userInfo;
    }

    @Test
    void getUserinfoResolvesEveryKindOfOneRecord() throws Exception {
        // The record is tab-separated user id, ip and timestamp, then space-separated
        // single-quoted UAs: a regex-only Android UA, a Windows system UA, a standard Chrome UA,
        // an Apple daemon UA and the inserted iPhone row.
        UserInfo userInfo = new UaAnalyserImpl().getUserinfo("u1\t10.0.0.1\t2026-12-01 10:00:00\t'" + ANDROID_REGEX_UA
                + "' 'Microsoft-CryptoAPI/10.0' '" + CHROME + "' 'com.apple.trustd/2.2' '" + IPHONE_ROW_UA + "'");
        assertEquals(Arrays.asList("windows", "android", "apple"), userInfo.getTerminalCatList());
        assertEquals(Arrays.asList(Arrays.asList("Android 4.4", null, "SM G900 Build"),
                Arrays.asList("Windows 10", "Chrome 120", "PC"),
                Arrays.asList("iOS 17.0", "Safari", "Apple iPhone 14 Pro")), userInfo.getTerminalList());
        // Counts are os 3, browser 2, device 3, terminal 3, category 3; the browser count is 2
        // because the Android regex triple has a null browser, which update() skips.
        assertEquals(Arrays.asList(3, 2, 3, 3, 3), Arrays.asList(userInfo.getOsCnt(), userInfo.getBrowserCnt(),
                userInfo.getDeviceCnt(), userInfo.getTerminalCnt(), userInfo.getTerminalCatCnt()));
    }

    @Test
    void parseInfoSplitsFieldsAndQuotedUas() throws Exception {
        UserInfo userInfo = new UaAnalyserImpl().parseInfo("u2\t10.0.0.2\t2026-12-02 11:00:00\t'a b (c; d)' 'e/1.0'");
        assertEquals(Arrays.asList("u2", "10.0.0.2", "2026-12-02 11:00:00"),
                Arrays.asList(userInfo.getUserId(), userInfo.getIp(), userInfo.getTimeStamp()));
        // The quotes are stripped while spaces, parentheses and semicolons inside them are kept.
        assertEquals(Arrays.asList("a b (c; d)", "e/1.0"), userInfo.getUaList());
        MariaDBConnect.clear();
    }

    @Test
    void checkSysOrdersCategoriesAndCountsAUaOnce() {
        UserInfo all = userInfo("com.apple.trustd/2.2", "Dalvik/2.1.0", "Microsoft-CryptoAPI/10.0");
        TerminalClassify.checkSys(all);
        assertEquals(Arrays.asList("windows", "android", "apple"), all.getTerminalCatList());
        // A single UA carrying both the Apple and the Android markers yields only "apple", so one
        // UA adds at most one category.
        UserInfo both = userInfo("com.apple.trustd/2.2 Dalvik/2.1.0");
        TerminalClassify.checkSys(both);
        assertEquals(Arrays.asList("apple"), both.getTerminalCatList());
    }

    @Test
    void androidTakesTheRowElseTheRegexTriple() throws Exception {
        UaAnalyserImpl analyser = new UaAnalyserImpl();
        // The first UA matches the inserted row, the second is absent from the table and falls
        // back to the regex, which gives a null browser, and the third has no device part and
        // produces no triple.
        UserInfo userInfo = new AndroidAnalyser(analyser.connStatement,
                userInfo(ANDROID_ROW_UA, ANDROID_REGEX_UA, "Dalvik/2.1.0 (no device)")).getTriples();
        // Clearing before asserting keeps a failed assertion from leaving the connection open.
        MariaDBConnect.clear();
        assertEquals(Arrays.asList(Arrays.asList("Android 12", "WebView", "Test Row"),
                Arrays.asList("Android 4.4", null, "SM G900 Build")), userInfo.getTerminalList());
    }

    @Test
    void windowsLooksUpOnlyStandardUas() throws Exception {
        UaAnalyserImpl analyser = new UaAnalyserImpl();
        // Firefox 121 is in StandardUaList, while the Windows 6.1 UA is not, so it is never looked
        // up and adds no triple.
        UserInfo userInfo = new WindowsAnalyser(analyser.connStatement,
                userInfo(FIREFOX, "Mozilla/5.0 (Windows NT 6.1; rv:50.0) Gecko/20100101 Firefox/50.0")).getTriples();
        MariaDBConnect.clear();
        assertEquals(Arrays.asList(Arrays.asList("Windows 10", "Firefox 121", "PC")), userInfo.getTerminalList());
    }

    @Test
    void parseAppleUaTakesTheMacIpadOrIphoneBranch() {
        // A null statement works here because parseAppleUa reads only the string.
        AppleAnalyser apple = new AppleAnalyser(null, new UserInfo());
        assertEquals(Arrays.asList("Mac OS X 10.15.7", null, "Apple Mac"), apple.parseAppleUa(
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko)"));
        assertEquals(Arrays.asList("iOS 13.4", null, "Apple iPad"), apple.parseAppleUa("server-bag [iPad13,4]"));
        assertEquals(Arrays.asList("iOS", null, "Apple iPhone"), apple.parseAppleUa("server-bag [iPhone OS,16.1]"));
        // A non-Apple UA gives null, not an empty list.
        assertNull(apple.parseAppleUa("curl/8.0"));
    }

    @Test
    void updateSkipsNullsAndDuplicates() {
        UserInfo userInfo = new UserInfo();
        List<List<String>> terminals = userInfo.getTerminalList();
        terminals.add(Arrays.asList("iOS", null, "Apple iPhone"));
        terminals.add(Arrays.asList("iOS", "Safari", "Apple iPad"));
        userInfo.getTerminalCatList().add("apple");
        userInfo.update();
        assertEquals(Arrays.asList("iOS"), userInfo.getOsList());
        assertEquals(Arrays.asList("Safari"), userInfo.getBrowserList());
        assertEquals(Arrays.asList("Apple iPhone", "Apple iPad"), userInfo.getDeviceList());
        // Duplicate "iOS" is kept once and the null browser is dropped, giving os 1 and browser 1,
        // while both distinct devices and both triples count as 2.
        assertEquals(Arrays.asList(1, 1, 2, 2, 1), Arrays.asList(userInfo.getOsCnt(), userInfo.getBrowserCnt(),
                userInfo.getDeviceCnt(), userInfo.getTerminalCnt(), userInfo.getTerminalCatCnt()));
    }
}
